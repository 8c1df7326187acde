package com.welbeTra.doubletap.lock.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityEvent;

import app.lock.util.PrefsHelper;

import app.utils.AppUtils;

/**
 * Accessibility service. Each event sets touchBlocked from the event type and then runs
 * disableAndStop, which clears both lock preferences and stops the foreground lock service while
 * the canLockViaAccessibility/isOverlayGranted check allows it.
 */
public final class DetectTyping extends AccessibilityService {
    public static DetectTyping instance;

    /**
     * Acts only when canLockViaAccessibility is true and isOverlayGranted is false. If
     * PrefsHelper.prefs is null, nothing is written, but the stop request is still sent. Each
     * write has its own null-checked editor, so one failing does not skip the other.
     */
    public final void disableAndStop(boolean openPermissions) {
        if (AppUtils.canLockViaAccessibility(this) && !AppUtils.isOverlayGranted(this)) {
            SharedPreferences sharedPreferences = PrefsHelper.prefs;
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor putBoolean = edit.putBoolean("PREFERENCE_LOCK_SCREEN", false);
                    if (putBoolean != null) {
                        putBoolean.apply();
                    }
                }
            }
            SharedPreferences sharedPreferencesOff = PrefsHelper.prefs;
            if (sharedPreferencesOff != null) {
                SharedPreferences.Editor editOff = sharedPreferencesOff.edit();
                if (editOff != null) {
                    SharedPreferences.Editor putBooleanOff = editOff.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", false);
                    if (putBooleanOff != null) {
                        putBooleanOff.apply();
                    }
                }
            }
            Intent intent = new Intent(this, DoubleTapLockServiceMain.class);
            intent.setAction("com.welbeTra.doubletap.lock.unlock.stopforeground");
            // The permissions extra is added only from onInterrupt, never on ordinary events.
            if (openPermissions) {
                intent.putExtra("open", "permissions");
            }
            startService(intent);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        AppUtils.log("got inot AccessibilityServiceForTyping event: " + accessibilityEvent);
        // Text changed (16) or text selection changed (8192) means the user is typing
        boolean typing = true;
        if (accessibilityEvent.getEventType() != 16 && accessibilityEvent.getEventType() != 8192) {
            typing = false;
        }
        // Every other event type sets the flag back to false, so it reflects only the most recent
        // event.
        DoubleTapLockServiceMain.touchBlocked = typing;
        // Runs on every event, so the preference clearing and stop request repeat for as long as
        // the check holds.
        disableAndStop(false);
    }

    @Override
    public void onInterrupt() {
        disableAndStop(true);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onServiceConnected() {
        super.onServiceConnected();
        // Changing the fields has no effect until the info is passed back to setServiceInfo below.
        AccessibilityServiceInfo serviceInfo = getServiceInfo();
        serviceInfo.eventTypes = 8217;
        serviceInfo.flags = 64;
        instance = this;
        setServiceInfo(serviceInfo);
    }
}
