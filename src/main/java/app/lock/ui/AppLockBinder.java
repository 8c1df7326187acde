/*
 * Binds AppListItem rows into the app-lock layout: createViewHolder inflates it, finds the icon,
 * the selection image and the name text, and wraps them in an ItemIconBinding held by an
 * AppLockViewHolder with the constructor's click function. bind copies the app icon drawable, the
 * selection icon resource and the name into those views and attaches a listener that reports the
 * bound item. Rows are matched across list updates by package name and redrawn when the name,
 * package, selection icon or selection flag changes.
 */
package app.lock.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppListItem;

import app.ui.adapter.ItemViewBinder;

import app.ui.binding.ItemIconBinding;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppLockBinder extends ItemViewBinder<AppListItem, AppLockViewHolder> {
    public final Function1<AppListItem, Unit> clickListener;

    public AppLockBinder(
            Function1<? super AppListItem, Unit> click) {
        super(AppListItem.class);
        Intrinsics.checkNotNullParameter(click, "click");
        this.clickListener = (Function1<AppListItem, Unit>) click;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_apps_lock;
    }

    @Override
    public boolean areContentsTheSame(AppListItem oldItem, AppListItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // appIcon is not compared, so a changed drawable alone counts as unchanged content, while
        // a change to isSelected alone does count even though bind does not display it.
        return Intrinsics.areEqual(oldItem.name, newItem.name) && Intrinsics.areEqual(oldItem.packageName, newItem.packageName) && oldItem.selectionIcon == newItem.selectionIcon && oldItem.isSelected == newItem.isSelected;
    }

    @Override
    public boolean areItemsTheSame(AppListItem oldItem, AppListItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Package name is the row's identity, so an app keeps its holder when its label or
        // selection changes.
        return Intrinsics.areEqual(oldItem.packageName, newItem.packageName);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_apps_lock, parent, false);

        // Starts at the icon id, which is the value reported when the first lookup fails, since
        // that branch has no else.
        int resId2 = R.id.im_app_icon;
        AppCompatImageView icon = (AppCompatImageView) inflate.findViewById(R.id.im_app_icon);
        if (icon != null) {
            AppCompatImageView arrow = (AppCompatImageView) inflate.findViewById(R.id.im_switch_app_lock);
            if (arrow != null) {
                TextViewPlus titleText = (TextViewPlus) inflate.findViewById(R.id.tv_app_name);
                if (titleText != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    ItemIconBinding binding = new ItemIconBinding(constraintLayout, icon, arrow, titleText);
                    Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
                    return new AppLockViewHolder(binding, this.clickListener);
                }
                resId2 = R.id.tv_app_name;
            } else {
                resId2 = R.id.im_switch_app_lock;
            }
        }
        // Reached only after a failed lookup; the exception message names the missing view's
        // resource.
        String resourceName = inflate.getResources().getResourceName(resId2);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bind(AppListItem model, AppLockViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(model, "data");

        viewHolder.binding.icon.setImageDrawable(model.appIcon);
        // selectionIcon is a drawable resource id, as setImageResource expects, while appIcon is
        // already a Drawable.
        viewHolder.binding.arrow.setImageResource(model.selectionIcon);

        viewHolder.binding.titleText.setText(model.name);

        viewHolder.itemView.setOnClickListener(new AppLockClickListener(viewHolder, model));
    }
}
