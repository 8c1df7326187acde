package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

/**
 * Binding for a two-line text row. Note that the tvHeader parameter is stored as tvTitle.
 */
public final class ItemTwoTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextViewPlus tvTitle;

    public final TextViewPlus tvDesc;

    public ItemTwoTextBinding(ConstraintLayout rootView, TextViewPlus tvHeader, TextViewPlus tvDesc) {
        this.rootView = rootView;
        this.tvTitle = tvHeader;
        this.tvDesc = tvDesc;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
