/*
 * Handles a tap on a home-screen settings row. invoke receives the tapped CommonItem, logs an
 * analytics event for some click types, may send the tap to a rewarded ad instead, and otherwise
 * runs the action for that row. Toggle rows flip item.status, save it to PrefsHelper.prefs with
 * apply() and call notifyDataSetChanged on the activity's main adapter. Other rows open dialogs,
 * screens, shortcuts or outside intents through the held HomeActivity. The lock and shake toggles
 * check their permission only when switching on, and route to a permissions screen or a confirm
 * dialog whose callback object receives the work. Both switches branch on the ordinal of
 * item.clickType, so the order of SettingType's constants decides which branch runs.
 */
package app.home.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.widget.Toast;

import app.utils.AppUtils;
import app.model.CommonItem;
import app.lock.util.PrefsHelper;
import app.lock.util.SettingType;
import ui.dialogs.DialogUtils;
import ui.dialogs.TapCountSaveClick;

import com.welbeTra.doubletap.lock.DoubleTapLockApplication;
import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.screens.AppsListScreen;
import com.welbeTra.doubletap.lock.screens.HomeActivity;
import com.welbeTra.doubletap.lock.screens.PermissionsActivity;
import com.welbeTra.doubletap.lock.screens.ShortCutActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * One-argument function object: super(1) records its arity, and callers invoke it with the tapped
 * row's CommonItem.
 */
public final class MenuActionHandler extends Lambda<Unit> implements Function1<CommonItem, Unit> {
    /**
     * The screen every branch acts on: it supplies the app object for logging, the main adapter to
     * redraw, dialogs, and the Context for intents and helper calls.
     */
    public final HomeActivity activity;

