/*
 * Builds and runs the app's home settings screen: a list of section headers and option rows whose
 * switch states come from stored preferences combined with live system checks, drawn in a
 * RecyclerView. setupViews fills the shared items list once, registers one binder per row model
 * class and submits that same list to the adapter. Later calls (onResume, enableLockScreen,
 * toggleItem) change fields of those row objects in place and then call notifyDataSetChanged, so
 * every refresh depends on the adapter still holding the items list. The screen also requests
 * reward ads through the application object, shows a manufacturer auto-start dialog until the user
 * confirms it, and toggles a loading overlay.
 */
package com.welbeTra.doubletap.lock.screens

import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.home.actions.BooleanIgnoreAction
import app.home.actions.EmptyHomeAction
import app.home.actions.HomeAdsErrorAction
import app.home.actions.HomeBooleanAction
import app.home.actions.HomeNoopAction
import app.home.actions.MenuActionHandler
import app.home.actions.NoopUnitAction
import app.home.actions.SettingsDataAction
import app.lock.ui.ActionBinder
import app.lock.ui.HeaderBinder
import app.lock.util.PrefsHelper
import app.lock.util.SettingType
import app.model.ActionType
import app.model.CommonItem
import app.model.HeaderItem
import app.ui.adapter.ItemViewBinder
import app.ui.adapter.ViewBinderAdapter
import app.ui.base.BaseBindingActivity
import app.ui.binding.RecyclerScreenBinding
import app.utils.AppUtils
import com.welbeTra.doubletap.lock.DoubleTapLockApplication
import com.welbeTra.doubletap.lock.R
import com.welbeTra.doubletap.lock.utils.views.TextViewPlus
import ui.dialogs.CancelThenRunClick
import ui.dialogs.DialogUtils
import ui.dialogs.DismissAndSucceedClick
import ui.dialogs.DismissDialogClick
import java.lang.ref.WeakReference

/**
 * The binding is created in createBinding as a RecyclerScreenBinding, which is why the later casts
 * of binding to that type hold.
 */
class HomeActivity : BaseBindingActivity<ViewBinding>() {

    companion object{
        const val DEFAULT_INDEX = 0
    }

    /**
     * Shared row list holding HeaderItem and CommonItem objects. It is filled once in setupViews
     * and handed to the adapter, so its rows are mutated in place rather than replaced.
     */
    @JvmField val items = ArrayList<Any>()

    /**
     * Assigned in setupViews. Any method that calls notifyDataSetChanged on it before then throws,
     * because it is lateinit.
     */
    lateinit var mainAdapter: ViewBinderAdapter

    /**
     * Set in setupViews from applicationContext and used only for event logging; it is null until
     * then, so those log calls are skipped.
     */
    @JvmField var app:DoubleTapLockApplication? = null


