/*
 * Click listener that routes any click on the permissions screen into its back-press dispatcher.
 */
package app.home.actions;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.welbeTra.doubletap.lock.screens.PermissionsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionsClickListener implements View.OnClickListener {
    public final PermissionsActivity activity;

    public PermissionsClickListener(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public final void onClick(View view) {
        PermissionsActivity permissionsActivity = this.activity;
        // A null activity throws here; the cast needs a ComponentActivity, and the dispatcher runs
        // the topmost enabled back callback or the default back handling.
        Intrinsics.checkNotNullParameter(permissionsActivity, "this$0");
        ((ComponentActivity) permissionsActivity).getOnBackPressedDispatcher().onBackPressed();
    }
}
