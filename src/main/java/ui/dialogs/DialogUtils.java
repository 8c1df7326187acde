/*
 * Builds and shows the app's dialogs: a custom popup inflated from PopupDeactivateBinding, two
 * AlertDialog confirm variants, and the accessibility and device-admin prompts. Methods ending in
 * an int take it as a bit mask that says which parameters get defaults; the defaults are filled in
 * before the null checks run. showAccessibilityPrompt picks between showAccessibilityDialog, a
 * device-admin popup, and a toast followed by the positive action, based on SDK level and the
 * shortcut flag. Both popups go through showCommonNavigationPopup. It keeps the shown popup in the
 * static currentDialog, which DismissAndRunClick and DismissThenRunClick read to close it.
 */
package ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.AppUtils;
import app.ui.binding.PopupDeactivateBinding;
import app.text.StringUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogUtils {
    public static AlertDialog alertDialog = null;
    /**
     * Holds the popup most recently created by showCommonNavigationPopup. The popup's button
     * listeners dismiss whatever this holds when they run, and the next call dismisses it before
     * building a new one.
     */
    public static Dialog currentDialog = null;

    /**
     * Mask bit 2 replaces buttonLable with R.string.enable. Bit 4 replaces actionOnNagativeButton
     * with EmptyAction. A caller may pass null for either parameter only when its bit is set. The
     * context must be an Activity, because its window is used to measure width.
     */
    public static void showCommonNavigationPopup(
            Context context,
            SpannableString sb,
            String buttonLable,
            Function0 actionOnNagativeButton,
            Function0 actionOnPositveButton,
            int i
    ) {
        // Bits of i select the default arguments
        if ((i & 2) != 0) {
            buttonLable = context.getResources().getString(
                    com.welbeTra.doubletap.lock.R.string.enable);
            Intrinsics.checkNotNullExpressionValue(
                    buttonLable,
                    "resources.getString(R.string.enable)"
            );
        }
        if ((i & 4) != 0) {
            actionOnNagativeButton = EmptyAction.INSTANCE;
        }

        Context c = context;
        // These checks run after the defaults are applied. A null label passed with bit 2 set
        // therefore passes here.
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(sb, "sb");
        Intrinsics.checkNotNullParameter(buttonLable, "buttonLable");
        Intrinsics.checkNotNullParameter(actionOnNagativeButton, "actionOnNagativeButton");
        Intrinsics.checkNotNullParameter(actionOnPositveButton, "actionOnPositveButton");

        AppUtils.log("got into commonNavigationPopup ");

        try {
            Dialog dialog = currentDialog;
            if (dialog != null) {
                // Closing the previous popup keeps only one popup on screen. Without it, the old
                // popup would stay open after currentDialog stops pointing at it.
                dialog.dismiss();
            }

            Rect rectangle = new Rect();
            // A non-Activity context makes this cast throw a ClassCastException. The catch below
            // logs it, and no popup is shown.
            Window window = ((Activity) c)
                    .getWindow();
            View view = window.getDecorView();
            // The visible display frame measured here sets the dialog width further down.
            view.getWindowVisibleDisplayFrame(rectangle);

            Dialog d = new Dialog(c);
            currentDialog = d;
            // Feature 1 is Window.FEATURE_NO_TITLE, so the layout fills the whole dialog with no
            // title bar.
            d.requestWindowFeature(1);
            Dialog dialog2 = currentDialog;
            if (dialog2 != null) {
                Window window2 = dialog2.getWindow();
                if (window2 != null) {
                    // ColorDrawable(0) is fully transparent, so the window draws no background of
                    // its own behind the inflated layout.
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                }
            }
            Dialog dialog3 = currentDialog;
            if (dialog3 != null) {
                // A non-cancelable popup ignores back presses and outside touches. It closes only
                // through the two buttons, or when the next call dismisses it.
                dialog3.setCancelable(false);
            }

            PopupDeactivateBinding binding =
                    PopupDeactivateBinding.inflate(
                            LayoutInflater.from(c)
                    );

            Intrinsics.checkNotNullExpressionValue(
                    binding,
                    "inflate(LayoutInflater.from(this))"
            );

            TextView upgradeAccountText = binding.upgradeAccountText;
            SpannableString spannableString = sb;
            upgradeAccountText.setText(spannableString);
            // The padding values are raw pixels, not dp.
            binding.buttonsLayout.setPadding(20, 0, 20, 25);
            binding.upgradeButton.setText(buttonLable);
            // The negative button dismisses currentDialog before running its action. The positive
            // listener at the next step runs its action first and dismisses afterwards.
            binding.cancelButton.setOnClickListener(new DismissThenRunClick(
                    actionOnNagativeButton
            ));
            binding.upgradeButton.setOnClickListener(new DismissAndRunClick(
                    actionOnPositveButton
            ));

            Dialog dialog4 = currentDialog;
            if (dialog4 != null) {
                View root = binding.rootView;
                dialog4.setContentView(root);
            }

            Dialog dialog5 = currentDialog;
            if (dialog5 != null) {
                Window window3 = dialog5.getWindow();
                if (window3 != null) {
                    // The width is 90% of the visible frame: a 1080 px frame gives (int)(1080 ×
                    // 0.9) = 972. -2 is WRAP_CONTENT, so the height follows the content.
                    window3.setLayout(
                            (int) (((double) rectangle.width()) * 0.9),
                            -2
                    );
                }
            }

            Dialog dialog6 = currentDialog;
            if (dialog6 != null) {
                dialog6.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("got into an excption in dialog showing " + e.getMessage());
        }
    }

    /**
     * Mask bits: 1 sets okButton to true, 2 sets the label to R.string.okay, 4 sets the title to
     * R.string.foreground_service, and 8 builds the message from the double-tap warning plus the
     * consent text, separated by a blank line.
     */
    public static void showConfirmDialog(
            Context context,
            boolean okButton,
            String positiveButtonLable,
            String title,
            String message,
            Function0 actionOnPositveButton,
            int i
    ) {
        if ((i & 1) != 0) {
            okButton = true;
        }
        if ((i & 2) != 0) {
            positiveButtonLable = context.getString(
                    com.welbeTra.doubletap.lock.R.string.okay
            );
            Intrinsics.checkNotNullExpressionValue(
                    positiveButtonLable,
                    "getString(R.string.okay)"
            );
        }
        if ((i & 4) != 0) {
            title = context.getString(
                    com.welbeTra.doubletap.lock.R.string.foreground_service
            );
            Intrinsics.checkNotNullExpressionValue(
                    title,
                    "getString(R.string.foreground_service)"
            );
        }
        if ((i & 8) != 0) {
            message = context.getString(
                    com.welbeTra.doubletap.lock.R.string.foreground_service_warning_message_double_tap
            ) + "\n\n" + context.getString(
                    com.welbeTra.doubletap.lock.R.string.foreground_consent
            );
        }

        Context c = context;
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(positiveButtonLable, "positiveButtonLable");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(actionOnPositveButton, "actionOnPositveButton");

        AlertDialog.Builder builder = new AlertDialog
                .Builder(c);
        // When okButton is false, the message argument is ignored. The shake warning plus the
        // consent text is shown in its place, so the flag picks the message, not the buttons.
        AlertDialog.Builder builder1 = builder
                .setMessage(
                        okButton
                                ? message
                                : c.getString(
                                com.welbeTra.doubletap.lock.R.string.foreground_service_warning_message_shake
                        ) + "\n\n" +
                                c.getString(
                                        com.welbeTra.doubletap.lock.R.string.foreground_consent
                                )
                );

        if (builder1 != null) {
            // Not cancelable, so the dialog closes only through its buttons. The positive button
            // cancels the dialog and then runs the action; "Cancel" only cancels.
            AlertDialog.Builder builder2 = builder1.setCancelable(false);
            if (builder2 != null) {
                AlertDialog.Builder builder3 = builder2.setPositiveButton(
                        positiveButtonLable,
                        new CancelAndRunClick(actionOnPositveButton)
                );
                if (builder3 != null) {
                    builder3.setNegativeButton(
                            "Cancel",
                            CancelButtonClick.INSTANCE
                    );
                }
            }
        }

        AlertDialog alert = builder.create();
        if (alert != null) {
            // The title is set on the created dialog, not on the builder, and it is shown right
            // after.
            alert.setTitle(title);
        }
        if (alert != null) {
            alert.show();
        }
    }

    /**
     * Mask bit 1 sets the negative action to NoopAction, and bit 4 sets shortcut to false. No bit
     * stands for actionOnPositveButton, so it must always be passed. The shortcut path shows a
     * toast and runs the positive action at once; the other path waits for the user.
     */
    public static void showAccessibilityPrompt(
            Context context,
            Function0 actionOnNagativeButton,
            Function0 actionOnPositveButton,
            boolean shortcut,
            int i
    ) {
        if ((i & 1) != 0) {
            actionOnNagativeButton = NoopAction.INSTANCE;
        }
        if ((i & 4) != 0) {
            shortcut = false;
        }

        Context c = context;
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(actionOnNagativeButton, "actionOnNagativeButton");
        Intrinsics.checkNotNullParameter(actionOnPositveButton, "actionOnPositveButton");

        // On API 28 and newer, the accessibility route is used. Older versions get the
        // device-admin text.
        if (Build.VERSION.SDK_INT >= 28) {
            if (!shortcut) {
                showAccessibilityDialog(c, actionOnPositveButton);
                return;
            }

            String message = AccessibilityMessages.buildAccessibilityMessage(c);
            // The duration 1 is Toast.LENGTH_LONG. The positive action runs straight after showing
            // the toast, without any confirmation.
            Toast toast = Toast.makeText(c, message, 1);
            toast.show();
            actionOnPositveButton.invoke();
        } else {
            String msg_device_admin_shortcut_1 = c.getString(
                    com.welbeTra.doubletap.lock.R.string.msg_device_admin_shortcut_1
            );
            Intrinsics.checkNotNullExpressionValue(
                    msg_device_admin_shortcut_1,
                    "getString(R.string.msg_device_admin_shortcut_1)"
            );
            String msg_device_admin_shortcut_2 = c.getString(
                    com.welbeTra.doubletap.lock.R.string.msg_device_admin_shortcut_2
            );
            Intrinsics.checkNotNullExpressionValue(
                    msg_device_admin_shortcut_2,
                    "getString(R.string.msg_device_admin_shortcut_2)"
            );

            if (!shortcut) {
                String msg_device_admin_shortcut_3 = c.getString(
                        com.welbeTra.doubletap.lock.R.string.msg_device_admin_shortcut_3
                );
                Intrinsics.checkNotNullExpressionValue(
                        msg_device_admin_shortcut_3,
                        "getString(R.string.msg_device_admin_shortcut_3)"
                );
                String msg_device_admin_shortcut_4 = c.getString(
                        com.welbeTra.doubletap.lock.R.string.msg_device_admin_shortcut_4
                );
                Intrinsics.checkNotNullExpressionValue(
                        msg_device_admin_shortcut_4,
                        "getString(R.string.msg_device_admin_shortcut_4)"
                );
                String msg_device_admin_shortcut_5 = c.getString(
                        com.welbeTra.doubletap.lock.R.string.msg_device_admin_shortcut_5
                );
                Intrinsics.checkNotNullExpressionValue(
                        msg_device_admin_shortcut_5,
                        "getString(R.string.msg_device_admin_shortcut_5)"
                );

                // The five parts are joined with single spaces, so each offset below adds one
                // character per separator.
                String sb2 = msg_device_admin_shortcut_1 + " " +
                        msg_device_admin_shortcut_2 + " " +
                        msg_device_admin_shortcut_3 + " " +
                        msg_device_admin_shortcut_4 + " " +
                        msg_device_admin_shortcut_5;

                // Bold the second and the fourth parts
                SpannableString spannable = new SpannableString(sb2);
                StyleSpan styleSpan = new StyleSpan(1);
                // The first bold span starts after part one and its space, and covers part two.
                // For example, with part one 10 chars and part two 6 chars, it covers 11 to 17.
                int length = msg_device_admin_shortcut_1.length() + 1;
                spannable.setSpan(
                        styleSpan,
                        length,
                        length + msg_device_admin_shortcut_2.length(),
                        0
                );
                StyleSpan styleSpan2 = new StyleSpan(1);
                // Part four starts after parts one to three and three spaces. With lengths 10, 6
                // and 8, it starts at 27. The end adds part four's length plus 4, so with part
                // four 5 chars the span runs from 27 to 33.
                int length2 =
                        msg_device_admin_shortcut_1.length() + 3 +
                                msg_device_admin_shortcut_2.length() +
                                msg_device_admin_shortcut_3.length();
                int end2 =
                        msg_device_admin_shortcut_1.length() + 4 +
                                msg_device_admin_shortcut_2.length() +
                                msg_device_admin_shortcut_3.length() +
                                msg_device_admin_shortcut_4.length();
                spannable.setSpan(
                        styleSpan2,
                        length2,
                        end2,
                        0
                );

                // The null label and mask 2 make showCommonNavigationPopup use R.string.enable.
                // Bit 4 is unset, so the caller's negative action is kept.
                showCommonNavigationPopup(
                        c,
                        spannable,
                        null,
                        actionOnNagativeButton,
                        actionOnPositveButton,
                        2
                );
                return;
            }

            // On the shortcut path below API 28, only the label and part two are used, in a long
            // toast. The positive action then runs immediately.
            String string2 = c.getString(
                    com.welbeTra.doubletap.lock.R.string.label_1
            ) + " " + msg_device_admin_shortcut_2 + " to lock the screen.";
            Toast toast2 = Toast.makeText(c, string2, 1);
            toast2.show();
            actionOnPositveButton.invoke();
        }
    }

    /**
     * No defaults here: every argument is required and checked non-null. The layout matches
     * showConfirmDialog, but the negative button reads "CANCEL" and the message is always the one
     * passed in.
     */
    public static final void showAlertDialog(
            Context context,
            String positiveButtonLable,
            String title,
            String message,
            Function0<Unit> actionOnPositveButton
    ) {
        Context c = context;
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(positiveButtonLable, "positiveButtonLable");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(actionOnPositveButton, "actionOnPositveButton");

        AlertDialog.Builder builder = new AlertDialog
                .Builder(c);
        AlertDialog.Builder builder1 = builder
                .setMessage(message);

        if (builder1 != null) {
            AlertDialog.Builder builder2 = builder1.setCancelable(false);
            if (builder2 != null) {
                AlertDialog.Builder builder3 = builder2.setPositiveButton(
                        positiveButtonLable,
                        new CancelAndActionClick(actionOnPositveButton)
                );
                if (builder3 != null) {
                    builder3.setNegativeButton(
                            "CANCEL",
                            CancelClick.INSTANCE
                    );
                }
            }
        }

        AlertDialog a = builder.create();
        if (a != null) {
            a.setTitle(title);
        }
        if (a != null) {
            a.show();
        }
    }

    /**
     * Builds a bold-marked accessibility explanation and shows it in the common popup with an
     * ACCEPT button. allowClick runs when ACCEPT is tapped, before the popup is dismissed.
     */
    public static final void showAccessibilityDialog(
            Context context,
            Function0<Unit> allowClick
    ) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(allowClick, "allowClick");

        String label_on_accessibility =
                context.getResources().getString(
                        com.welbeTra.doubletap.lock.R.string.accebility_dialog_str_two
                );
        Intrinsics.checkNotNullExpressionValue(
                label_on_accessibility,
                "resources.getString(R.st\u2026ccebility_dialog_str_two)"
        );

        // Unlike AccessibilityMessages, this string has no leading space; the single space is
        // appended separately.
        String str_three =
                context.getResources().getString(
                        com.welbeTra.doubletap.lock.R.string.settings_dialog_str_three
                ) + " to achieve the following tasks:\n\n";

        String str_three_one;
        // Two task lines appear only when AppUtils.canLockViaAccessibility holds. The one-line
        // version has no trailing newlines, so str_two follows on the same line.
        if (AppUtils.canLockViaAccessibility(context)) {
            str_three_one =
                    "1. To detect the typing on device keyboard and avoid the screen lock in this case. \n" +
                            "2. To lock the screen via accessibility service.\n\n";
        } else {
            str_three_one =
                    "1. To detect the typing on device keyboard and avoid the screen lock in this case.";
        }

        String str_two =
                context.getResources().getString(
                        com.welbeTra.doubletap.lock.R.string.settings_dialog_str_fice
                ) + "\n\n";

        StringBuilder sb = new StringBuilder();
        // The prefix with its two trailing spaces is exactly 19 characters. The bold span below
        // relies on this, since it starts the label at offset 19.
        sb.append("We are requesting  ");
        sb.append(label_on_accessibility);
        sb.append(" ");
        sb.append(str_three);
        sb.append(str_three_one);
        sb.append(str_two);
        sb.append(
                StringUtil.newBuilder(
                        "By taping on ACCEPT, you'll be redirected to accessibility permissions screen where you can enable accessibility permission to "
                ).append(
                        context.getResources().getString(
                                com.welbeTra.doubletap.lock.R.string.app_name
                        )
                ).append('.')
        );

        // Bold the permission label and the closing paragraph
        String message = sb.toString();
        SpannableString sb2 = new SpannableString(sb.toString());
        // StyleSpan(1) is Typeface.BOLD. With a 22-char label, characters 19 to 41 are bold.
        sb2.setSpan(new StyleSpan(1), 19, label_on_accessibility.length() + 19, 0);
        // The start adds the 19-char prefix, 1 for the space after the label, and the three middle
        // strings, which lands on the first character of the closing "By taping" paragraph. The
        // end, message.length() - 1, leaves the final '.' unbolded.
        sb2.setSpan(
                new StyleSpan(1),
                20 + label_on_accessibility.length() + str_three.length() + str_three_one.length()
                        + str_two.length(),
                message.length() - 1,
                0
        );

        // Wraps allowClick as a zero-argument Function0 that returns Unit, the form the popup's
        // positive listener invokes.
        final class AllowClickAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                allowClick.invoke();
                return Unit.INSTANCE;
            }

            public AllowClickAction() {
                super(0);
            }
        }

        // Mask 4 replaces the null negative action with EmptyAction. Bit 2 is unset, so "ACCEPT"
        // is kept as the button label.
        showCommonNavigationPopup(
                context,
                sb2,
                "ACCEPT",
                null,
                new AllowClickAction(),
                4
        );
    }
}
