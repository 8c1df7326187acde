/*
 * A dialog button listener that cancels the dialog and then runs the stored action.
 * DialogUtils.showAlertDialog uses it for its positive button.
 */
package ui.dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CancelAndActionClick implements DialogInterface.OnClickListener {
    public final Function0 $actionOnPositveButton;

    public CancelAndActionClick(Function0 function0) {
        this.$actionOnPositveButton = function0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Function0 function0 = this.$actionOnPositveButton;
        // The null check runs before cancel(), so a null action throws and leaves the dialog open.
        Intrinsics.checkNotNullParameter(function0, "$actionOnPositveButton");
        dialog.cancel();
        function0.invoke();
    }
}
