/*
 * One-argument callback that takes a Boolean, unboxes it without using the value and returns Unit;
 * the unboxing makes a null argument throw NullPointerException.
 */
package app.home.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanIgnoreAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public static final BooleanIgnoreAction INSTANCE = new BooleanIgnoreAction();

    public BooleanIgnoreAction() {
        super(1);
    }

    @Override
    public Unit invoke(Boolean bool) {
        bool.booleanValue();
        return Unit.INSTANCE;
    }
}
