/*
 * Keeps direct references to the views of an icon row that the caller has already found. The
 * caller builds it by passing those views in constructor order.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

/**
 * Binding for a row with left and right icons and a title. The root is returned by getRoot().
 */
public final class ItemIconBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Filled from the ivLeftActionIcon argument.
     */
    public final AppCompatImageView icon;

    /**
     * Filled from the ivRightActionIcon argument.
     */
    public final AppCompatImageView arrow;

    public final TextViewPlus titleText;

    public ItemIconBinding(
        ConstraintLayout rootView,
        AppCompatImageView ivLeftActionIcon,
        AppCompatImageView ivRightActionIcon,
        TextViewPlus tvTitle
    ) {
        this.rootView = rootView;
        this.icon = ivLeftActionIcon;
        this.arrow = ivRightActionIcon;
        this.titleText = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
