/*
 * Shows every launchable installed app in a list and marks the ones whose package names appear in
 * a JSON string array saved in preferences. setupViews reads that saved selection, asks the
 * package manager for launcher activities and turns each usable one into an AppListItem. It then
 * hands the items to a ViewBinderAdapter that has a single AppLockBinder. The binder gets a
 * SaveAppsListAction tied to this screen. Other code reaches the adapter through getMainAdapter,
 * which only works once setupViews has run.
 */
package com.welbeTra.doubletap.lock.screens

import app.utils.AppUtils

import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.viewbinding.ViewBinding
import app.home.actions.AppsListClickListener
import app.home.actions.SaveAppsListAction
import app.lock.ui.AppLockBinder
import app.lock.util.AdConfig
import app.lock.util.LockUtils
import app.lock.util.PrefsHelper
import app.model.AppListItem
import app.ui.adapter.ItemViewBinder
import app.ui.adapter.ViewBinderAdapter
import app.ui.base.BaseBindingActivity
import app.ui.binding.PermissionsBinding
import com.welbeTra.doubletap.lock.DoubleTapLockApplication
import com.welbeTra.doubletap.lock.R
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap

class AppsListScreen : BaseBindingActivity<PermissionsBinding>() {


    /**
     * Assigned only inside setupViews, so calling getMainAdapter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainAdapter: ViewBinderAdapter
    /**
     * Holds the same list instance that is passed to submitList, so it stays public for code
     * outside this class.
     */
    @JvmField val items = ArrayList<Any>()
    companion object {
        const val REQUEST_CODE = 0
    }
    override fun createBinding(): PermissionsBinding {
        return PermissionsBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        (binding.bannerContainer).let {
            (application as? DoubleTapLockApplication)?.let { lockApp ->
                LockUtils.showBanner(AdConfig.adProvider, WeakReference(this), lockApp, it)
            }
        }

            val selectedApps = mutableListOf<String?>()
            val installedApps: MutableList<AppListItem> = ArrayList()

        val json = PrefsHelper.prefs?.getString("PREFERENCE_APPS_LST", "")
        val jsonParser = Gson()
        val apps = jsonParser.fromJson(json, Array<String>::class.java)
        // When nothing is parsed, selectedApps stays empty and every app starts unlocked.
        if (apps != null)
            selectedApps.addAll(apps.asList())

            try {
                val pm = applicationContext.packageManager;

                val mainIntent = Intent(Intent.ACTION_MAIN, null)
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

                // There is one ResolveInfo per launcher activity, so a package with two launcher
                // activities produces two items.
                val pkgAppsList = applicationContext.packageManager.queryIntentActivities(mainIntent, 0) as ArrayList<*>

                for (resInfo in pkgAppsList) {
                    resInfo as ResolveInfo

                    val name = resInfo.loadLabel(pm).toString()
                    val componentName = resInfo.activityInfo.packageName
                    val icon = resInfo.loadIcon(pm)
                    // Entries with a blank label, a blank package name or no icon are skipped.
                    if (AppUtils.isNotNullOrEmpty(name) && AppUtils.isNotNullOrEmpty(componentName) && icon != null) {
                        // For example, a stored array holding "com.x.mail" marks that package's
                        // item as locked with ic_checked; every other package gets ic_uncheck.
                        val isLocked = selectedApps.contains(componentName)
                        installedApps.add(AppListItem(
                            name,
                            componentName,
                            isLocked,
                            icon,
                            if (isLocked) R.drawable.ic_checked else R.drawable.ic_uncheck
                        ))
                    }
                }
                AppUtils.log("sdvkdjapps list size " + installedApps.size)
            } catch (e: Exception) {
                // An exception ends the loop early, but the items gathered before it are still
                // added below.
                AppUtils.log("got into exception in get appslist function : " + e.message)
            }

            items.addAll(installedApps)

        // The adapter looks up its item binders by their key
        val binders = LinkedHashMap<Any, ItemViewBinder<*, *>>()
        val appLockBinder: ItemViewBinder<*, *> = AppLockBinder(SaveAppsListAction(this@AppsListScreen))
        // The key is the binder's model class, so items of that class are drawn by this binder.
        binders[appLockBinder.modelClass] = appLockBinder
        mainAdapter = ViewBinderAdapter(binders)
        binding.recyclerView.adapter = mainAdapter
        mainAdapter.submitList(items)

            binding.toolbar.setNavigationOnClickListener(AppsListClickListener(this))
            binding.toolbar.title = getString(R.string.apps_list)


    }
    fun getMainAdapter(): ViewBinderAdapter {
        return mainAdapter
    }
}
