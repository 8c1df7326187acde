/*
 * Launched from a shortcut, this activity either sends a lock broadcast at once and closes, or
 * shows an accessibility prompt. The prompt's two callbacks either close the activity or start the
 * matching permission request. The check runs in onResume, not onCreate, so it repeats each time
 * the activity returns to the foreground.
 */
package com.welbeTra.doubletap.lock.screens;

import app.utils.AppUtils;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welbeTra.doubletap.lock.receivers.NotificationLockService;

import app.lock.util.PrefsHelper;
import ui.dialogs.DialogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShortCutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either the stored screen-off preference or hasPermissions lets the shortcut broadcast
        // straight away and skip the prompt.
        if (PrefsHelper.getPrefBoolean(this, "PREFERENCE_LOCK_SCREEN_OFF", false) || AppUtils.hasPermissions(this)) {
            // Explicit intent aimed at NotificationLockService, with a fixed action and a
            // from=shortcut extra that marks the source.
            Intent intent = new Intent(this, NotificationLockService.class);
            intent.setAction("www.doubletaplock.xyz");
            intent.putExtra("from", "shortcut");
            sendBroadcast(intent);
            // Returning right after finish keeps the prompt from being shown on a closing
            // activity.
            finish();
            return;
        }

        final class FinishAction extends Lambda<Unit> implements Function0<Unit> {
            FinishAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                ShortCutActivity.this.finish();
                return Unit.INSTANCE;
            }
        }

        final class ToggleAction extends Lambda<Unit> implements Function0<Unit> {
            ToggleAction() {
                super(0);
            }

            /**
             * Unlike FinishAction, this does not finish the activity, so when it resumes after the
             * permission screen, the check in onResume runs again.
             */
            @Override
            public Unit invoke() {
                if (AppUtils.canLockViaAccessibility(ShortCutActivity.this)) {
                    AppUtils.requestPermission(ShortCutActivity.this, true, false, 2);
                } else {
                    AppUtils.requestAdminPermission(ShortCutActivity.this);
                }
                return Unit.INSTANCE;
            }
        }

        // Dismissing the prompt only closes this activity. Accepting it runs requestPermission when
        // canLockViaAccessibility holds and requestAdminPermission otherwise.
        DialogUtils.showAccessibilityPrompt(this, new FinishAction(), new ToggleAction(), false, 0);
    }
}
