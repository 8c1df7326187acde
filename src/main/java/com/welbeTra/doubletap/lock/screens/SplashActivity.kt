/*
 * Decides how the app starts. It either goes straight to HomeActivity with cached ad settings when
 * the last Firebase sync is recent, or it fetches remote config from the "AdsDebug" database node.
 * While fetching, a 9-second timeout task and fallback callbacks run. Results land in shared
 * singletons (AdConfig, UpdateConfig) and on the DoubleTapLockApplication object. An update dialog
 * may send the user to the store. onResume then moves on to home only if the installed version is
 * not older than the remote versions.
 */
package com.welbeTra.doubletap.lock.screens

import app.utils.AppUtils

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.config.ConfigSnapshotListener
import app.config.SplashTimeoutTask
import app.home.actions.OpenLinkClickListener
import app.home.actions.SplashCancelListener
import app.lock.util.AdConfig
import app.lock.util.LockUtils
import app.lock.util.PrefsHelper
import app.lock.util.UpdateConfig
import app.ui.base.BaseBindingActivity
import app.ui.binding.ItemTextBinding
import com.google.firebase.database.FirebaseDatabase
import com.welbeTra.doubletap.lock.DoubleTapLockApplication
import com.welbeTra.doubletap.lock.R
import java.lang.ref.WeakReference

class SplashActivity : BaseBindingActivity<ItemTextBinding>() {

