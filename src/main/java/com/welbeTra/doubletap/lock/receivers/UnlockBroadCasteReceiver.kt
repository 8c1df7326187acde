package com.welbeTra.doubletap.lock.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.lock.util.PrefsHelper
import app.utils.AppUtils
import com.welbeTra.doubletap.lock.services.ServiceDoubleTapUnLockService

/**
 * Boot: brings the lock service back when the restart-on-boot switch and the lock switch are on.
 * User present: starts the shake service again, which the lock paths stop when they lock (it
 * stops itself when neither shake switch is on). DoubleTapLockServiceMain.UserPresentReceiver
 * extends this.
 */
open class UnlockBroadCasteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            // The restart-on-boot switch is on when unset, as the settings row shows it.
            if (PrefsHelper.getPrefBoolean(context, "PREFERENCE_REBOOT_ON", true)
                && PrefsHelper.getPrefBoolean(context, "PREFERENCE_LOCK_SCREEN", false)
            ) {
                AppUtils.refreshLockService(context)
            }
        } else if (intent.action == Intent.ACTION_USER_PRESENT) {
            context.startService(Intent(context, ServiceDoubleTapUnLockService::class.java))
        }
    }
}
