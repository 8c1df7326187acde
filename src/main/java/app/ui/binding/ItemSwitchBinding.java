/*
 * Holds references to the views of a row that has a Switch, three image views and two text views,
 * so callers can reach them without lookups. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

public final class ItemSwitchBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Switch toggleSwitch;

    /**
     * Filled from the ivLeftActionIcon argument.
     */
    public final AppCompatImageView dotIcon;

    /**
     * Filled from the ivLeftEndActionIcon argument.
     */
    public final AppCompatImageView forwardIcon;

    /**
     * Filled from ivRightActionIcon, so itemIcon refers to the right-hand image view.
     */
    public final AppCompatImageView itemIcon;

    public final TextViewPlus descriptionText;

    public final TextViewPlus titleText;

    /**
     * Views are matched by position, so the three image views must come in the order left,
     * left-end, right, and tvDesp must come before tvTitle. Swapping any of these sends each view
     * to the wrong field.
     */
    public ItemSwitchBinding(
        ConstraintLayout rootView,
        Switch item_common_switch,
        Barrier itemSwitchBarrier,
        AppCompatImageView ivLeftActionIcon,
        AppCompatImageView ivLeftEndActionIcon,
        AppCompatImageView ivRightActionIcon,
        RelativeLayout rlltiemallcommonsetings,
        LinearLayout ll_show_red_dot,
        TextViewPlus tvDesp,
        TextViewPlus tvTitle
    ) {
        this.rootView = rootView;
        this.toggleSwitch = item_common_switch;
        this.dotIcon = ivLeftActionIcon;
        this.forwardIcon = ivLeftEndActionIcon;
        this.itemIcon = ivRightActionIcon;
        this.descriptionText = tvDesp;
        this.titleText = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