    public MenuActionHandler(HomeActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Always returns Unit.INSTANCE, so the result carries nothing; all effects land on the item,
     * the preferences, the activity or the system.
     */
    @Override
    public Unit invoke(CommonItem item) {
        // Cooldown key for the general settings rows; the same string goes to
        // AppUtils.isRewardCooldownActive and to activity.showRewardAd, so both calls use one key.
        final String tag = "PREF_LASTSHOWNREWARDAD";
        // May be null; each logEvent call below is guarded, so a missing application object only
        // skips logging and does not stop the tap from being handled.
        DoubleTapLockApplication application = activity.app;
        // Log the click by the ordinal of the item's type
        switch (item.clickType.ordinal()) {
            case 3:
                if (application != null) application.logEvent("bpShortcutClick");
                break;
            case 4:
                if (application != null) application.logEvent("bpShowNotificationClick");
                break;
            case 5:
                if (application != null) application.logEvent("bpAccessbilityClick");
                break;
            case 6:
                if (application != null) application.logEvent("bpNumberTapsClick");
                break;
            case 7:
                if (application != null) application.logEvent("bpApplevelLockClick");
                break;
            case 8:
                if (application != null) application.logEvent("smartBattery");
                break;
            case 9:
                if (application != null) application.logEvent("bpStartOnBootClick");
                break;
            case 10:
                if (application != null) application.logEvent("bpLockOnlyHomeClick");
                break;
            case 11:
                if (application != null) application.logEvent("bpSettings");
                break;
            case 16:
                if (application != null) application.logEvent("onlyLockSwitch");
                break;
            case 17:
                if (application != null) application.logEvent("screenOnSwitch");
                break;
            case 18:
                if (application != null) application.logEvent("shakeToLock");
                break;
            // Ordinals without a case here log nothing but still reach the ad gates and the action
            // switch below.
            default:
                break;
        }


        // Logging has already run, so a tap sent to an ad is still counted. When this check
        // returns true and the row is one of the eight types listed, showRewardAd runs and the
        // method returns, so the row's action does not run on this tap.
        if (AppUtils.isRewardCooldownActive(activity, tag)) {
            SettingType type = item.clickType;
            if (type == SettingType.NUMBERTAPS || type == SettingType.SETTINGS ||
                    type == SettingType.RESTARTONBOOT || type == SettingType.SHOWNOTIFICATION ||
                    type == SettingType.LOCKONLYHOME || type == SettingType.SMARTBATTERY ||
                    type == SettingType.APPLEVELLOCK || type == SettingType.SHORTCUT) {
                activity.showRewardAd(tag);
                return Unit.INSTANCE;
            }
        }
        // Second gate with its own key for the screen-on and shake rows; these three types are not
        // in the first list, so the first gate never catches them.
        String tagScreenOn = "PREF_LASTSHOWNREWARDAD_SHAKE_LOCK";
        if (AppUtils.isRewardCooldownActive(activity, tagScreenOn)) {
            SettingType type = item.clickType;
            if (type == SettingType.SHAKE_LOCK || type == SettingType.SCREENON || type == SettingType.SHAKE_UN_LOCK) {
                // Extra condition from AppUtils.canShowShakeReward, told whether the row is
                // SHAKE_LOCK; if it returns false the tap falls through to the normal action even
                // while the cooldown check is true.
                if (AppUtils.canShowShakeReward(activity, type == SettingType.SHAKE_LOCK)) {
                    activity.showRewardAd(tagScreenOn);
                    return Unit.INSTANCE;
                }
            }
        }

        // Second dispatch on the same ordinal. Each case ends with break, and several cases break
        // early from inside an if, which leaves the whole switch and skips the rest of that case.
        switch (item.clickType.ordinal()) {

            case 3: {
                // Android 8.0 and later use a ShortcutManager pin request; older versions send the
                // launcher install broadcast in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ShortcutManager shortcutManager = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        shortcutManager = activity.getSystemService(ShortcutManager.class);
                    }
                    // On this path the "lockshortcut" broadcast goes out before the pin request,
                    // whether or not pinning turns out to be supported.
                    Intent shortcutIntent = new Intent();
                    shortcutIntent.setAction("lockshortcut");
                    activity.sendBroadcast(shortcutIntent);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent(activity, ShortCutActivity.class);
                        intent.setAction(Intent.ACTION_MAIN);
                        // If getSystemService gave no ShortcutManager, no shortcut is requested
                        // and no toast is shown.
                        if (shortcutManager != null) {
                            String message;
                            if (shortcutManager.isRequestPinShortcutSupported()) {
                                // Fixed id "1001" for the pinned shortcut, whose intent opens
                                // ShortCutActivity with ACTION_MAIN.
                                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(activity, "1001")
                                        .setShortLabel("Screen Off")
                                        .setLongLabel(activity.getResources().getString(R.string.app_name))
                                        .setIcon(Icon.createWithResource(activity, R.drawable.ic_boldshortcut))
                                        .setIntent(intent)
                                        .build();
                                shortcutManager.requestPinShortcut(shortcutInfo, null);
                                // The toast is shown as soon as the request is handed to the
                                // system, without waiting for the user's answer; the null callback
                                // means no result comes back to this code.
                                message = activity.getString(R.string.shortcut_sucess);
                            } else {
                                message = "Pinned shortcuts are not supported!";
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Create Intent to be launched by the Shortcut
                    Intent shortcutIntent = new Intent(activity.getApplicationContext(),
                            ShortCutActivity.class);
                    // ACTION_MAIN is set on the target intent, as on the newer path, so both kinds
                    // of shortcut open ShortCutActivity the same way.
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    // Create Intent that will be broadcasted when the Shortcut is
                    // created so that the Launcher knows which Bundle to show
                    Intent intent = new Intent();
                    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Screen Off");
                    Intent.ShortcutIconResource iconProved = Intent.ShortcutIconResource.fromContext(
                            activity.getApplicationContext(), R.drawable.ic_boldshortcut);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconProved);
                    // Set action that identifies this as a request to create a shortcut
                    intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    // Finally, send the broadcast
                    activity.getApplicationContext().sendBroadcast(intent);
                    Toast.makeText(activity, activity.getString(R.string.shortcut_sucess),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 4: {
                // The status flips first so that the saved value, the notification update and the
                // redrawn row all see the new state. If PrefsHelper.prefs is null, the flip
                // stays in memory but is not saved.
                item.status = !item.status;
                SharedPreferences preferences = PrefsHelper.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        editor = editor.putBoolean("PREFERENCE_SHOW_NOTIFICATION", item.status);
                        if (editor != null) {
                            editor.apply();
                        }
                    }
                }
                // Called after the flip and save, with the flipped status, so the notification
                // follows the new value.
                AppUtils.updateNotification(activity, false, item.status);
                activity.getMainAdapter().notifyDataSetChanged();
                break;
            }
            case 5: {
                // If accessibility is already on, AppUtils.requestPermission runs with false, true
                // and 1; otherwise the accessibility dialog is shown with HomeStartAction as its
                // callback.
                if (AppUtils.isAccessibilityEnabled(activity)) {
                    AppUtils.requestPermission(activity, false, true, 1);
                } else {
                    DialogUtils.showAccessibilityDialog(activity, new HomeStartAction(activity));
                }
                break;
            }
            case 6: {
                HomeActivity activity = this.activity;
                // Any exception while building or showing the dialog is printed and swallowed, so
                // the tap then does nothing visible.
                try {
                    // DialogUtils.alertDialog is a shared static slot; dismissing whatever it
                    // holds first keeps dialogs from stacking, and the new dialog then replaces it
                    // in the slot.
                    if (DialogUtils.alertDialog != null) {
                        DialogUtils.alertDialog.dismiss();
                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    // Display labels only: the dialog hands TapCountSaveClick the clicked
                    // position, so position 0 is "2" and position 4 is "6".
                    final String[] articleTypeArray = new String[]{"2", "3", "4", "5", "6"};
                    alertDialogBuilder.setTitle(activity.getString(R.string.number_of_taps_lable))
                            .setItems(articleTypeArray, TapCountSaveClick.INSTANCE);

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    DialogUtils.alertDialog = alertDialog;
                    if (DialogUtils.alertDialog != null) {
                        DialogUtils.alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {

                if (AppUtils.hasUsageAccess(activity)) {
                    // The reference is read back at once while this handler still holds the
                    // activity strongly, so get() returns it here.
                    WeakReference<HomeActivity> weakReference = new WeakReference<>(activity);
                    Intent intent = new Intent(weakReference.get(), AppsListScreen.class);
                    Activity activity = weakReference.get();
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                } else {
                    // Without usage access the app list is not opened and the activity's dialog is
                    // shown instead.
                    activity.showUsageAccessDialog();
                }
                break;
            }
            case 8: {
                // Turning off skips the warning and calls toggleItem at once; turning on first
                // shows a warning dialog, and HomeSettingsAction, given the same item, is its
                // button callback.
                if (item.status) {
                    activity.toggleItem(item);
                } else {
                    DialogUtils.showAlertDialog(activity,
                            activity.getString(R.string.dialog_okay),
                            activity.getString(R.string.warning_lable),
                            activity.getString(R.string.header_4_desp),
                            new HomeSettingsAction(activity, item));
                }
                break;

            }
            case 9: {
                // This row flips and saves under PREFERENCE_REBOOT_ON with no permission check; a
                // null PrefsHelper.prefs leaves the flip in memory only.
                item.status = !item.status;
                SharedPreferences preferences = PrefsHelper.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        editor = editor.putBoolean("PREFERENCE_REBOOT_ON", item.status);
                        if (editor != null) {
                            editor.apply();
                        }
                    }
                }
                activity.getMainAdapter().notifyDataSetChanged();
                break;
            }
            case 10: {
                // Usage access is checked in both directions, so without it the row can be
                // switched neither on nor off and the access dialog opens.
                if (AppUtils.hasUsageAccess(activity)) {
                    item.status = !item.status;
                    SharedPreferences preferences = PrefsHelper.prefs;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor = editor.putBoolean("PREFERENCE_ONLY_HOME_LOCK", item.status);
                            if (editor != null) {
                                editor.apply();
                            }
                        }
                    }
                    activity.getMainAdapter().notifyDataSetChanged();
                } else {
                    activity.showUsageAccessDialog();
                }
                break;
            }
            case 11: {
                // Only opens the activity's auto-start dialog; this case changes no item or
                // preference here.
                activity.showAutoStartDialog();
                break;
            }
            case 12: {
                // Open the app's store page
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Store listing built from the running package name, so the link always matches
                // the installed package; hl=en requests the English page.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "&hl=en"));
                activity.startActivity(intent);
                break;
            }
            case 13: {
                SpannableString titleSsb = new SpannableString(activity.getString(R.string.uninstalldialogtxt));
                String str = activity.getString(R.string.deactivate);
                // Confirmation popup with the uninstall text and a deactivate button, with
                // HomeDisableAdminAction as its callback.
                DialogUtils.showCommonNavigationPopup(activity, titleSsb, str, null, new HomeDisableAdminAction(activity), 4);
                break;
            }
            case 14: {
                // Mail with the Android and app versions in the subject

                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // If the package lookup fails the error is printed, version stays null, and the
                // subject ends with the text "null", since StringBuilder appends a null String
                // that way.
                PackageInfo pInfo = null;
                try {
                    pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = pInfo != null ? pInfo.versionName : null;
                StringBuilder appversion = new StringBuilder("android : ").append(android.os.Build.VERSION.RELEASE);
                // Finds the codename of the running API level by reflection: every public field of
                // Build.VERSION_CODES is read as an int and compared with SDK_INT. Each match
                // appends " , NAME , sdk=N", so a level shared by two constants is appended twice.
                Field[] fields = Build.VERSION_CODES.class.getFields();
                int length = fields.length;
                int i = 0;
                while (i < length) {
                    Field field = fields[i];
                    i++;
                    String fieldName = field.getName();
                    int fieldValue = -1;
                    try {
                        // These fields are static, so getInt ignores the Object passed in; a field
                        // that cannot be read as an int throws, the exception is printed, and
                        // fieldValue stays -1, which SDK_INT never equals.
                        fieldValue = field.getInt(new Object());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    if (fieldValue == android.os.Build.VERSION.SDK_INT) {
                        appversion.append(" , ").append(fieldName).append(" , ").append("sdk=").append(fieldValue);
                    }
                }

                // Resulting subject shape: "android : <release> , <CODENAME> , sdk=<level> ; App
                // Version : <versionName>".
                StringBuilder finalUrl = appversion.append(" ; App Version : ").append(version);

                // Address and subject are each passed through Uri.encode so spaces, commas and
                // semicolons survive inside the mailto URI; ACTION_SENDTO with a mailto URI
                // narrows the chooser to mail handlers.
                intent.setData(Uri.parse("mailto:" + Uri.encode(activity.getResources().getString(R.string.email)) + "?subject=" + Uri.encode(finalUrl.toString())));
                activity.startActivity(Intent.createChooser(intent, "Send mail..."));
                break;
            }
            case 15: {
                // Share the store link as text
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT makes the share target open as its own entry in
                // recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                StringBuilder shareBody = new StringBuilder("Checkout ")
                        .append(activity.getResources().getString(R.string.app_name))
                        .append(" app:https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).append("&hl=en");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody.toString());
                activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.how_share)));
                break;
            }
            case 16: {
                // Only switching on needs the overlay permission. Without it, the permissions
                // screen opens with LockMode.MANDATORY as its "type" extra and the break leaves
                // the switch, so the row stays off and no confirm dialog appears.
                if (!item.status) {
                    if (!AppUtils.isOverlayGranted(activity)) {
                        WeakReference<HomeActivity> weakReference = new WeakReference<>(activity);
                        LockMode mandatory = LockMode.MANDATORY;
                        Intent intent2 = new Intent(weakReference.get(), PermissionsActivity.class);
                        intent2.putExtra("type", mandatory);
                        Activity activity2 = weakReference.get();
                        if (activity2 != null) {
                            activity2.startActivity(intent2);
                        }
                        break;
                    }
                }
                if (!item.status) {
                    // Turning on does not flip the item here: the confirm dialog receives
                    // LockScreenToggleAction holding this item, and item.status is left as it is.
                    DialogUtils.showConfirmDialog(activity, false, null, null, null, new LockScreenToggleAction(item, activity), 15);
                } else {
                    // Turning off: status was true, so the flip makes it false. The row is redrawn
                    // before the preference writes, so the screen updates even if
                    // PrefsHelper.prefs is null.
                    item.status = !item.status;
                    activity.getMainAdapter().notifyDataSetChanged();
                    SharedPreferences preferences = PrefsHelper.prefs;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor = editor.putBoolean("PREFERENCE_LOCK_SCREEN", item.status);
                            if (editor != null) {
                                editor.apply();
                            }
                        }
                    }
                    // The lock service is refreshed after PREFERENCE_LOCK_SCREEN is saved; then
                    // PREFERENCE_LOCK_SCREEN_OFF is also written false and its own refresh
                    // follows, so switching this row off clears both values.
                    AppUtils.refreshLockService(activity);
                    preferences = PrefsHelper.prefs;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor = editor.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", false);
                            if (editor != null) {
                                editor.apply();
                            }
                        }
                    }
                    AppUtils.refreshLockScreenOff(activity);
                }

