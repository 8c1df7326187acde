/*
 * A list-dialog listener that turns the picked position into a required tap count. It sets the
 * count and its matching interval on DoubleTapLockServiceMain's static fields, then saves the
 * count in shared preferences under a fixed key.
 */
package ui.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.welbeTra.doubletap.lock.services.DoubleTapLockServiceMain;

import app.utils.AppUtils;
import app.lock.util.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class TapCountSaveClick implements DialogInterface.OnClickListener {
    public static final TapCountSaveClick INSTANCE = new TapCountSaveClick();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // List position 0 stands for two taps
        int ans = i + 2;
        DoubleTapLockServiceMain.tapsRequired = ans;
        // The interval is derived from the new count, so both static fields change together on
        // every pick.
        DoubleTapLockServiceMain.tapIntervalMs = AppUtils.getTapIntervalMs(ans);
        String key = "PREFERENCE_NUMBER_OF_TAPS";
        Intrinsics.checkNotNullParameter(key, "key");
        // If PrefsHelper.prefs is null, nothing is saved. The new count then lives only in the
        // static fields.
        SharedPreferences sharedPreferences = PrefsHelper.prefs;
        SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
        if (editor != null) {
            SharedPreferences.Editor edit = editor.putInt(key, ans);
            if (edit != null) {
                // apply() writes to disk asynchronously, while the in-memory preference value
                // updates at once.
                edit.apply();
            }
        }
    }
}
