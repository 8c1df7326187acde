/*
 * Forwards a tap on an action row to the click function held by its ActionViewHolder, passing the
 * CommonItem captured when the row was bound.
 */
package app.lock.ui;

import android.view.View;

import app.model.CommonItem;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final ActionViewHolder holder;
    public final CommonItem model;

    public ActionClickListener(ActionViewHolder actionViewHolder,
                               CommonItem commonItem) {
        this.holder = actionViewHolder;
        this.model = commonItem;
    }

    @Override
    public final void onClick(View view) {
        ActionViewHolder holder = this.holder;
        CommonItem model = this.model;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(model, "$data");
        // The function comes from the holder, which received it from ActionBinder when the holder
        // was created.
        holder.clickListener.invoke(model);
    }
}
