package app.home.actions;

import com.welbeTra.doubletap.lock.screens.PermissionsActivity;

import app.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionsOverlayAction extends Lambda implements Function0 {
    public final PermissionsActivity activity;

    @Override
    public Object invoke() {
        // Callback for showAccessibilityDialog. Its arguments (false, false, 3) differ from the
        // direct call (false, true, 1) made when the disclosure was already accepted.
        AppUtils.requestPermission(activity, false, false, 3);
        return Unit.INSTANCE;
    }

    public PermissionsOverlayAction(PermissionsActivity activity) {
        super(0);
        this.activity = activity;
    }
}
