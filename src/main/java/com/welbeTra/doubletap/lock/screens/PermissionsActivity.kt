package com.welbeTra.doubletap.lock.screens

import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.home.actions.LockMode
import app.home.actions.PermissionResultCallback
import app.home.actions.PermissionsClickListener
import app.home.actions.PermissionsResultHandler
import app.lock.ui.PermissionsBinder
import app.lock.util.LockUtils
import app.model.PermissionType
import app.model.PermissionsItem
import app.ui.adapter.ItemViewBinder
import app.ui.adapter.ViewBinderAdapter
import app.ui.base.BaseBindingActivity
import app.ui.binding.PermissionsBinding
import app.utils.AppUtils
import com.welbeTra.doubletap.lock.R

/**
 * Lists the permissions that the `type` extra's LockMode needs, each with Allow or Done. A tap goes
 * to PermissionsResultHandler, which starts that permission's request.
 */
class PermissionsActivity : BaseBindingActivity<PermissionsBinding>() {

    private val items = ArrayList<PermissionsItem>()

    lateinit var mainAdapter: ViewBinderAdapter

    @JvmField
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this))

    override fun createBinding(): PermissionsBinding {
        return PermissionsBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // MANDATORY (the lock switches without overlay permission) lists every permission the
        // lock service uses; ONLY_LOCK (the shake switches) lists only the lock permission.
        val type = intent.getSerializableExtra("type") as LockMode?
        // The lock goes through accessibility on API 28+, through device admin below. The lock
        // service also needs an active device admin on 28+, so MANDATORY lists it on every level.
        if (AppUtils.canLockViaAccessibility(this)) {
            items.add(PermissionsItem(getString(R.string.option_3), LockUtils.getAccessibilityTitle(this), "", false, PermissionType.ACCESIBILITY))
        }
        if (type != LockMode.ONLY_LOCK || !AppUtils.canLockViaAccessibility(this)) {
            items.add(PermissionsItem(getString(R.string.permission_admin), getString(R.string.description), "", false, PermissionType.DEVICE_ADMINSTRATOR))
        }
        if (type != LockMode.ONLY_LOCK) {
            items.add(PermissionsItem(getString(R.string.permission_overlay), getString(R.string.permission_overlay_desp), "", false, PermissionType.DRAW_OVERLAY))
            items.add(PermissionsItem(getString(R.string.permission_usage), getString(R.string.usage_access_msg), "", false, PermissionType.USAGE_STATS))
            if (AppUtils.needsNotificationPermission(this)) {
                items.add(PermissionsItem(getString(R.string.notification_label), getString(R.string.notification_msg), "", false, PermissionType.NOTIFICATION))
            }
        }
        val binderMap = LinkedHashMap<Any, ItemViewBinder<*, *>>()
        val binder = PermissionsBinder(PermissionsResultHandler(this))
        binderMap[binder.modelClass] = binder
        mainAdapter = ViewBinderAdapter(binderMap)
        binding.recyclerView.adapter = mainAdapter
        mainAdapter.submitList(items as List<Any>)

        binding.toolbar.setNavigationOnClickListener(PermissionsClickListener(this))
    }

    /**
     * Re-reads each row's status and sets its Allow/Done label, then rebinds the list.
     */
    fun refreshPermissionStatuses() {
        for (item in items) {
            item.status = when (item.type) {
                PermissionType.DEVICE_ADMINSTRATOR -> AppUtils.isAdminActive(this)
                PermissionType.ACCESIBILITY -> AppUtils.isAccessibilityEnabled(this)
                PermissionType.DRAW_OVERLAY -> AppUtils.isOverlayGranted(this)
                PermissionType.USAGE_STATS -> AppUtils.hasUsageAccess(this)
                PermissionType.NOTIFICATION -> ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
                else -> false
            }
            item.setButtonLabel(LockUtils.getAllowOrDoneLabel(this, item.status))
        }
        mainAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        refreshPermissionStatuses()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4 is the overlay settings request made by PermissionsResultHandler.
        if (requestCode == 4) {
            refreshPermissionStatuses()
        }
    }
}
