/*
 * Supplies the list adapter with what it needs to show one permission row: the layout id, the two
 * diff checks, a view holder built over three required text views, and the bind step that copies
 * the item's title, description and button label into them. The adapter is expected to call
 * createViewHolder once per new row and bind each time an item is placed in that row. The click
 * function given to the constructor is stored once and handed to every holder this binder creates.
 * Rows are matched by type and redrawn when the whole item differs.
 */
package app.lock.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PermissionsItem;

import app.ui.adapter.ItemViewBinder;

import app.ui.binding.ItemThreeTextBinding;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds PermissionsItem rows: title, description and the Allow/Done label, with the whole row
 * clickable through ListItemClickListener.
 */
public final class PermissionsBinder extends ItemViewBinder<PermissionsItem, ListItemViewHolder> {
    /**
     * Shared by every view holder this binder creates; the cast in the constructor only narrows
     * the generic type, so it is the same function object the caller passed.
     */
    public final Function1<PermissionsItem, Unit> clickListener;

    public PermissionsBinder(
            Function1<? super PermissionsItem, Unit> click) {
        super(PermissionsItem.class);
        // Fails with a Kotlin null-parameter exception before anything is stored if no click
        // function is given.
        Intrinsics.checkNotNullParameter(click, "click");
        this.clickListener = (Function1<PermissionsItem, Unit>) click;
    }

    @Override
    public int getLayoutId() {
        // Same layout that createViewHolder inflates, so this id and the three view ids checked
        // there must stay in step.
        return R.layout.adapter_permission_item;
    }

    @Override
    public boolean areContentsTheSame(PermissionsItem oldItem, PermissionsItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Uses the item's equals, so a row with the same type is redrawn when any compared field
        // changes, such as the button label switching state.
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(PermissionsItem oldItem, PermissionsItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // The type identifies a row, one row per permission.
        return oldItem.type == newItem.type;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent is still passed so the root's layout params are resolved against it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_permission_item, parent, false);

        // Holds the id of the first view found missing, checked in the order title, description,
        // button, so the exception names only that first gap even if later views are also missing.
        int id;
        TextViewPlus titleText = inflate.findViewById(R.id.tv_title);
        if (titleText != null) {
            TextViewPlus descriptionText = inflate.findViewById(R.id.tv_desp);
            if (descriptionText != null) {
                TextViewPlus buttonText = inflate.findViewById(R.id.tv_button);
                if (buttonText != null) {
                    // Assumes the layout root is a ConstraintLayout; any other root throws
                    // ClassCastException.
                    ItemThreeTextBinding binding = new ItemThreeTextBinding((ConstraintLayout) inflate, titleText, descriptionText, buttonText);
                    // The holder receives the shared click function here, while bind attaches a
                    // per-item listener each time.
                    return new ListItemViewHolder(binding, this.clickListener);
                }
                id = R.id.tv_button;
            } else {
                id = R.id.tv_desp;
            }
        } else {
            id = R.id.tv_title;
        }
        // Turns the numeric id into its resource name so the error message names the missing view
        // rather than a bare number.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bind(PermissionsItem model, ListItemViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // All three texts are set on every bind, so a recycled holder never keeps text from the
        // item it showed before.
        viewHolder.binding.tvTitle.setText(model.title);
        viewHolder.binding.tvDesc.setText(model.description);
        viewHolder.binding.tvButton.setText(model.buttonLabel);
        // A fresh listener on each bind keeps clicks tied to the item currently bound.
        viewHolder.itemView.setOnClickListener(new ListItemClickListener(model, viewHolder));
    }
}
