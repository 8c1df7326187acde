/*
 * Runs a foreground service that watches for repeated taps anywhere on screen and locks the device
 * when the configured number of taps arrives within the tap interval. onCreate places a tiny
 * transparent overlay window. Its FLAG_WATCH_OUTSIDE_TOUCH makes the system report touches outside
 * the window to onTouch as ACTION_OUTSIDE. onTouch counts taps, asks isTouchAllowed whether the
 * current app and screen state permit locking, and calls lockScreen on the final tap.
 * onStartCommand posts the ongoing notification, registers the user-present receiver and handles
 * the stop action that lockScreen itself sends, while the companion fields hold tap settings and a
 * touch-block flag shared across the process.
 */
package com.welbeTra.doubletap.lock.services

import android.accessibilityservice.AccessibilityService
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationCompat

import com.google.gson.Gson

import com.welbeTra.doubletap.lock.R
import com.welbeTra.doubletap.lock.receivers.MyAdminReceiver
import com.welbeTra.doubletap.lock.receivers.NotificationLockService
import com.welbeTra.doubletap.lock.receivers.UnlockBroadCasteReceiver
import com.welbeTra.doubletap.lock.screens.BlankScreen
import com.welbeTra.doubletap.lock.screens.HomeActivity

import app.utils.AppUtils
import app.lock.util.PrefsHelper
import ui.dialogs.DialogUtils