    /**
     * Builds rows in display order: a header, the lock switches, a second header, the permission
     * and behaviour rows, a third header, then the app links. Each switch row is shown on only
     * when its stored preference is true and the system feature it needs is present. For example,
     * a stored lock preference of true with the lock service off shows the switch off.
     */
    override fun setupViews() {

        val list = ArrayList<Any>()

        // Both checks are read once here and reused for every switch that depends on them.
        val isShakeSupported = AppUtils.isShakeSupported(this)

        val isAccessEnabled = AppUtils.isLockServiceEnabled(this)

        // Headers are built with an empty second field and the value 2.
        list.add(HeaderItem(getString(R.string.header_1), "", 2))

        var model = CommonItem(
            getString(R.string.option_1),
            getString(R.string.desp_1),
            R.drawable.ic_power,
            false, (PrefsHelper.prefs?.getBoolean("PREFERENCE_LOCK_SCREEN", false) ?: false) && isAccessEnabled,
            ActionType.SWITCH,
            SettingType.ONLYLOCK
        )
        list.add(model)

        model = CommonItem(
            getString(R.string.option_2),
            getString(R.string.desp_2),
            R.drawable.ic_screen_off,
            false, (PrefsHelper.prefs?.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", false) ?: false) && isAccessEnabled,
            ActionType.SWITCH,
            SettingType.SCREENON
        )
        list.add(model)



        // Both shake rows pass true in the fourth field, unlike the other rows, and are shown on
        // only when AppUtils reports shake support.
        model = CommonItem(
            getString(R.string.option_15),
            getString(R.string.desp_15),
            R.drawable.ic_shake_lock,
            true,
            (PrefsHelper.prefs?.getBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", false) ?: false) && isShakeSupported,
            ActionType.SWITCH,
            SettingType.SHAKE_LOCK
        )
        list.add(model)

        model = CommonItem(
            getString(R.string.option_18),
            getString(R.string.desp_18),
            R.drawable.ic_shake_lock,
            true,
            (PrefsHelper.prefs?.getBoolean("PREFERENCE_SHAKE_UN_LOCK_SCREEN", false) ?: false) && isShakeSupported,
            ActionType.SWITCH,
            SettingType.SHAKE_UN_LOCK
        )
        list.add(model)

        list.add(HeaderItem(getString(R.string.header_2), "", 2))

        var description = getString(R.string.accesbility_permissions)
        // The longer description is built only when permission is restricted, but the
        // accessibility row is added only when it is not.
        if (AppUtils.isPermissionRestricted(this)) {
            description = description + " " + getString(R.string.accesbility_permissions_usage_two) + " "
        }
        model = CommonItem(
            getString(R.string.option_3),
            description,
            R.drawable.ic_accessibility,
            false, AppUtils.isAccessibilityEnabled(this),
            ActionType.SWITCH,
            SettingType.ACCESSIBILITY
        )
        if (!AppUtils.isPermissionRestricted(this)) list.add(model)

        // The notification switch appears only below API 26 (Android O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            model = CommonItem(
                getString(R.string.option_4),
                getString(R.string.desp_4),
                R.drawable.ic_notificationsss,
                false, PrefsHelper.prefs?.getBoolean("PREFERENCE_SHOW_NOTIFICATION", false) ?: false,
                ActionType.SWITCH,
                SettingType.SHOWNOTIFICATION
            )
            list.add(model)
        }

        // Stored on only counts when usage access is also granted; onResume recomputes this value
        // on return.
        model = CommonItem(
            getString(R.string.option_5),
            getString(R.string.desp_5),
            R.drawable.ic_home_only,
            false, (PrefsHelper.prefs?.getBoolean("PREFERENCE_ONLY_HOME_LOCK", false) ?: false) && AppUtils.hasUsageAccess(
                this
            ),
            ActionType.SWITCH,
            SettingType.LOCKONLYHOME
        )
        list.add(model)


        // ARROW rows always start with status false because their status is not read from
        // preferences.
        model = CommonItem(
            getString(R.string.option_6),
            getString(R.string.desp_6),
            R.drawable.ic_shortcuts,
            false, false,
            ActionType.ARROW,
            SettingType.SHORTCUT
        )
        list.add(model)

        model = CommonItem(
            getString(R.string.option_7),
            getString(R.string.desp_7),
            R.drawable.ic_screen_off,
            false, false,
            ActionType.ARROW,
            SettingType.NUMBERTAPS
        )
        list.add(model)


        // The description resource depends on AppUtils.aboveAndroidVersion called with 30.
        model = CommonItem(
            getString(R.string.option_13),
            getString(if (AppUtils.aboveAndroidVersion(this, 30)) R.string.desp_13 else R.string.desp_13_simple),
            R.drawable.ic_lockonapps,
            false, false,
            ActionType.ARROW,
            SettingType.APPLEVELLOCK
        )
        list.add(model)

        // This preference defaults to true, unlike the others here, so the reboot switch starts on
        // when it has never been set.
        model = CommonItem(
            getString(R.string.option_14),
            getString(R.string.desp_14),
            R.drawable.ic_reboot,
            false, PrefsHelper.prefs?.getBoolean("PREFERENCE_REBOOT_ON", true) ?: true,
            ActionType.SWITCH,
            SettingType.RESTARTONBOOT
        )
        list.add(model)

        val brandMng = Build.MANUFACTURER
        // The auto-start row is added only for manufacturers that AppUtils.isAutoStartManufacturer
        // accepts. The same check controls the dialog at the end of this method.
        if (AppUtils.isAutoStartManufacturer(brandMng)) {
            model = CommonItem(
                getString(R.string.option_8),
                getString(R.string.desp_8),
                R.drawable.ic_settings,
                false, false,
                ActionType.ARROW,
                SettingType.SETTINGS
            )
            list.add(model)
        }

        list.add(HeaderItem(getString(R.string.header_3), "", 2))


        model = CommonItem(
            getString(R.string.option_17),
            getString(R.string.desp_17),
            R.drawable.ic_beta_program,
            false, false,
            ActionType.ARROW,
            SettingType.BETA_ACCESS
        )
        list.add(model)


        model = CommonItem(
            getString(R.string.option_9),
            getString(R.string.desp_9),
            R.drawable.ic_rateus,
            false, false,
            ActionType.ARROW,
            SettingType.RATEUS
        )
        list.add(model)

        model = CommonItem(
            getString(R.string.option_10),
            getString(R.string.desp_10),
            R.drawable.ic_sharee,
            false, false,
            ActionType.ARROW,
            SettingType.SHARE
        )
        list.add(model)

        model = CommonItem(
            getString(R.string.option11),
            getString(R.string.desp_11),
            R.drawable.ic_mail,
            false, false,
            ActionType.ARROW,
            SettingType.FEEDBACK
        )
        list.add(model)

        model = CommonItem(
            getString(R.string.option12),
            getString(R.string.desp_12),
            R.drawable.ic_uninstall,
            false, false,
            ActionType.ARROW,
            SettingType.UNINSTALL
        )
        // Like the accessibility row, uninstall is hidden when permission is restricted.
        if (!AppUtils.isPermissionRestricted(this)) list.add(model)



        // The rows are copied into the shared field so other methods can find and change them by
        // SettingType.
        items.addAll(list)
        app = applicationContext as DoubleTapLockApplication

        // Binders are keyed by the model class they render, so one binder serves each row type.
        // Registering a second binder for the same class would replace the first.
        val binderMap = LinkedHashMap<Any, ItemViewBinder<*, *>>()

        val clickes = MenuActionHandler(this)
        val binder = ActionBinder(clickes)
        binderMap[binder.modelClass] = binder

        val header = SettingsDataAction(this)
        val headerBinder = HeaderBinder(header)
        binderMap[headerBinder.modelClass] = headerBinder

        mainAdapter = ViewBinderAdapter(binderMap)

        (binding as RecyclerScreenBinding).recyclerView.adapter = mainAdapter
        // The adapter receives the items field itself, not the local list, so changes made to
        // items later are shown after notifyDataSetChanged.
        mainAdapter.submitList(items)


        if (AppUtils.isNetworkAvailable(this)) {
            // An ad is requested only when online and one of the two reward timestamps passes
            // AppUtils.wasRewardShown. Otherwise a distinct event is logged for each reason.
            if( AppUtils.wasRewardShown(this, "PREF_LASTSHOWNREWARDAD") ||
                AppUtils.wasRewardShown(this, "PREF_LASTSHOWNREWARDAD_SHAKE_LOCK")){
                (applicationContext as DoubleTapLockApplication).showRewardAd("", WeakReference(this),
                    EmptyHomeAction(this),
                    BooleanIgnoreAction.INSTANCE,NoopUnitAction.INSTANCE,"PREF_LASTSHOWNREWARDAD")
            }else{
                app?.logEvent("eventAdNotLoadedNotRequiredReward")
            }
        } else {
            app?.logEvent("RewardAdNotLoadedNoInternet")
        }

        // When the lock preference is on and the service is enabled, the service is refreshed so
        // it picks up the current settings.
        if ((PrefsHelper.prefs?.getBoolean("PREFERENCE_LOCK_SCREEN", false) ?: false) && AppUtils.isLockServiceEnabled(
                this
            )
        ) {
            AppUtils.refreshLockService(this)
        }

        if (AppUtils.isAutoStartManufacturer(brandMng)) {
            // The flag is written only inside the dialog's action callback, so the dialog returns
            // on each setupViews until the user takes that action.
            if (!(PrefsHelper.prefs?.getBoolean("IS_APP_SETTINGS_SHOWN_AUTO_START", false) ?: false)) {
                showAutoStartDialog()
            }

        }
    }

