/*
 * Zero-argument callback that does nothing and returns Unit; INSTANCE is one shared object for
 * callers needing a Function0 with no action.
 */
package app.home.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoopUnitAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoopUnitAction INSTANCE = new NoopUnitAction();

    public NoopUnitAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
