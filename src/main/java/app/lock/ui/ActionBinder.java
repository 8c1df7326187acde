/*
 * Binds CommonItem rows into the action-item layout for a RecyclerView adapter that picks binders
 * by model class. createViewHolder inflates the layout, looks up each required child view, and
 * wraps them in an ItemSwitchBinding held by an ActionViewHolder together with the constructor's
 * click function. bind copies the icon, title, description, switch state and red-dot visibility
 * into those views and picks the trailing control from the ordinal of actionType. It then installs
 * a listener that hands the bound item to that function.
 */
package app.lock.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CommonItem;

import app.ui.adapter.ItemViewBinder;

import app.ui.binding.ItemSwitchBinding;

import app.utils.AppUtils;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionBinder extends ItemViewBinder<CommonItem, ActionViewHolder> {
    /**
     * Passed unchanged to every holder this binder creates; it receives the item of whichever row
     * was tapped.
     */
    public final Function1<CommonItem, Unit> clickListener;

    public ActionBinder(
            Function1<? super CommonItem, Unit> click) {
        super(CommonItem.class);
        Intrinsics.checkNotNullParameter(click, "click");
        // The unchecked cast only narrows the declared type; the function is invoked with
        // CommonItem models by ActionClickListener.
        this.clickListener = (Function1<CommonItem, Unit>) click;
    }

    @Override
    public int getLayoutId() {
        // The adapter also uses this id as the view type, so it must differ from every other
        // registered binder's layout id, or one binder replaces the other in the adapter's type
        // map.
        return R.layout.adapter_action_item;
    }

    @Override
    public boolean areContentsTheSame(CommonItem oldItem, CommonItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Compares every field that bind shows, through CommonItem.equals.
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(CommonItem oldItem, CommonItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Rows are identified by clickType alone: two items with equal clickType count as the same
        // row even if other fields changed, and areContentsTheSame then decides whether the row is
        // redrawn.
        return oldItem.clickType == newItem.clickType;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_action_item, parent, false);

        // Records which required child is missing; it starts at the forward icon id because the
        // forward-icon branch has no else, so a missing forward icon falls through with this
        // value.
        int resId2 = R.id.im_action_forward;
        // The lookups are nested so the first missing child ends the chain, and each else branch
        // stores that child's id for the error message.
        Switch toggleSwitch = inflate.findViewById(R.id.action_switch);
        if (toggleSwitch != null) {
            Barrier barrier = inflate.findViewById(R.id.barrier_mainitem);
            if (barrier != null) {
                AppCompatImageView dotIcon = inflate.findViewById(R.id.im_action_dot);
                if (dotIcon != null) {
                    AppCompatImageView forwardIcon = inflate.findViewById(R.id.im_action_forward);
                    if (forwardIcon != null) {
                        AppCompatImageView itemIcon = inflate.findViewById(R.id.im_action_item);
                        if (itemIcon != null) {
                            RelativeLayout layEnd = inflate.findViewById(R.id.lay_end);
                            if (layEnd != null) {
                                LinearLayout layTvs = inflate.findViewById(R.id.lay_tvs);
                                if (layTvs != null) {
                                    TextViewPlus descriptionText = inflate.findViewById(R.id.tv_desp);
                                    if (descriptionText != null) {
                                        TextViewPlus titleText = inflate.findViewById(R.id.tv_title);
                                        if (titleText != null) {
                                            // The layout root is cast straight to
                                            // ConstraintLayout, so a root of any other type throws
                                            // ClassCastException here.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                            ItemSwitchBinding binding = new ItemSwitchBinding(
                                                    constraintLayout,
                                                    toggleSwitch,
                                                    barrier,
                                                    dotIcon,
                                                    forwardIcon,
                                                    itemIcon,
                                                    layEnd,
                                                    layTvs,
                                                    descriptionText,
                                                    titleText);
                                            Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …  false\n                )");
                                            // The holder keeps the binder's click function so the
                                            // listener created in bind can reach it through the
                                            // holder.
                                            return new ActionViewHolder(binding, this.clickListener);
                                        }
                                        resId2 = R.id.tv_title;
                                    } else {
                                        resId2 = R.id.tv_desp;
                                    }
                                } else {
                                    resId2 = R.id.lay_tvs;
                                }
                            } else {
                                resId2 = R.id.lay_end;
                            }
                        } else {
                            resId2 = R.id.im_action_item;
                        }
                    }
                } else {
                    resId2 = R.id.im_action_dot;
                }
            } else {
                resId2 = R.id.barrier_mainitem;
            }
        } else {
            resId2 = R.id.action_switch;
        }
        // Reached only when a lookup returned null; for example, a layout without tv_desp leaves
        // resId2 as R.id.tv_desp, and the message names that resource.
        StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(inflate.getResources().getResourceName(resId2));
        String message = sb.toString();
        throw new NullPointerException(message);
    }

    @Override
    public void bind(CommonItem model, ActionViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(model, "data");
        viewHolder.binding.itemIcon.setImageResource(model.icon);
        viewHolder.binding.titleText.setText(model.title);
        viewHolder.binding.descriptionText.setText(model.description);
        viewHolder.binding.toggleSwitch.setChecked(model.status);
        // The dot is shown or hidden explicitly in both branches, so a recycled holder does not
        // keep the previous row's dot.
        if (model.showRedDot) {
            AppCompatImageView dotIcon = viewHolder.binding.dotIcon;
            Intrinsics.checkNotNullExpressionValue(dotIcon, "binding.imActionDot");
            AppUtils.show(dotIcon);
        } else {
            AppCompatImageView dotIcon = viewHolder.binding.dotIcon;
            Intrinsics.checkNotNullExpressionValue(dotIcon, "binding.imActionDot");
            AppUtils.hide(dotIcon);
        }
        // Ordinal 0 shows the switch and hides the forward arrow, 1 hides the switch and shows the
        // arrow, and 2 hides both; any other ordinal matches no branch and leaves both views as
        // the last bind set them.
        int ordinal = model.actionType.ordinal();
        AppCompatImageView forwardIcon;

        if (ordinal == 0) {
            viewHolder.binding.toggleSwitch.setChecked(model.status);
            Switch toggleSwitch = viewHolder.binding.toggleSwitch;
            Intrinsics.checkNotNullExpressionValue(toggleSwitch, "binding.actionSwitch");
            AppUtils.show(toggleSwitch);
            forwardIcon = viewHolder.binding.forwardIcon;
            Intrinsics.checkNotNullExpressionValue(forwardIcon, "binding.imActionForward");
            AppUtils.hide(forwardIcon);
        } else if (ordinal != 1) {
            if (ordinal == 2) {
                Switch toggleSwitch = viewHolder.binding.toggleSwitch;
                Intrinsics.checkNotNullExpressionValue(toggleSwitch, "binding.actionSwitch");
                AppUtils.hide(toggleSwitch);
                forwardIcon = viewHolder.binding.forwardIcon;
                Intrinsics.checkNotNullExpressionValue(forwardIcon, "binding.imActionForward");
                AppUtils.hide(forwardIcon);
            }
        } else {
            Switch toggleSwitch = viewHolder.binding.toggleSwitch;
            Intrinsics.checkNotNullExpressionValue(toggleSwitch, "binding.actionSwitch");
            AppUtils.hide(toggleSwitch);
            forwardIcon = viewHolder.binding.forwardIcon;
            Intrinsics.checkNotNullExpressionValue(forwardIcon, "binding.imActionForward");
            AppUtils.show(forwardIcon);
        }
        // A new listener per bind captures this model, so a tap reports the item currently bound,
        // not one from an earlier bind of the same holder.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(viewHolder, model));
    }
}
