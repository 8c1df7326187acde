package com.welbeTra.doubletap.lock.receivers

import android.app.admin.DeviceAdminReceiver

/**
 * The device admin that lockNow, removeActiveAdmin and the add-admin requests name (below API 28
 * the lock goes through it).
 */
class MyAdminReceiver : DeviceAdminReceiver()
