/*
 * Base for per-model-type row binders: each subclass supplies diff rules through
 * DiffUtil.ItemCallback, creates its holder, fills it in bind, and returns a layout id that the
 * adapter also uses as the view type.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemViewBinder<M, VH extends RecyclerView.ViewHolder> extends DiffUtil.ItemCallback<M> {

    public final Class<? extends M> modelClass;

    public ItemViewBinder(Class<? extends M> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        this.modelClass = cls;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup);

    public abstract void bind(M m, VH vh);

    public abstract int getLayoutId();
}
