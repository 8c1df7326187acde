/*
 * A view click listener that dismisses the dialog it was built with and then runs the success
 * block. Both are captured at construction, not read from shared state.
 */
package ui.dialogs;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissAndSucceedClick implements android.view.View.OnClickListener {
    public final Dialog $dialog;
    public final Function0 $successBlock;

    public DismissAndSucceedClick(Dialog dialog, Function0 function0) {
        this.$dialog = dialog;
        this.$successBlock = function0;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.$dialog;
        Function0 function0 = this.$successBlock;
        // Both checks run before dismiss(), so a null dialog or a null block throws without
        // dismissing anything.
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(function0, "$successBlock");
        dialog.dismiss();
        function0.invoke();
    }
}
