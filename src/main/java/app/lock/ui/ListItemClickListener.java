/*
 * Forwards a tap on a permission row to its holder's click function, but only in the cases the
 * condition in onClick allows.
 */
package app.lock.ui;

import android.view.View;

import app.model.PermissionType;
import app.model.PermissionsItem;

import kotlin.jvm.internal.Intrinsics;

public final class ListItemClickListener implements View.OnClickListener {
    public final PermissionsItem model;
    public final ListItemViewHolder holder;

    public ListItemClickListener(PermissionsItem permissionsItem,
                                 ListItemViewHolder listItemViewHolder) {
        this.model = permissionsItem;
        this.holder = listItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PermissionsItem model = this.model;
        ListItemViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(model, "$data");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // A tap is reported when status is false or the type is ACCESIBILITY; for example, a row
        // with status true and any other type ignores the tap.
        if (!model.status || model.type == PermissionType.ACCESIBILITY) {
            holder.clickListener.invoke(model);
        }
    }
}
