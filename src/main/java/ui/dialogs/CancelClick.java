/*
 * A shared, stateless listener that only cancels the dialog. showAlertDialog uses it for its
 * "CANCEL" button.
 */
package ui.dialogs;

import android.content.DialogInterface;

public final class CancelClick implements DialogInterface.OnClickListener {
    public static final CancelClick INSTANCE = new CancelClick();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
