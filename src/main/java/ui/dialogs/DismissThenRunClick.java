/*
 * A view click listener for the popup's negative button. It dismisses DialogUtils.currentDialog if
 * one is set, and then runs the stored action.
 */
package ui.dialogs;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissThenRunClick implements android.view.View.OnClickListener {
    public final Function0 $actionOnNagativeButton;

    public DismissThenRunClick(Function0 function0) {
        this.$actionOnNagativeButton = function0;
    }

    @Override
    public final void onClick(View view) {
        Function0 function0 = this.$actionOnNagativeButton;
        Intrinsics.checkNotNullParameter(function0, "$actionOnNagativeButton");
        Dialog dialog = DialogUtils.currentDialog;
        if (dialog != null) {
            // Dismissing first means the action runs with the popup already closed. If the action
            // opens a new popup through showCommonNavigationPopup, that popup stays up.
            dialog.dismiss();
        }
        function0.invoke();
    }
}
