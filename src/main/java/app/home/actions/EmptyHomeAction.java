/*
 * Zero-argument callback built around a HomeActivity; invoke ignores the stored activity and
 * returns Unit, so running it changes nothing on screen.
 */
package app.home.actions;

import com.welbeTra.doubletap.lock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyHomeAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    public EmptyHomeAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
