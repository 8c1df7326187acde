/*
 * Lets a text row be handled as a ViewBinding. getRoot returns the ConstraintLayout that is passed
 * first.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ItemTextBinding(ConstraintLayout rootView, AppCompatTextView tvHeader, AppCompatTextView tvDesc) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
