/*
 * Keeps a row's three text views next to its ConstraintLayout root, so callers can use them
 * directly: title, description and button.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

public final class ItemThreeTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Filled from the tvHeader argument.
     */
    public final TextViewPlus tvTitle;

    public final TextViewPlus tvDesc;

    public final TextViewPlus tvButton;

    public ItemThreeTextBinding(ConstraintLayout rootView, TextViewPlus tvHeader, TextViewPlus tvDesc, TextViewPlus tvButton) {
        this.rootView = rootView;
        this.tvTitle = tvHeader;
        this.tvDesc = tvDesc;
        this.tvButton = tvButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
