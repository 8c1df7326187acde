/*
 * Zero-argument callback that only checks its HomeActivity is non-null, throwing
 * NullPointerException at invoke time if it is null, and returns Unit.
 */
package app.home.actions;

import com.welbeTra.doubletap.lock.screens.HomeActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeNoopAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke() {
        Objects.requireNonNull(activity);
        return Unit.INSTANCE;
    }

    public HomeNoopAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }
}