    /**
     * Set at the start of setupViews. onResume and loadAdConfig use it through safe calls, so
     * before that point they just skip the application work.
     */
    @JvmField
    var app: DoubleTapLockApplication? = null

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun createBinding(): ItemTextBinding {
        // Builds the binding by hand, checking tv1 first and then txt_wait.
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // Tracks which id is being checked, so the exception names the first view that is missing;
        // if tv1 exists but txt_wait does not, the message names txt_wait.
        var missingId = R.id.tv1
        val tv1 = view.findViewById<AppCompatTextView>(R.id.tv1)
        if (tv1 != null) {
            missingId = R.id.txt_wait
            val txtWait = view.findViewById<AppCompatTextView>(R.id.txt_wait)
            if (txtWait != null) {
                return ItemTextBinding(view as ConstraintLayout, tv1, txtWait)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // A cast to the wrong type throws ClassCastException here, before any config work starts.
        app = applicationContext as DoubleTapLockApplication

        app?.loadAdSettings()
        // Skip Firebase fetch if last sync was recent (within 2 days)
        if (System.currentTimeMillis() - PrefsHelper.getPrefLong(
                this,
                "PREF_LAST_FIREBASE_SYNC",
                0L
            ) <= 172800000L
        ) {
            loadAdConfig()
            navigateToHome()
            return
        }

        app?.let { splashApp ->
            val onConfigFetched: (String, String, String, Boolean) -> Unit = { message, button, link, mandatory ->
                showUpdateDialog(message, button, link, mandatory)
            }
            val onConfigCached: () -> Unit = { navigateToHome() }
            val onInitializationError: () -> Unit = { loadAdConfig(); navigateToHome() }

            UpdateConfig.message = splashApp.getString(R.string.update_message)
            UpdateConfig.buttonTitle = splashApp.getString(R.string.update)
            UpdateConfig.currentAppVersion = AppUtils.getAppVersion(splashApp)
            // The package name is appended so the store link points at this app.
            UpdateConfig.navigationLink = "https://play.google.com/store/apps/details?id=" + splashApp.packageName + "&hl=en"

            // configRequestTime is reset, and it becomes the current time only on the online branch.
            splashApp.configRequestTime = 0L

            try {
                if (!AppUtils.isNetworkAvailable(splashApp)) {
                    splashApp.logEvent("event_splash_no_internet")
                    onInitializationError()
                } else {
                    splashApp.configRequestTime = System.currentTimeMillis()
                    splashApp.logEvent("event_splash_has_internet")

                    splashApp.database = FirebaseDatabase.getInstance()
                    splashApp.rootReference = splashApp.database?.getReference()
                    splashApp.adsDebugReference = splashApp.rootReference?.child("AdsDebug")

                    val bundle = LockUtils.buildAnalyticsBundle(splashApp)
                    splashApp.logEventWithBundle(
                        "AppOpen",
                        bundle ?: Bundle()
                    )
                    // Handler() binds to the current thread's looper, and after 9000 ms (9 s) it
                    // runs SplashTimeoutTask with the fallback callback.
                    Handler().postDelayed(SplashTimeoutTask(splashApp, onInitializationError), 9000)

                    val snapshotTarget = splashApp.adsDebugReference
                    if (snapshotTarget != null) {
                        // A single-value listener fires once with the current snapshot and then
                        // detaches.
                        snapshotTarget.addListenerForSingleValueEvent(ConfigSnapshotListener(
                            splashApp,
                            onConfigFetched,
                            onConfigCached,
                            onInitializationError
                        ))
                    } else {
                        // If any link in the database, rootReference, adsDebugReference chain is
                        // null, fall back instead of waiting.
                        onInitializationError()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // isConfigSettled is set before the fallback so later checks see the config step as
                // settled.
                splashApp.isConfigSettled = true
                onInitializationError()
            }
        }
    }

    /**
     * Starts HomeActivity and then finishes the splash, so Back does not return to it.
     */
    fun navigateToHome() {
        val weakReference = WeakReference(this)
        val intent = Intent(weakReference.get(), HomeActivity::class.java)
        weakReference.get()?.startActivity(intent)
        finish()
    }

    fun loadAdConfig() {
        // Load persisted remote config values from PrefsHelper
        AdConfig.showAds = PrefsHelper.getPrefString("PREF_SHOW_ADS", AdConfig.showAds)
        AdConfig.showRewardAds = PrefsHelper.getPrefString("PREF_SHOW_REWARD_ADS", AdConfig.showRewardAds)
        AdConfig.showBannerAds = PrefsHelper.getPrefString("PREF_SHOW_BANNER_ADS", AdConfig.showBannerAds)
        AdConfig.adMobRewardId = PrefsHelper.getPrefString("PREF_ADMOB_REWARD_AD_ID", AdConfig.adMobRewardId)
        AdConfig.adMobBannerId = PrefsHelper.getPrefString("PREF_ADMOB_BANNER_AD_ID", AdConfig.adMobBannerId)
        AdConfig.facebookInterstitialId = PrefsHelper.getPrefString("PREF_FACEBOOK_INTERSTRIAL_ID", AdConfig.facebookInterstitialId)
        AdConfig.facebookBannerId = PrefsHelper.getPrefString("PREF_FACEBOOK_BANNER_ID", AdConfig.facebookBannerId)
        AdConfig.adProvider = PrefsHelper.getPrefString("PREF_AD_TYPE", AdConfig.adProvider)
        AdConfig.adFailStrategy = PrefsHelper.getPrefString("PREF_ACTIVATE_AD_FAIL_STARTAGY", AdConfig.adFailStrategy)
        // Called after the fields are updated, so the application reloads ad settings from the new
        // values.
        app?.loadAdSettings()
    }

    override fun onResume() {
        super.onResume()
        // Acts only when isStoreLinkOpened is true; a normal resume does nothing here.
        if (app?.isStoreLinkOpened == true) {
            // Navigate unless the remote or the minimum version is newer than the installed one
            val shouldNavigate = if ((AppUtils.isNotNullOrEmpty(UpdateConfig.optionalVersion) || AppUtils.isNotNullOrEmpty(UpdateConfig.mandatoryVersion)) && AppUtils.isNotNullOrEmpty(AppUtils.getAppVersion(this))) {
                val currentVersion = AppUtils.toVersionNumber(AppUtils.getAppVersion(this))
                val remoteVersionCode = AppUtils.toVersionNumber(UpdateConfig.optionalVersion)
                val minVersionCode = AppUtils.toVersionNumber(UpdateConfig.mandatoryVersion)
                // For example, if toVersionNumber gives 5 for the installed build and 6 for the
                // optional version, 6 > 5 and the user stays on the splash.
                !(remoteVersionCode > currentVersion || minVersionCode > currentVersion)
            } else {
                // When no remote version is known, or the installed version string is blank, there
                // is nothing to compare, so the screen navigates.
                true
            }
            if (shouldNavigate) {
                navigateToHome()
            }
        }
    }

    /**
     * The dialog cannot be cancelled. A mandatory update leaves only the store button, while an
     * optional one also gets a Cancel button handled by SplashCancelListener.
     */
    fun showUpdateDialog(message: String, buttonTitle: String, storeLink: String, isMandatory: Boolean) {
        try {
            (application as? DoubleTapLockApplication)?.logEvent("event_update_popup_shown")

            val builder = AlertDialog.Builder(this).apply {
                setMessage(message)
                setTitle(getString(R.string.app_name))
                setCancelable(false)
                setPositiveButton(buttonTitle, OpenLinkClickListener(this@SplashActivity, message, buttonTitle, storeLink, isMandatory))
                if (!isMandatory) {
                    setNegativeButton(getString(R.string.cancel), SplashCancelListener(this@SplashActivity))
                }
            }
            builder.create().show()
        } catch (e: Exception) {
            // If the dialog cannot be built or shown, the user goes straight to home instead of
            // being stuck on the splash.
            navigateToHome()
        }
    }
}