    /**
     * Flips the row's status, stores the new value under the key shown, and redraws the whole
     * list.
     */
    fun toggleItem(model: CommonItem){
        model.status = !model.status
        PrefsHelper.prefs?.edit()?.putBoolean("PREFERENCE_SMART_BATTERY_HEALTH", model.status)?.apply()
        mainAdapter.notifyDataSetChanged()
    }


    /**
     * Online, asks for confirmation before loading an ad for the given preference key; offline,
     * logs the event and shows an error alert instead.
     */
    fun showRewardAd(pref:String) {

        if (AppUtils.isNetworkAvailable(this)) {
            // Runs only when the positive button is clicked. The loading overlay is shown first,
            // and the three action objects receive the result and error callbacks.
            val positive = {
                setLoading(true)
                (applicationContext as DoubleTapLockApplication)
                    .showRewardAd(
                        "",
                        WeakReference(this@HomeActivity),
                        HomeNoopAction(this@HomeActivity),
                        HomeBooleanAction(this@HomeActivity),
                        HomeAdsErrorAction(this@HomeActivity),pref)
            }
            val title = getString(R.string.ad_header)
            val desp = getString(R.string.ad_view_msg)
            // A cancelable custom dialog without a title bar, filled from the shared alert layout.
            // Its positive button is wired with both the dialog and the ad lambda, and its
            // negative button only with the dialog.
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_alert_common)
            (dialog.findViewById<View>(R.id.tv_dialog_titile) as TextView).text = title
            (dialog.findViewById<View>(R.id.tv_dialog_desp) as TextView).text = desp
            (dialog.findViewById<View>(R.id.tv_dialog_positive) as AppCompatTextView).setOnClickListener(DismissAndSucceedClick(dialog, positive))
            (dialog.findViewById<View>(R.id.tv_dialog_negative) as AppCompatTextView).setOnClickListener(DismissDialogClick(dialog))
            dialog.show()

        } else {
            this.app?.logEvent("RewardAdNotLoadedNoInternet")
            // An empty lambda, so the OK handler runs no extra work after its own.
            val runnable = {}
            // The alert cannot be cancelled by back or outside taps, so OK is the only way to
            // close it.
            AlertDialog.Builder(this).apply {
                setMessage(getString(R.string.internet_error_firebase))
                setCancelable(false)
                setPositiveButton(getString(R.string.okay), CancelThenRunClick(runnable))
            }.create().apply {
                setTitle(getString(R.string.app_name))
                show()
            }
        }
    }

    /**
     * Writes both lock preferences as true and marks the matching rows on so the list matches
     * storage without being rebuilt.
     */
    fun enableLockScreen(){
        PrefsHelper.prefs?.edit()?.putBoolean("PREFERENCE_LOCK_SCREEN", true)?.apply()
        PrefsHelper.prefs?.edit()?.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true)?.apply()
        for (obj in items) {
            if (obj is CommonItem) {
                val commonItem = obj
                if (commonItem.clickType == SettingType.ONLYLOCK || commonItem.clickType == SettingType.SCREENON) {
                    commonItem.status =true
                }
            }
        }
        mainAdapter.notifyDataSetChanged()
        // The lock service is refreshed after the preferences are written, so it reads the new
        // values.
        AppUtils.refreshLockService(this)
    }


    /**
     * Recomputes the two rows whose state can change in system settings while this screen is in
     * the background, then redraws.
     */
    override fun onResume() {
        super.onResume()

        // The filter keeps only these two types, so the else branch below is not reached by any
        // filtered row.
        val list = items.filter {
            it is CommonItem && (it.clickType == SettingType.ACCESSIBILITY || it.clickType == SettingType.LOCKONLYHOME)
        }
        for (item in list) {
            if (item is CommonItem)
                item.status = when (item.clickType) {
                    SettingType.ACCESSIBILITY -> {
                        AppUtils.isAccessibilityEnabled(this)
                    }
                    SettingType.LOCKONLYHOME -> {
                        (PrefsHelper.prefs?.getBoolean("PREFERENCE_ONLY_HOME_LOCK", false) ?: false) && AppUtils.hasUsageAccess(this)
                    }
                    else -> {
                        continue
                    }
                }
        }

        mainAdapter.notifyDataSetChanged()


    }



    /**
     * Shows auto-start guidance made of five resource strings with two bold ranges. The confirm
     * action records that the dialog was handled and tries to open a manufacturer-specific
     * auto-start screen.
     */
    fun showAutoStartDialog() {
        val point_1 = resources.getString(R.string.settings_dialog_str_one)
        val point_2 = resources.getString(R.string.settings_dialog_str_two)
        val point_3 = resources.getString(R.string.settings_dialog_str_three)
        val point_4 = resources.getString(R.string.settings_dialog_str_four)
        val point_5 = resources.getString(R.string.settings_dialog_str_fice)
        // Only the first two joins add a space; points three, four and five are joined directly.
        val message = point_1 + " " + point_2 + " " + point_3 + point_4 + point_5
        val spannable = SpannableString(message)

        // The first bold range covers point_2 exactly. For example, if point_1 has 10 characters
        // and point_2 has 5, the range is 11 to 16, skipping the space at index 10.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD), point_1.length + 1,
            point_1.length + 1 + point_2.length, 0
        )

        // The start, point_1 + point_2 + point_3 + point_4 lengths plus 2 for the two spaces, is
        // where point_5 begins; the end is one less than the message length.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD), point_1.length + 2 + point_2.length + point_3.length + point_4.length,
            message.length - 1, 0
        )
        DialogUtils.showCommonNavigationPopup(this, spannable, null, null, {
            try {
                // The flag is saved before the launch attempt, so a failed launch still stops the
                // dialog from returning.
                PrefsHelper.prefs?.edit()?.putBoolean("IS_APP_SETTINGS_SHOWN_AUTO_START", true)?.apply()
                val intent = Intent()
                val brandMng = Build.MANUFACTURER
                // The manufacturer name is compared ignoring case against a fixed set. If none
                // matches, the intent gets no component.
                if ("xiaomi".equals(brandMng, ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                } else if ("oppo".equals(brandMng, ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )
                } else if ("vivo".equals(brandMng, ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                } else if ("Letv".equals(brandMng, ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"
                    )
                } else if ("Honor".equals(brandMng, ignoreCase = true)) {
                    intent.component = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    )
                }
                // The activity is started only if the package manager resolves at least one
                // default activity, so a missing system screen is skipped. Any exception is only
                // logged.
                val list =
                    packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (list.size > 0) {
                    startActivity(intent)
                }
            } catch (e: java.lang.Exception) {
                Log.e("exc", e.toString())
            }
        }, 6)
    }

    /**
     * Joins two message strings with a newline, without styling; the action opens the usage-access
     * settings through AppUtils.
     */
    fun showUsageAccessDialog() {
        val message = getString(R.string.usage_access_msg1) + "\n" + getString(R.string.usage_access_msg)
        val spannable = SpannableString(message)
        DialogUtils.showCommonNavigationPopup(
            this,
            spannable,
            null, null, {
                AppUtils.openUsageAccessSettings(this)
            }, 6
        )
    }


    /**
     * Inflates the layout and checks each required view in turn. The id variable always holds the
     * last id looked up, so the exception names the first view that was missing.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        var id = R.id.lay_pb
        val laypb: RelativeLayout? = view.findViewById(id)
        if (laypb != null) {
            id = R.id.pb_main
            val pbMain: ProgressBar? = view.findViewById(id)
            if (pbMain != null) {
                id = R.id.recyclerview_home
                val recyclerviewMain: RecyclerView? = view.findViewById(id)
                if (recyclerviewMain != null) {
                    id = R.id.toolbar_textfonts
                    val toolbar: Toolbar? = view.findViewById(id)
                    if (toolbar != null) {
                        id = R.id.tv_title
                        val tvHeader: TextViewPlus? = view.findViewById(id)
                        if (tvHeader != null) {
                            id = R.id.txt_wait
                            val txtWait: AppCompatTextView? = view.findViewById(id)
                            if (txtWait != null) {
                                // The root view is cast to ConstraintLayout, so the layout root
                                // must be that type.
                                return RecyclerScreenBinding(
                                    view as ConstraintLayout,
                                    laypb,
                                    pbMain,
                                    recyclerviewMain,
                                    toolbar,
                                    tvHeader,
                                    txtWait
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(id)}")
    }


    /**
     * Shows or hides the container view of the binding through AppUtils; showRewardAd turns it on
     * before requesting an ad.
     */
    fun setLoading(isLoading:Boolean){
        if(isLoading){
            AppUtils.show((binding as RecyclerScreenBinding).container)
        }else{
            AppUtils.hide((binding as RecyclerScreenBinding).container)
        }

    }

}