import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class DoubleTapLockServiceMain : Service(), View.OnTouchListener {

    /**
     * Time of the last counted tap in epoch milliseconds, reset to 0 after a lock. It is volatile,
     * like tapCount, so every read sees the latest write.
     */
    @Volatile
    private var lastTapTime = 0L
    /**
     * Taps counted so far in the current run; 0 means no run is in progress.
     */
    @Volatile
    private var tapCount = 0

    /**
     * Layout for the overlay window, built in onCreate; it stays null until then, or if building
     * it threw.
     */
    private var overlayParams: WindowManager.LayoutParams? = null
    private var windowManager: WindowManager? = null
    /**
     * Packages that answer the HOME intent, minus the Settings app, plus the literal "android";
     * onCreate fills it once.
     */
    private val launcherPackages = ArrayList<String>()
    /**
     * Shared id for the foreground notification, and the request code of both notification action
     * PendingIntents.
     */
    private val notificationId = 101
    /**
     * onStartCommand creates and registers this at most once, and onDestroy unregisters it; the
     * null check there stops repeated start commands from registering it twice.
     */
    private var userPresentReceiver: UnlockBroadCasteReceiver? = null
    private var notificationManager: NotificationManager? = null
    private var userPresentFilter: IntentFilter? = null

    var iconBitmap: Bitmap? = null
    var notification: Notification? = null
    var unlockIntent: PendingIntent? = null
    var dismissIntent: PendingIntent? = null
    var unlockAction: NotificationCompat.Action? = null
    var dismissAction: NotificationCompat.Action? = null
    /**
     * Holds this app's package, every HOME-intent package and "android"; isTouchAllowed consults
     * it when the home-only preference is on.
     */
    var homePackages: List<String>? = null
    /**
     * Transparent 2x2 window added in onCreate; this service is its touch listener.
     */
    var overlayView : ImageView? = null


    /**
     * Builds the broadcast for the notification's Dismiss action. It shares notificationId as
     * request code with createUnlockIntent, but the different action keeps the two PendingIntents
     * distinct, because intent matching compares actions. FLAG_UPDATE_CURRENT refreshes the extras
     * of an existing match. From Android S a mutability flag must be given, so FLAG_IMMUTABLE is
     * added there.
     */
    fun createDismissIntent(): PendingIntent {
        val noticicationId = this.notificationId
        val intent = Intent(this, NotificationLockService::class.java)
        intent.action = "www.doubletaplock.dismiss"
        intent.putExtra("from", "notification")
        intent.putExtra("key_noticiation_id", noticicationId)
        val flags = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(
            applicationContext,
            notificationId,
            intent,
            flags
        )
    }

    /**
     * Builds the broadcast behind the notification's "Lock" action. It goes to the same receiver
     * as the dismiss intent, is told apart by its action string, and follows the same Android S
     * flag split.
     */
    fun createUnlockIntent(): PendingIntent {
        val noticicationId = this.notificationId
        val intent = Intent(this, NotificationLockService::class.java)
        intent.action = "www.doubletaplock.xyz"
        intent.putExtra("from", "notification")
        intent.putExtra("key_noticiation_id", noticicationId)
        return PendingIntent.getBroadcast(
            applicationContext,
            notificationId,
            intent,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            })
    }

    /**
     * Decides whether a tap may count toward a lock by checking, in order, the process-wide
     * touchBlocked flag, the home-only preference, the user's exclusion list, the screen state and
     * finally which app is on top. The first check that returns true or false ends the decision.
     * onTouch calls it for each touch event while locking is enabled, and it reads preferences
     * every time, so a changed setting applies on the next tap.
     */
    fun isTouchAllowed(): Boolean {
        AppUtils.log("canHandleTouch 01 - ${touchBlocked}")
        if (touchBlocked) {
            return false
        }
        AppUtils.log("canHandleTouch 02")
        // With home-only locking on, a known foreground package must be in homePackages. When the
        // foreground package is null or empty, or homePackages is not yet set, this check passes.
        if (PrefsHelper.getPrefBoolean(this, "PREFERENCE_ONLY_HOME_LOCK", false)) {
            AppUtils.log("canHandleTouch 02 - PREFERENCE_ONLY_HOME_LOCK - $${PrefsHelper.getPrefBoolean(this, "PREFERENCE_ONLY_HOME_LOCK", false)}")
            val foregroundPackage = AppUtils.getForegroundPackage(this)
            if (AppUtils.isNotNullOrEmpty(foregroundPackage) && homePackages != null) {
                if (!homePackages!!.contains(foregroundPackage)) {
                    return false
                }
            }
        }
        AppUtils.log("canHandleTouch 03")
        // The exclusion list is stored as a JSON string array. An empty stored string makes Gson
        // return null, which leaves home empty so nothing is excluded. Example: with
        // ["com.example.app"] stored, taps never lock while that package is in front.
        val home = ArrayList<String>()
        val hasHome = getSharedPreferences(
            packageName.replace(
                "//.",
                ""
            ), MODE_PRIVATE
        )
            ?.getString(
                "PREFERENCE_APPS_LST", ""
            )
        val items =
            Gson().fromJson(hasHome, Array<String>::class.java)
        if (items != null) {
            home.addAll(items.toList())
        }
        if (home.isNotEmpty() && home.contains(AppUtils.getForegroundPackage(this))) {
            return false
        }
        AppUtils.log("canHandleTouch 04")
        // A lit screen or a showing BlankScreen is enough; the task-based checks below run only
        // when neither holds.
        if (AppUtils.isScreenOn(this) || BlankScreen.currentActivity != null) {
            return true
        }
        // getRunningTasks is deprecated and on current Android returns only the caller's own
        // tasks, so this mainly detects whether this app is on top, and that case also allows the
        // tap.
        val mActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfos =
            mActivityManager.getRunningTasks(1)
        val isGetForegroundPackageEqualsToAppPackage =
            if (runningTaskInfos.isEmpty()) false else runningTaskInfos[0].topActivity!!.packageName.equals(
                packageName,
                ignoreCase = true
            )
        if (!isGetForegroundPackageEqualsToAppPackage) {
            var foregroundApp: String
            foregroundApp = try {
                val activityManager1 = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val info = activityManager1.getRunningTasks(1)
                val topActivity = info[0].topActivity
                topActivity!!.packageName

            } catch (e: Exception) {
                ""
            }

            // Resolves the default home app. When no default is chosen, the resolver activity from
            // the "android" package answers, and the branch below handles that case.
            var defaultLauncher = ""
            try {
                val selectHomeIntent = Intent(Intent.ACTION_MAIN)
                selectHomeIntent.addCategory(Intent.CATEGORY_HOME)
                val resolveInfo =
                    packageManager.resolveActivity(
                        selectHomeIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                val launcherPackage = resolveInfo?.activityInfo?.packageName
                if (launcherPackage != null) {
                    defaultLauncher = launcherPackage
                }
            } catch (e: java.lang.Exception) {
                defaultLauncher = ""
            }
            // An unknown top app refuses the tap.
            if (foregroundApp.isEmpty()) {
                return false
            }
            return try {
                // Without a default launcher, the top package passes only if its lowercased name
                // contains ".home" or "launcher". For example, a package ending in ".launcher3"
                // passes and one ending in ".browser" does not. With a default launcher, the top
                // package must match it, ignoring case.
                if (defaultLauncher.equals("android", ignoreCase = true)) {
                    if (!foregroundApp.lowercase(Locale.getDefault())
                            .contains(".home") && !foregroundApp.lowercase(Locale.getDefault())
                            .contains("launcher")
                    ) {
                        return false
                    }
                } else if (!foregroundApp.equals(defaultLauncher, ignoreCase = true)) {
                    return false
                }
                true
            } catch (e: java.lang.Exception) {
                false
            }
        }
        return true

    }

    /**
     * Locks the device by one of three routes, after two guards that may prompt the user or shut
     * the service down instead. First guard: outside screen-off mode and without the permissions
     * that AppUtils.hasPermissions checks, it shows a prompt and returns. Second guard: from API
     * 28, without an active device admin, it clears both lock preferences and sends itself the
     * stop action. Otherwise screen-off mode opens BlankScreen, a live accessibility instance on
     * API 28+ performs the global lock, and every other case calls lockNow.
     */
    fun lockScreen() {
        if (!PrefsHelper.getPrefBoolean(
                this,
                "PREFERENCE_LOCK_SCREEN_OFF",
                false
            ) && !AppUtils.hasPermissions(this)
        ) {
            // The prompt's callback opens accessibility settings when AppUtils reports
            // accessibility enabled, and otherwise opens the system screen for activating
            // MyAdminReceiver as device admin. NEW_TASK is needed because these activities start
            // from a service context.
            DialogUtils.showAccessibilityPrompt(this, null, {
                if (AppUtils.isAccessibilityEnabled(this)) {
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)

                } else {
                    val mAdminName = ComponentName(this, MyAdminReceiver::class.java)
                    val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    intent.putExtra(
                        DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                        mAdminName
                    )
                    intent.putExtra(
                        DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        resources.getString(R.string.description)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }, true, 1)
            return
        }
        // Clearing PREFERENCE_LOCK_SCREEN makes onTouch ignore taps from then on, and the stop
        // action, handled in onStartCommand, removes the notification and ends this service.
        if (Build.VERSION.SDK_INT >= 28 && !AppUtils.isAdminActive(this)) {
            PrefsHelper.putPrefBoolean(this, "PREFERENCE_LOCK_SCREEN", false)
            PrefsHelper.putPrefBoolean(this, "PREFERENCE_LOCK_SCREEN_OFF", false)
            val intent = Intent(this, DoubleTapLockServiceMain::class.java)
            intent.action = "com.welbeTra.doubletap.lock.unlock.stopforeground"
            startService(intent)
            return
        }
        if (PrefsHelper.getPrefBoolean(
                this,
                "PREFERENCE_LOCK_SCREEN_OFF",
                false
            )
        ) {
            startActivity(Intent(this, BlankScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else if (Build.VERSION.SDK_INT >= 28 && DetectTyping.instance != null) {
            try {
                val accessibinstance = DetectTyping.instance
                if (accessibinstance != null) {
                    accessibinstance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
                }
                // Once the lock request succeeds, the unlock-side service is stopped; an exception
                // skips that stop and is only printed.
                stopService(Intent(this, ServiceDoubleTapUnLockService::class.java))
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            // Below API 28, or while the accessibility service is not running, locking goes through
            // DevicePolicyManager.lockNow(), which throws unless this app is an active device admin.
            try {
                val devicePolicyManager = getSystemService(DEVICE_POLICY_SERVICE)
                        as DevicePolicyManager
                devicePolicyManager.lockNow()
                stopService(Intent(this, ServiceDoubleTapUnLockService::class.java))
            } catch (exception2: Exception) {
                exception2.printStackTrace()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStart(intent: Intent, startId: Int) {
        super.onStart(intent, startId)
    }

    /**
     * Prepares the launcher lists and the overlay window. The overlay must be added before any tap
     * can be seen. If adding it fails, the service keeps running without it and HomeActivity is
     * opened instead.
     */
    override fun onCreate() {
        super.onCreate()

        // The size guard fills launcherPackages only while it is empty.
        if (launcherPackages.size == 0) {
            val packageNames = ArrayList<String>()
            val launcherIntent = Intent(Intent.ACTION_MAIN)
            launcherIntent.addCategory(Intent.CATEGORY_HOME)
            val packageManager = packageManager

            val resolveInfoList = packageManager.queryIntentActivities(launcherIntent, 0)

            if (!resolveInfoList.isEmpty()) {
                for (resolveInfo in resolveInfoList) {
                    if (!resolveInfo.activityInfo.packageName.equals("com.android.settings", ignoreCase = true)) {
                        packageNames.add(resolveInfo.activityInfo.packageName)
                    }
                }
            }

            launcherPackages.addAll(packageNames)
            launcherPackages.add("android")
        }

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        // homePackages starts with this app, so taps over its own screens count when home-only
        // locking is on.
        val packages = ArrayList<String>()
        packages.add(packageName)
        val home = Intent(Intent.ACTION_MAIN)
        home.addCategory(Intent.CATEGORY_HOME)
        val resolveInfos = packageManager.queryIntentActivities(home, 0)
        for (resolveInfo in resolveInfos) {
            packages.add(resolveInfo.activityInfo.packageName)
        }
        packages.add("android")

        for (item in packages) {
        }

        homePackages = packages


        // Create invisible overlay view
        overlayView = object : AppCompatImageView(this, null) {
            // Returning false hands the event back unconsumed; the registered OnTouchListener
            // still sees it first.
            override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
                return false // Don't consume touch events - let them pass through
            }
        }

        overlayView?.setBackgroundColor(Color.TRANSPARENT)

        overlayView?.setOnTouchListener(this)

        // Setup window parameters
        try {
            // The window is 2x2 pixels at the top-left corner. FLAG_NOT_TOUCH_MODAL lets touches
            // outside it go to the windows beneath, and FLAG_WATCH_OUTSIDE_TOUCH still reports
            // each such touch here as ACTION_OUTSIDE, which is how taps over other apps reach
            // onTouch. From Android O apps must use TYPE_APPLICATION_OVERLAY, and older versions
            // use TYPE_PRIORITY_PHONE.
            overlayParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams(
                    2,
                    2,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,  // Use TYPE_APPLICATION_OVERLAY for Android O+,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or  // Don't take focus
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
                )
            } else {
                WindowManager.LayoutParams(
                    2,
                    2,
                    WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or  // Don't take focus
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
                )
            }

            overlayParams?.gravity = Gravity.TOP or Gravity.LEFT

            // Add the view to window manager
            windowManager?.addView(overlayView, overlayParams)
            // AppUtils.setupOverlay runs only after addView succeeds; onDestroy pairs it with
            // releaseOverlay.
            overlayView?.let {
                AppUtils.setupOverlay(it)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // addView throws when the window cannot be shown, for example without the
            // draw-over-other-apps permission, so HomeActivity is brought up instead; NEW_TASK is
            // required when starting it from a service.
            val newIntent = Intent(this, HomeActivity::class.java)
            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(newIntent)
        }

    }

    /**
     * Tears down in this order: overlay release and removal, then notifications, then the
     * user-present receiver. Each step has its own try, so one failure does not skip the rest.
     * overlayView is cleared only when removal succeeded.
     */
    override fun onDestroy() {
        super.onDestroy()
        overlayView?.let {
            try {
                AppUtils.releaseOverlay(it)
                windowManager?.let {
                    wm -> wm.removeView(overlayView)
                }
                overlayView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // cancelAll clears every notification this app posted, not only the foreground one.
            notificationManager?.cancelAll()
        } catch (exception3: Exception) {
            exception3.printStackTrace()
        }
        try {
            if (userPresentReceiver != null) {
                unregisterReceiver(userPresentReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Handles the stop action first. It then loads the tap settings and, on API 26+ or when the
     * notification preference is on, posts the foreground notification and registers the
     * user-present receiver. START_STICKY asks the system to recreate the service after it is
     * killed; the intent then arrives null, which the action check allows for.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent != null && intent.action != null && intent.action.equals(
                    "com.welbeTra.doubletap.lock.unlock.stopforeground",
                    ignoreCase = true
                )
            ) {
                // The "open" extra only adds a toast; the stop happens either way.
                if (intent.hasExtra("open") && Build.VERSION.SDK_INT >= 28) {
                    Toast.makeText(
                        this,
                        "Please enable all mandatory permissions to have better performance.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                stopForeground(true)
                stopSelf()
                return START_NOT_STICKY
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // -1 marks settings that are not yet loaded. Once loaded they stay in the companion object
        // for the whole process, shared with onTouch, which loads them the same way.
        if (tapsRequired == -1) {
            tapsRequired = PrefsHelper.getPrefInt(this, "PREFERENCE_NUMBER_OF_TAPS", 2)
            tapIntervalMs = AppUtils.getTapIntervalMs(tapsRequired)
        }
        // From API 26 the notification is always built, since a started foreground service must
        // post one through startForeground. Below that the preference decides, and without a
        // notification the service runs as a plain background service.
        if (Build.VERSION.SDK_INT >= 26 || PrefsHelper.getPrefBoolean(
                this,
                "PREFERENCE_SHOW_NOTIFICATION",
                true
            )
        ) {
            // Tapping the notification opens HomeActivity as a fresh task, because of CLEAR_TASK.
            val resultIntent = Intent(this, HomeActivity::class.java)
            resultIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val pendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    }
                )
            // The launcher icon is decoded on every start command and then scaled to 128x128 for
            // the large icon.
            this.iconBitmap = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher)
            if (this.notificationManager == null) {
                this.notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            }
            // Channels and groups exist only from API 26; creating an existing id again does not
            // duplicate it.
            if (Build.VERSION.SDK_INT >= 26) {
                this.notificationManager!!.createNotificationChannelGroup(
                    NotificationChannelGroup(
                        "chats_group",
                        "Chats"
                    )
                )
                val notificationChannel =
                    NotificationChannel("service_channel", "Service Notifications", 4)
                this.notificationManager!!.createNotificationChannel(notificationChannel)
            }

            val builder = NotificationCompat.Builder(this, "service_channel")
            builder.setContentTitle(StringBuilder(resources.getString(R.string.app_name)).append(
                " is running"
            ).toString())
            val access02Prefix =
                StringBuilder(resources.getString(R.string.app_name)).append(" is running")
            builder.setTicker(access02Prefix.toString())
            builder.setContentText("Touch to open")
            builder.setSmallIcon(R.drawable.ic_small_noti_circle)
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setWhen(0)
            var iconBmp =
                Bitmap.createScaledBitmap(this.iconBitmap!!, 128, 128, false)
            // Below API 27 the large icon is shrunk to the compat maximum size, keeping its aspect
            // ratio. Example: if both limits were 64 px, ratio = min(64/128, 64/128) = 0.5 and the
            // icon becomes ceil(64) x ceil(64) = 64x64. A 128x128 icon within the limits is left
            // alone. max(1, ...) keeps the divisor from being zero.
            if (iconBmp != null && Build.VERSION.SDK_INT < 27) {
                val resources = this.resources
                val rw = resources.getDimensionPixelSize(
                    R.dimen.compat_notification_large_icon_max_width
                )
                val rh =
                    resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height)
                if (iconBmp.width > rw || iconBmp.height > rh) {
                    val ratio =
                        min(rw.toDouble() / max(1, iconBmp.width).toDouble(), rh.toDouble() / max(
                            1, iconBmp.height
                        ).toDouble())
                    iconBmp = Bitmap.createScaledBitmap(
                        iconBmp,
                        Math.ceil(iconBmp.width.toDouble() * ratio).toInt(),
                        Math.ceil(iconBmp.height.toDouble() * ratio).toInt(),
                        true
                    )
                }
            }
            builder.setLargeIcon(iconBmp)
            builder.setContentIntent(pendingIntent)
            builder.setOngoing(true)
            builder.setColor(resources.getColor(R.color.greensea))
            // Action buttons are added only from API 24. If building them fails, the notification
            // is still posted, just without actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    unlockIntent = createUnlockIntent()
                    unlockAction = NotificationCompat.Action.Builder(
                        R.mipmap.ic_small_notification,
                        "Lock",
                        unlockIntent
                    ).build()

                    dismissIntent = createDismissIntent()
                    dismissAction = NotificationCompat.Action.Builder(
                        R.mipmap.ic_small_notification,
                        "Dismiss",
                        dismissIntent
                    ).build()
                    unlockAction?.let {
                        builder.addAction(it)
                    }
                    dismissAction?.let {
                        builder.addAction(it)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    AppUtils.log("gotinot exception ${exception.printStackTrace()}")
                }
            }
            val builder3 = builder.build()
            this.notification = builder3
            // startForeground reuses notificationId, so each start command replaces the same
            // notification rather than adding another one.
            startForeground(notificationId, builder3)
            try {
                // The receiver is registered once per service; onDestroy unregisters it.
                if (userPresentReceiver == null) {
                    this.userPresentFilter = IntentFilter("android.intent.action.USER_PRESENT")
                    userPresentReceiver = UserPresentReceiver()
                    registerReceiver(this.userPresentReceiver, this.userPresentFilter)
                }
            } catch (exception2: Exception) {
                exception2.printStackTrace()
                AppUtils.log("gotinot exception2 ${exception2.printStackTrace()}")
            }
        }
        return START_STICKY
    }

    companion object {
        /**
         * Longest gap in ms allowed between consecutive taps; it stays 200 until
         * AppUtils.getTapIntervalMs replaces it based on the tap count.
         */
        @JvmField var tapIntervalMs = 200L
        /**
         * Number of taps that triggers a lock; -1 means it has not yet been read from
         * PREFERENCE_NUMBER_OF_TAPS, which defaults to 2.
         */
        @JvmField var tapsRequired = -1
        /**
         * While this is true, isTouchAllowed refuses every tap; UserPresentReceiver clears it when
         * the user unlocks.
         */
        @JvmField var touchBlocked = false
    }


    /**
     * Counts taps and locks on the last one of a quick run. Only ACTION_DOWN or ACTION_OUTSIDE
     * counts, and only while PREFERENCE_LOCK_SCREEN is on and isTouchAllowed agrees. It always
     * returns false, so the touch is never consumed. Trace with tapsRequired 2 and a 200 ms
     * interval: a tap at 1000 sets the count to 1. A second tap at 1150 is within 200 ms, so the
     * state resets and the device locks. Had the second tap come at 1300, the count would restart
     * at 1.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        AppUtils.log("gotinot  onTap 1")

        if (PrefsHelper.getPrefBoolean(this, "PREFERENCE_LOCK_SCREEN", false)) {
            if (tapsRequired == -1) {
                tapsRequired =
                    PrefsHelper.getPrefInt(this, "PREFERENCE_NUMBER_OF_TAPS", 2)
                tapIntervalMs = AppUtils.getTapIntervalMs(tapsRequired)
            }

            val isTapEvent = motionEvent.action == MotionEvent.ACTION_OUTSIDE ||
                    motionEvent.action == MotionEvent.ACTION_DOWN
            AppUtils.log("gotinot  onTap 1.1 ${motionEvent.action}")
            AppUtils.log("gotinot  onTap 1.2 ${isTapEvent}")
            AppUtils.log("gotinot  onTap 1.3 ${isTouchAllowed()}")

            if (isTapEvent && isTouchAllowed()) {
                AppUtils.log("gotinot  onTap 2")
                val currentTime = System.currentTimeMillis()
                // The middle branch runs only when tapsRequired is 3 or more. With 3 taps, a
                // second tap within the interval raises the count to 2, and the last branch then
                // judges the third tap.
                if (tapCount == 0) {
                    tapCount++
                    lastTapTime = currentTime
                } else if (tapCount < tapsRequired - 1) {
                    if (currentTime - lastTapTime <= tapIntervalMs) {
                        tapCount++
                    } else {
                        tapCount = 1
                    }
                    lastTapTime = currentTime
                } else {
                    if (currentTime - lastTapTime <= tapIntervalMs) {
                        // Clearing the state before lockScreen means the first tap after waking
                        // starts a new run.
                        tapCount = 0
                        lastTapTime = 0L
                        lockScreen()
                        return false
                    } else {
                        // A late final tap becomes the first tap of a new run.
                        tapCount = 1
                    }
                    lastTapTime = currentTime
                }
            }
        }

        return false
    }

    /**
     * Lets the base receiver handle the broadcast first, then clears touchBlocked on
     * ACTION_USER_PRESENT, which is sent when the user gets past the keyguard.
     */
    class UserPresentReceiver : UnlockBroadCasteReceiver() {
        override fun onReceive(mContext: Context, intent: Intent) {
            super.onReceive(mContext, intent)
            if (intent.action == Intent.ACTION_USER_PRESENT) {
                touchBlocked = false
            }
        }
    }
}
