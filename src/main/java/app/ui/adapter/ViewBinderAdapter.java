/*
 * Drives a RecyclerView list of mixed model objects by delegating each row to an ItemViewBinder.
 * The constructor takes binders keyed by model class and builds a second map keyed by each
 * binder's layout id. getItemViewType goes from item class to binder to layout id, and
 * onCreateViewHolder and onBindViewHolder go back from that id to the binder. List diffing goes
 * through a BinderDiffCallback built on the same class map.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ViewBinderAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {
    public final Map<Integer, ItemViewBinder<Object, RecyclerView.ViewHolder>>
            viewBindersByType;

    public final Map<Class<?>, ItemViewBinder<Object, RecyclerView.ViewHolder>>
            viewBindersByClass;

    public ViewBinderAdapter(
            Map<?, ? extends ItemViewBinder<?, ?>> viewBinders) {
        // super must run first, so the diff callback receives the map before the null check below.
        super(new BinderDiffCallback(viewBinders));
        Intrinsics.checkNotNullParameter(viewBinders, "viewBinders");

        this.viewBindersByClass = (Map) viewBinders;
        Map<Integer, ItemViewBinder<Object, RecyclerView.ViewHolder>>
                viewBindersByType = new LinkedHashMap<>(
                AppUtils.mapCapacity(viewBinders.size()));
        for (Map.Entry<?, ? extends ItemViewBinder<?, ?>> entry : viewBinders.entrySet()) {
            // Layout ids become view types; if two binders share one, the later entry in iteration
            // order replaces the earlier.
            viewBindersByType
                    .put(entry.getValue().getLayoutId(), (ItemViewBinder) entry.getValue());
        }

        this.viewBindersByType = viewBindersByType;
    }

    public final ItemViewBinder<Object, RecyclerView.ViewHolder> getViewBinder(
            int viewType) {
        // MapsKt.getValue throws NoSuchElementException when no binder has this view type, rather
        // than returning null.
        return MapsKt.getValue(this.viewBindersByType, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup uses the exact runtime class, so an item whose class is only a subclass of a
        // registered key throws NoSuchElementException.
        return MapsKt.getValue(this.viewBindersByClass, getCurrentList().get(position).getClass()).getLayoutId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The view type is derived again from the position, which leads back to the binder whose
        // layout id was used to create this holder.
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder = getViewBinder(getItemViewType(position));
        Object item = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        binder.bind(item, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return getViewBinder(viewType).createViewHolder(parent);
    }

    // Only checks that a binder exists for the holder's view type.
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Objects.requireNonNull(getViewBinder(holder.getItemViewType()));
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
    }

    // Only checks that a binder exists for the holder's view type.
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Objects.requireNonNull(getViewBinder(holder.getItemViewType()));
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
    }
}
