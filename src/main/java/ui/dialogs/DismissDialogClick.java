/*
 * A view click listener that dismisses the one dialog it captured at construction. It does not
 * read DialogUtils.currentDialog.
 */
package ui.dialogs;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClick implements android.view.View.OnClickListener {
    public final Dialog $this_apply;

    public DismissDialogClick(Dialog dialog) {
        this.$this_apply = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.$this_apply;
        // A null dialog makes this check throw instead of dismissing.
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        dialog.dismiss();
    }
}
