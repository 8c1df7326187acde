/*
 * Keeps one action row's ItemSwitchBinding, which ActionBinder.bind writes into, and the row click
 * function that ActionClickListener calls.
 */
package app.lock.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CommonItem;

import app.ui.binding.ItemSwitchBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final ItemSwitchBinding binding;
    public final Function1<CommonItem, Unit> clickListener;

    public ActionViewHolder(
            ItemSwitchBinding binding,
            Function1<? super CommonItem, Unit> click) {
        // getRoot() runs before the null check, so a null binding fails here with a plain
        // NullPointerException rather than the named check.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(click, "click");
        this.binding = binding;
        this.clickListener = (Function1<CommonItem, Unit>) click;
    }
}
