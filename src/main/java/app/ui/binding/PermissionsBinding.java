/*
 * Inflates the permissions screen layout and binds its banner container, list and toolbar. If any
 * of these views is absent, it fails at once with the resource name of the first one it could not
 * find. inflate is the entry point, and the constructor only stores the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.welbeTra.doubletap.lock.R;

public final class PermissionsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayout bannerContainer;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public PermissionsBinding(ConstraintLayout rootView, LinearLayout bannerContainer, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PermissionsBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and with attachToRoot false, so the returned root
        // stays detached until the caller adds it.
        View rootView = inflater.inflate(R.layout.activity_permissions, null, false);
        // id always holds the ID currently being looked up, so after a break it names the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.banner_container_permissions;
            LinearLayout bannerContainer = rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.recyclerview_permissions;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar_permissions;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // This cast requires the layout's root to be a ConstraintLayout; any other root type
            // raises ClassCastException.
            return new PermissionsBinding((ConstraintLayout) rootView, bannerContainer, recyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Views are checked in the order banner, list, toolbar, so only the first missing one
        // appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
