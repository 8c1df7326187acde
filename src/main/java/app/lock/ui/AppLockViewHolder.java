/*
 * Holds one app-lock row's ItemIconBinding, which AppLockBinder.bind fills in, and the click
 * function that AppLockClickListener calls.
 */
package app.lock.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppListItem;

import app.ui.binding.ItemIconBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppLockViewHolder extends RecyclerView.ViewHolder {
    public final ItemIconBinding binding;
    public final Function1<AppListItem, Unit> clickListener;

    public AppLockViewHolder(
            ItemIconBinding binding,
            Function1<? super AppListItem, Unit> click) {
        // The binding's root becomes itemView, the view on which bind installs the click listener.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(click, "click");
        this.binding = binding;
        this.clickListener = (Function1<AppListItem, Unit>) click;
    }
}
