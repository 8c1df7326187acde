/*
 * Reports a tap on an app-lock row by calling the holder's click function with the AppListItem
 * captured at bind time.
 */
package app.lock.ui;

import android.view.View;

import app.model.AppListItem;

import kotlin.jvm.internal.Intrinsics;

public final class AppLockClickListener implements View.OnClickListener {
    public final AppLockViewHolder holder;
    public final AppListItem model;

    public AppLockClickListener(AppLockViewHolder appLockViewHolder,
                                AppListItem appListItem) {
        this.holder = appLockViewHolder;
        this.model = appListItem;
    }

    @Override
    public final void onClick(View view) {
        AppLockViewHolder holder = this.holder;
        AppListItem model = this.model;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(model, "$data");
        // Holder and model were fixed when AppLockBinder.bind created this listener, so each
        // rebind replaces the whole listener.
        holder.clickListener.invoke(model);
    }
}
