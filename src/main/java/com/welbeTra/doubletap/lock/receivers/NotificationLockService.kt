/*
 * Handles two broadcast actions: one triggers a screen lock and the other asks
 * DoubleTapLockServiceMain to stop its foreground state. Locking first checks permissions, then
 * either shows a blank screen or locks the device. Before locking, it checks the
 * PREFERENCE_LOCK_SCREEN_OFF setting and AppUtils permission helpers. On API 28+ it tries an
 * accessibility global action through DetectTyping.instance, then falls back to
 * DevicePolicyManager.lockNow.
 */
package com.welbeTra.doubletap.lock.receivers

import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.welbeTra.doubletap.lock.R
import com.welbeTra.doubletap.lock.screens.BlankScreen
import com.welbeTra.doubletap.lock.services.DetectTyping
import com.welbeTra.doubletap.lock.services.DoubleTapLockServiceMain
import com.welbeTra.doubletap.lock.services.ServiceDoubleTapUnLockService
import app.utils.AppUtils
import app.lock.util.PrefsHelper
import ui.dialogs.DialogUtils

class NotificationLockService : BroadcastReceiver() {
    /**
     * Assigned only on the device-admin branch of lockScreen, so reading either field before that
     * branch runs throws UninitializedPropertyAccessException.
     */
    lateinit var devicePolicyManager: DevicePolicyManager
    lateinit var adminComponent: ComponentName

    override fun onReceive(context: Context, intent: Intent) {
        try {
            when {
                // An action matching neither string does nothing, and any exception from either
                // branch is printed and swallowed.
                AppUtils.equalsIgnoreCase("www.doubletaplock.xyz", intent.action, true) -> {
                    lockScreen(context)
                }
                AppUtils.equalsIgnoreCase("www.doubletaplock.dismiss", intent.action, true) -> {
                    val i = Intent(context, DoubleTapLockServiceMain::class.java)
                    // The same action that lockScreen sends on a missing overlay permission, but
                    // here without the "open" extra.
                    i.action = "com.welbeTra.doubletap.lock.unlock.stopforeground"

                    context.startService(i)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     fun lockScreen(context: Context) {
        // The prompt appears only when blank-screen mode is off and AppUtils.hasPermissions
        // returns false, and lockScreen then returns without locking.
        if (!PrefsHelper.getPrefBoolean(context, "PREFERENCE_LOCK_SCREEN_OFF", false) && !AppUtils.hasPermissions(context)) {
            DialogUtils.showAccessibilityPrompt(context, null, {
                // The prompt callback opens accessibility settings when accessibility is reported
                // enabled. Otherwise it requests device-admin activation for MyAdminReceiver, with
                // the description string as the explanation.
                if (AppUtils.isAccessibilityEnabled(context)) {
                    context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else {
                    val name = ComponentName(context, MyAdminReceiver::class.java)
                    val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, name)
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.resources.getString(R.string.description))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }, true, 1)
            return
        }
        var showAlert = false
        // On API 28+ without overlay permission, both lock preferences are cleared.
        // DoubleTapLockServiceMain is then started with "open" set to "permissions", and nothing
        // is locked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !AppUtils.isOverlayGranted(context)) {
            showAlert = true
            PrefsHelper.putPrefBoolean(context, "PREFERENCE_LOCK_SCREEN", false)
            PrefsHelper.putPrefBoolean(context, "PREFERENCE_LOCK_SCREEN_OFF", false)
            val intent = Intent(context, DoubleTapLockServiceMain::class.java)
            intent.action = "com.welbeTra.doubletap.lock.unlock.stopforeground"
            intent.putExtra("open", "permissions")
            context.startService(intent)
        }

        if (showAlert) {
            return
        }

        // Blank-screen mode replaces the real lock. FLAG_ACTIVITY_NEW_TASK is needed because a
        // receiver's context is not an activity.
        if (PrefsHelper.getPrefBoolean(context, "PREFERENCE_LOCK_SCREEN_OFF", false)) {
            context.startActivity(Intent(context, BlankScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // Without a running accessibility service, or when it throws, the device-admin
                    // lock below is used.
                    DetectTyping.instance?.let { it.performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN); return }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Device admin lock, also used when the accessibility lock fails
            try {
                devicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                adminComponent = ComponentName(context, MyAdminReceiver::class.java)
                // lockNow runs only while MyAdminReceiver is an active admin, and otherwise
                // nothing happens. After locking, ServiceDoubleTapUnLockService is stopped.
                if (devicePolicyManager.isAdminActive(adminComponent)) {
                    (context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager).lockNow()
                    context.stopService(Intent(context, ServiceDoubleTapUnLockService::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
