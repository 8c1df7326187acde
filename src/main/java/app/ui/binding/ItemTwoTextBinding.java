/*
 * Keeps the ConstraintLayout root and both text views of a two-line row for direct use by callers.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

/**
 * Binding for a two-line text row. The description view (tv_desp) is given first.
 */
public final class ItemTwoTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextViewPlus descriptionText;

    public final TextViewPlus titleText;

    /**
     * The fields are filled by position, so passing the views in title-first order would swap
     * descriptionText and titleText.
     */
    public ItemTwoTextBinding(ConstraintLayout rootView, TextViewPlus tvDesp, TextViewPlus tvTitle) {
        this.rootView = rootView;
        this.descriptionText = tvDesp;
        this.titleText = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
