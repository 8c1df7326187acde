/*
 * Two-argument action taking a position and a header item; it only checks its arguments and
 * returns Unit, with no other effect.
 */
package app.home.actions;

import app.model.HeaderItem;

import com.welbeTra.doubletap.lock.screens.HomeActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsDataAction extends Lambda<Unit> implements Function2<Integer, HeaderItem, Unit> {
    public final HomeActivity activity;

    public SettingsDataAction(HomeActivity homeActivity) {
        super(2);
        this.activity = homeActivity;
    }

    @Override
    public Unit invoke(Integer num, HeaderItem headerItem) {
        // Unboxing throws NullPointerException on a null position; a null header item or activity
        // throws below.
        num.intValue();
        HeaderItem data = headerItem;
        Intrinsics.checkNotNullParameter(data, "data");
        Objects.requireNonNull(this.activity);
        Intrinsics.checkNotNullParameter(data, "data");
        return Unit.INSTANCE;
    }
}
