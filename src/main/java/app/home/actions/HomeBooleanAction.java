/*
 * Forwards the Boolean given to a one-argument Kotlin callback into HomeActivity.setLoading; the
 * unboxing means a null argument throws NullPointerException before the activity is touched.
 */
package app.home.actions;

import com.welbeTra.doubletap.lock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HomeBooleanAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final HomeActivity activity;

    @Override
    public Unit invoke(Boolean isLoading) {
        boolean loading = ((Boolean) isLoading).booleanValue();
        activity.setLoading(loading);
        return Unit.INSTANCE;
    }

    public HomeBooleanAction(HomeActivity activity) {
        super(1);
        this.activity = activity;
    }
}
