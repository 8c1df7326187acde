/*
 * Holds one header row's ItemTwoTextBinding, which HeaderBinder.bind fills with title and
 * description, and the two-argument click function supplied by HeaderBinder.
 */
package app.lock.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.model.HeaderItem;

import app.ui.binding.ItemTwoTextBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final ItemTwoTextBinding binding;
    public final Function2<Integer, HeaderItem, Unit> clickListener;

    public HeaderViewHolder(
            ItemTwoTextBinding binding,
            Function2<? super Integer, ? super HeaderItem,
                    Unit> click) {
        // The binding's root becomes itemView, so the ConstraintLayout inflated by HeaderBinder is
        // the view RecyclerView recycles.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(click, "click");
        this.binding = binding;
        this.clickListener = (Function2<Integer, HeaderItem, Unit>) click;
    }
}
