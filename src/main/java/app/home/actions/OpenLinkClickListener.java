/*
 * Dialog button handler for a link prompt: it sets a flag on the splash activity's app, calls
 * showUpdateDialog with the same message, button title, link and dismiss flag it was built with,
 * then launches a view intent for the link.
 */
package app.home.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welbeTra.doubletap.lock.DoubleTapLockApplication;
import com.welbeTra.doubletap.lock.screens.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenLinkClickListener implements DialogInterface.OnClickListener {
    /**
     * All the values are kept so that a click can repeat the dialog call with identical arguments;
     * dismissOnOpen is passed through unchanged.
     */
    public final String buttonTitle;
    public final boolean dismissOnOpen;
    public final SplashActivity activity;
    public final String link;
    public final String message;

    public OpenLinkClickListener(SplashActivity splashActivity, String message, String buttonTitle, String link, boolean dismissOnOpen) {
        this.activity = splashActivity;
        this.message = message;
        this.buttonTitle = buttonTitle;
        this.link = link;
        this.dismissOnOpen = dismissOnOpen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashActivity splashActivity = this.activity;
        String message = this.message;
        String buttonTitle = this.buttonTitle;
        String link = this.link;
        boolean dismissOnOpen = this.dismissOnOpen;
        // Throws NullPointerException if the activity, message, button title or link is null;
        // dismissOnOpen is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intrinsics.checkNotNullParameter(buttonTitle, "$button_title");
        Intrinsics.checkNotNullParameter(link, "$link");
        // isStoreLinkOpened is set before leaving for another activity. If app is null, the flag is not
        // set and the link still opens.
        DoubleTapLockApplication doubleTapLockApplication = splashActivity.app;
        if (doubleTapLockApplication != null) {
            doubleTapLockApplication.isStoreLinkOpened = true;
        }
        splashActivity.showUpdateDialog(message, buttonTitle, link, dismissOnOpen);
        // ACTION_VIEW with the parsed link lets the system choose the handler; the which argument
        // is ignored, so every button bound to this listener acts the same.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(link));
        splashActivity.startActivity(intent);
    }
}
