/*
 * Builds the plain-text accessibility explanation that DialogUtils.showAccessibilityPrompt shows
 * as a toast on the shortcut path. It has no bold spans and no closing ACCEPT paragraph, unlike
 * the popup text built in DialogUtils.showAccessibilityDialog.
 */
package ui.dialogs;

import android.content.Context;

import com.welbeTra.doubletap.lock.R;

import app.utils.AppUtils;
import app.text.StringUtil;
import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityMessages {
    public static final String buildAccessibilityMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The label goes between two single-space chars. str_three also starts with a space, so
        // two spaces come before the settings text.
        String label_on_accessibility = context.getResources().getString(R.string.accebility_dialog_str_two);
        Intrinsics.checkNotNullExpressionValue(label_on_accessibility, "resources.getString(R.st…ccebility_dialog_str_two)");
        String str_three = " " + context.getResources().getString(R.string.settings_dialog_str_three) + " to achieve the following tasks:\n\n ";
        // The task list has two items only when AppUtils.canLockViaAccessibility reports that
        // locking can go through the accessibility service. Otherwise it has the
        // keyboard-detection item alone.
        String str_three_one = AppUtils.canLockViaAccessibility(context) ? " 1. To detect the typing on device keyboard and avoid the screen lock in this case. \n 2. To lock the screen via accessibility service.\n\n" : " 1. To detect the typing on device keyboard and avoid the screen lock in this case.\n ";
        String str_two = context.getResources().getString(R.string.settings_dialog_str_fice);
        Intrinsics.checkNotNullExpressionValue(str_two, "resources.getString(R.st…settings_dialog_str_fice)");
        // The builder holding the prefix, the task list and the closing resource string are handed
        // to StringUtil.appendTwo, which returns the final message.
        return StringUtil.appendTwo(new StringBuilder().append("We are requesting ").append(' ').append(label_on_accessibility).append(' ').append(str_three), str_three_one, str_two);
    }
}
