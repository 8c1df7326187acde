/*
 * Inflates the deactivate popup layout and binds its cancel and upgrade buttons, the layout that
 * holds them and the upgrade message text. inflate looks up the four views in turn and throws as
 * soon as one is absent; the constructor only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.utils.views.TextViewPlus;

public final class PopupDeactivateBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextViewPlus cancelButton;

    public final TextViewPlus upgradeButton;

    public final LinearLayout buttonsLayout;

    public final TextViewPlus upgradeAccountText;

    public PopupDeactivateBinding(
        LinearLayout rootView,
        TextViewPlus btnCancel,
        TextViewPlus btnUpgrade,
        LinearLayout buttonsLayout,
        TextViewPlus tvUpgradeAccount
    ) {
        this.rootView = rootView;
        this.cancelButton = btnCancel;
        this.upgradeButton = btnUpgrade;
        this.buttonsLayout = buttonsLayout;
        this.upgradeAccountText = tvUpgradeAccount;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PopupDeactivateBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the root is not attached and its layout
        // params are not resolved against any container.
        View rootView = inflater.inflate(R.layout.popup_for_deactivate, null, false);
        int id;
        // When a lookup fails, the break leaves this block with id still set to that view's ID, so
        // the code below can name it.
        missingId: {
            id = R.id.btn_cancel;
            TextViewPlus btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_upgrade;
            TextViewPlus btnUpgrade = rootView.findViewById(id);
            if (btnUpgrade == null) {
                break missingId;
            }

            id = R.id.buttons_layout;
            LinearLayout buttonsLayout = rootView.findViewById(id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.tv_upgrade_account;
            TextViewPlus tvUpgradeAccount = rootView.findViewById(id);
            if (tvUpgradeAccount == null) {
                break missingId;
            }

            // This cast requires the layout's root to be a LinearLayout.
            return new PopupDeactivateBinding((LinearLayout) rootView, btnCancel, btnUpgrade, buttonsLayout, tvUpgradeAccount);
        }
        // getResourceName turns the numeric ID into a readable resource name for the message.
        // Lookups stop at the first failure: if btn_upgrade and buttons_layout are both absent,
        // only btn_upgrade is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
