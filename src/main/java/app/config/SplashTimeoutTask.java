package app.config;

import com.welbeTra.doubletap.lock.DoubleTapLockApplication;

import kotlin.jvm.functions.Function0;

public final  class SplashTimeoutTask implements Runnable {
    public final DoubleTapLockApplication app;
    public final Function0 onFailure;

    @Override
    public final void run() {
        // Fails only if no config result arrived first; ConfigSnapshotListener sets
        // isConfigSettled on both success and cancellation.
        if (!this.app.isConfigSettled) {
            this.app.logEvent("event_splash_time_out");
            this.onFailure.invoke();
        }
    }

    public SplashTimeoutTask(DoubleTapLockApplication app, Function0 onFailure) {
        this.app = app;
        this.onFailure = onFailure;
    }
}
