/*
 * Lets DiffUtil compare a list that mixes model types by handing each comparison to the
 * ItemViewBinder registered for the item's runtime class. The map is the same one
 * ViewBinderAdapter receives and is keyed by exact class. An item whose class has no entry
 * compares as neither the same item nor the same content.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class BinderDiffCallback extends DiffUtil.ItemCallback<Object> {
    public final Map<Class<?>, ItemViewBinder<Object, RecyclerView.ViewHolder>>
            viewBindersByClass;

    public BinderDiffCallback(
            Map<?, ? extends ItemViewBinder<?, ?>> viewBinders) {
        Intrinsics.checkNotNullParameter(viewBinders, "viewBinders");
        // Keys are expected to be Class objects; the raw cast does not check this, and getClass()
        // lookups find nothing if they are not.
        this.viewBindersByClass = (Map) viewBinders;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        Map<Class<?>, ItemViewBinder<Object, RecyclerView.ViewHolder>> binders = this.viewBindersByClass;
        // DiffUtil calls this only for pairs that areItemsTheSame accepted, so both items share
        // the class used for this lookup.
        Class<?> key = oldItem.getClass();
        ItemViewBinder<Object, RecyclerView.ViewHolder> itemViewBinder = binders.get(key);
        if (itemViewBinder != null) {
            return itemViewBinder.areContentsTheSame(oldItem, newItem);
        }
        return false;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Items of different runtime classes always compare as false, so the binder's check only
        // receives two items of the same class.
        if (oldItem.getClass() != newItem.getClass()) {
            return false;
        }
        Map<Class<?>, ItemViewBinder<Object, RecyclerView.ViewHolder>> binders = this.viewBindersByClass;
        Class<?> key = oldItem.getClass();
        ItemViewBinder<Object, RecyclerView.ViewHolder> itemViewBinder = binders.get(key);
        if (itemViewBinder != null) {
            return itemViewBinder.areItemsTheSame(oldItem, newItem);
        }
        return false;
    }
}
