/*
 * Dialog button handler that sends the splash screen on to home and then cancels the dialog.
 */
package app.home.actions;

import android.content.DialogInterface;

import com.welbeTra.doubletap.lock.screens.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashCancelListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashCancelListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashActivity splashActivity = this.activity;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        // Navigation starts before the dialog is cancelled, and cancel also runs any cancel
        // listener set on the dialog.
        splashActivity.navigateToHome();
        dialogInterface.cancel();
    }
}