                break;
            }
            case 17: {
                // Same overlay gate as the previous case, again sending LockMode.MANDATORY and
                // breaking out before any dialog.
                if (!item.status) {
                    if (!AppUtils.isOverlayGranted(activity)) {
                        WeakReference<HomeActivity> weakReference = new WeakReference<>(activity);
                        LockMode mandatory = LockMode.MANDATORY;
                        Intent intent2 = new Intent(weakReference.get(), PermissionsActivity.class);
                        intent2.putExtra("type", mandatory);
                        Activity activity2 = weakReference.get();
                        if (activity2 != null) {
                            activity2.startActivity(intent2);
                        }
                        break;
                    }
                }
                if (!item.status) {
                    // WarningDialogAction receives only the activity, not the item, so nothing on
                    // the item changes in this branch.
                    DialogUtils.showConfirmDialog(activity, false, null, null, null, new WarningDialogAction(activity), 15);
                } else {
                    // Off path: only PREFERENCE_LOCK_SCREEN_OFF is written, always as false, which
                    // equals the flipped status because status was true; refreshLockScreenOff then
                    // applies it.
                    item.status = !item.status;
                    activity.getMainAdapter().notifyDataSetChanged();
                    SharedPreferences preferences = PrefsHelper.prefs;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor = editor.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", false);
                            if (editor != null) {
                                editor.apply();
                            }
                        }
                    }
                    AppUtils.refreshLockScreenOff(activity);
                }

                break;
            }
            case 18: {
                // This gate checks accessibility instead of overlay and sends LockMode.ONLY_LOCK
                // to the permissions screen.
                if (!item.status) {
                    if (!AppUtils.isAccessibilityEnabled(activity)) {
                        WeakReference<HomeActivity> weakReference = new WeakReference<>(activity);
                        LockMode onlyAccessibility = LockMode.ONLY_LOCK;
                        Intent intent2 = new Intent(weakReference.get(), PermissionsActivity.class);
                        intent2.putExtra("type", onlyAccessibility);
                        Activity activity2 = weakReference.get();
                        if (activity2 != null) {
                            activity2.startActivity(intent2);
                        }
                        break;
                    }
                }

                if (!item.status) {
                    // This confirm dialog passes 14 instead of the 15 used by the overlay rows,
                    // with ShakeLockToggleAction holding the item.
                    DialogUtils.showConfirmDialog(activity, false, null, null, null, new ShakeLockToggleAction(item, activity), 14);
                } else {
                    // Off path: status was true, so both writes to PREFERENCE_SHAKE_LOCK_SCREEN
                    // store false; refreshLockService runs between them and refreshLockScreenOff
                    // runs last.
                    item.status = !item.status;
                    activity.getMainAdapter().notifyDataSetChanged();
                    SharedPreferences preferences = PrefsHelper.prefs;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor = editor.putBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", item.status);
                            if (editor != null) {
                                editor.apply();
                            }
                        }
                    }
                    AppUtils.refreshLockService(activity);
                    preferences = PrefsHelper.prefs;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor = editor.putBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", false);
                            if (editor != null) {
                                editor.apply();
                            }
                        }
                    }
                    AppUtils.refreshLockScreenOff(activity);
                }

                break;
            }
            case 19: {
                String url = "https://play.google.com/apps/testing/" + activity.getPackageName();
                // If no app can open the testing-page URL, ActivityNotFoundException is caught and
                // a short toast is shown instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(activity, "No related activity found", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case 20: {
                // Same accessibility gate and LockMode.ONLY_LOCK extra as the previous shake row.
                if (!item.status) {
                    if (!AppUtils.isAccessibilityEnabled(activity)) {
                        WeakReference<HomeActivity> weakReference = new WeakReference<>(activity);
                        LockMode onlyAccessibility = LockMode.ONLY_LOCK;
                        Intent intent2 = new Intent(weakReference.get(), PermissionsActivity.class);
                        intent2.putExtra("type", onlyAccessibility);
                        Activity activity2 = weakReference.get();
                        if (activity2 != null) {
                            activity2.startActivity(intent2);
                        }
                        break;
                    }
                }

                if (!item.status) {
                    // ShakeUnlockToggleAction gets the item, and as in the previous shake row the
                    // dialog receives 14.
                    DialogUtils.showConfirmDialog(activity, false, null, null, null, new ShakeUnlockToggleAction(item, activity), 14);
                } else {
                    // Off path mirrors the previous shake row with
                    // PREFERENCE_SHAKE_UN_LOCK_SCREEN: both writes store false, with
                    // refreshLockService between them and refreshLockScreenOff last.
                    item.status = !item.status;
                    activity.getMainAdapter().notifyDataSetChanged();
                    SharedPreferences preferences = PrefsHelper.prefs;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor = editor.putBoolean("PREFERENCE_SHAKE_UN_LOCK_SCREEN", item.status);
                            if (editor != null) {
                                editor.apply();
                            }
                        }
                    }
                    AppUtils.refreshLockService(activity);
                    preferences = PrefsHelper.prefs;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor = editor.putBoolean("PREFERENCE_SHAKE_UN_LOCK_SCREEN", false);
                            if (editor != null) {
                                editor.apply();
                            }
                        }
                    }
                    AppUtils.refreshLockScreenOff(activity);
                }

                break;
            }
            default:
                break;
        }
        // Every break, including the early permission breaks, lands here, so each path not
        // diverted to an ad also returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
