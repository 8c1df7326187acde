package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.y.a;

import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

/**
 * Binding for a row with title, description and a button-like text. The tvHeader parameter becomes
 * tvTitle.
 */
public final class ItemThreeTextBinding implements a {
    public final ConstraintLayout rootView;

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
    public View a() {
        return rootView;
    }
}
