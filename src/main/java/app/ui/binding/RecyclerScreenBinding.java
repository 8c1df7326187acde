/*
 * Holds a list screen's ConstraintLayout root together with its RelativeLayout container and
 * RecyclerView, so callers can reach them directly. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

public final class RecyclerScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RelativeLayout container;

    public final RecyclerView recyclerView;

    /**
     * Parameters are positional: the container comes second and the RecyclerView fourth, after the
     * ProgressBar, so callers must pass the views in exactly this order.
     */
    public RecyclerScreenBinding(
        ConstraintLayout rootView,
        RelativeLayout container,
        ProgressBar progressBar,
        RecyclerView recyclerView,
        Toolbar toolbar,
        TextViewPlus tvHeaderTitle,
        AppCompatTextView tvDesc
    ) {
        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
