/*
 * Holds one permission row's ItemThreeTextBinding and the function that ListItemClickListener
 * calls with the tapped PermissionsItem.
 */
package app.lock.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PermissionsItem;

import app.ui.binding.ItemThreeTextBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemThreeTextBinding binding;
    public final Function1<PermissionsItem, Unit>
            clickListener;

    public ListItemViewHolder(
            ItemThreeTextBinding binding,
            Function1<? super PermissionsItem,
                    Unit> click) {
        // The binding's root becomes itemView; the binding itself is read afterwards through the
        // public field.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(click, "click");
        this.binding = binding;
        this.clickListener = (Function1<PermissionsItem, Unit>) click;
    }
}
