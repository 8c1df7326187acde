/*
 * Zero-argument action that hands one stored settings item to the home activity's toggleItem each
 * time it runs.
 */
package app.home.actions;

import app.model.CommonItem;

import com.welbeTra.doubletap.lock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeSettingsAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;
    public final CommonItem settings;

    public HomeSettingsAction(HomeActivity homeActivity, CommonItem commonItem) {
        super(0);
        this.activity = homeActivity;
        this.settings = commonItem;
    }

    @Override
    public Unit invoke() {
        HomeActivity homeActivity = this.activity;
        CommonItem commonItem = this.settings;
        // Each call passes the same CommonItem object given at construction; the Unit return only
        // satisfies Function0.
        homeActivity.toggleItem(commonItem);
        return Unit.INSTANCE;
    }
}
