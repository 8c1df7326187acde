/*
 * Kotlin zero-argument callback bound to a HomeActivity: when invoked it switches the activity's
 * loading state off, then shows the ads_error_msg string in a toast of duration 1
 * (Toast.LENGTH_LONG) and returns Unit.
 */
package app.home.actions;

import android.widget.Toast;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeAdsErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke() {
        HomeActivity homeActivity = activity;
        homeActivity.setLoading(false);
        Toast.makeText(homeActivity, homeActivity.getString(R.string.ads_error_msg), 1).show();
        return Unit.INSTANCE;
    }

    public HomeAdsErrorAction(HomeActivity activity) {
        // Arity 0 passed to Lambda matches the Function0 interface.
        super(0);
        this.activity = activity;
    }
}
