/*
 * A view click listener for the popup's positive button. It runs the stored action, then dismisses
 * whichever dialog DialogUtils.currentDialog holds at that moment.
 */
package ui.dialogs;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissAndRunClick implements android.view.View.OnClickListener {
    public final Function0 $actionOnPositveButton;

    public DismissAndRunClick(Function0 function0) {
        this.$actionOnPositveButton = function0;
    }

    @Override
    public final void onClick(View view) {
        Function0 function0 = this.$actionOnPositveButton;
        Intrinsics.checkNotNullParameter(function0, "$actionOnPositveButton");
        // The action runs before the dismissal. If the action makes showCommonNavigationPopup
        // replace currentDialog, the dialog dismissed here is the new one.
        function0.invoke();
        Dialog dialog = DialogUtils.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
