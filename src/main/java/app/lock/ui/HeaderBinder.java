/*
 * Binds HeaderItem section headers into a two-text layout. createViewHolder inflates the layout,
 * finds the description and title views, and wraps them in an ItemTwoTextBinding held by a
 * HeaderViewHolder, along with the two-argument click function. bind sets the title and shows or
 * hides the description. Headers are both identified and compared by their title alone.
 */
package app.lock.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.HeaderItem;

import app.ui.adapter.ItemViewBinder;

import app.ui.binding.ItemTwoTextBinding;

import app.utils.AppUtils;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderBinder extends ItemViewBinder<HeaderItem, HeaderViewHolder> {
    public final Function2<Integer, HeaderItem, Unit> clickListener;


    public HeaderBinder(Function2<? super Integer, ?
            super HeaderItem, Unit> click) {
        super(HeaderItem.class);
        Intrinsics.checkNotNullParameter(click, "click");
        this.clickListener = (Function2<Integer, HeaderItem, Unit>) click;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_header_item;
    }

    @Override
    public boolean areContentsTheSame(HeaderItem oldItem, HeaderItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Content equality uses the title alone, so a description change with the same title
        // counts as unchanged.
        return Intrinsics.areEqual(oldItem.title, newItem.title);
    }

    @Override
    public boolean areItemsTheSame(HeaderItem oldItem, HeaderItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Identity is the title too, so a header whose title changes is handled by DiffUtil as a
        // removal plus an insertion rather than an update.
        return Intrinsics.areEqual(oldItem.title, newItem.title);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_header_item, parent, false);

        // Starts at the title id, which is also what a failed title lookup stores; a missing
        // description overwrites it with R.id.tv_desp.
        int id_tvs = R.id.tv_title;
        TextViewPlus descriptionText = (TextViewPlus) inflate.findViewById(R.id.tv_desp);
        if (descriptionText != null) {
            TextViewPlus titleText = (TextViewPlus) inflate.findViewById(R.id.tv_title);
            if (titleText != null) {
                // The layout root must be a ConstraintLayout, otherwise this cast throws
                // ClassCastException.
                ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                ItemTwoTextBinding binding = new ItemTwoTextBinding(constraintLayout2, descriptionText, titleText);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
                return new HeaderViewHolder(binding, this.clickListener);
            }
            id_tvs = R.id.tv_title;
        } else {
            id_tvs = R.id.tv_desp;
        }
        // Example: a layout lacking tv_title arrives here with id_tvs equal to R.id.tv_title, and
        // the exception message names that resource.
        String resourceName = inflate.getResources().getResourceName(id_tvs);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bind(
            HeaderItem model, HeaderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(model, "data");
        // The title is set on every bind, so it always replaces what a recycled holder showed.
        viewHolder.binding.titleText.setText(model.title);

        // When the description is null or empty, the view is hidden and its text cleared.
        // This keeps a recycled holder from showing the previous header's description.
        if (AppUtils.isNotNullOrEmpty(model.description)) {
            TextViewPlus descriptionText = viewHolder.binding.descriptionText;
            Intrinsics.checkNotNullExpressionValue(descriptionText, "binding.tvDesp");
            AppUtils.show(descriptionText);
            viewHolder.binding.descriptionText.setText(model.description);
        } else {
            TextViewPlus descriptionText = viewHolder.binding.descriptionText;
            Intrinsics.checkNotNullExpressionValue(descriptionText, "binding.tvDesp");
            AppUtils.hide(descriptionText);
            viewHolder.binding.descriptionText.setText("");
        }
    }
}
