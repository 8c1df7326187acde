package app.home.actions;

import app.utils.AppUtils;

import com.welbeTra.doubletap.lock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds one HomeActivity; each invoke passes it to requestPermission with the same fixed
 * arguments.
 */
public final class HomeStartAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    public HomeStartAction(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override
    public Unit invoke() {
        AppUtils.requestPermission(this.activity, false, false, 3);
        return Unit.INSTANCE;
    }
}
