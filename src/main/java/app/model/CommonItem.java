/*
 * Describes one list row as a value object: title, description, an icon number, a red-dot flag, a
 * mutable status flag, an ActionType and a SettingType kept as clickType. The full constructor
 * null-checks the two strings and both enums. The mask-taking constructor swaps in defaults for
 * the chosen arguments and then delegates to the full one, so every instance passes those checks.
 * equals, hashCode and toString cover all seven fields.
 */
package app.model;

import app.lock.util.SettingType;

import app.text.StringUtil;

import kotlin.jvm.internal.Intrinsics;

public final class CommonItem {
    public final String title;

    public final String description;

    public final int icon;

    public final boolean showRedDot;

    /**
     * This is the only mutable field. It takes part in equals and hashCode, so flipping it changes
     * the item's hash.
     */
    public boolean status;

    public final ActionType actionType;

    public final SettingType clickType;

    public CommonItem(String title, String desp, int icon, boolean showRedDot, boolean status, ActionType actiontype, SettingType clicktypes) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desp, "desp");
        Intrinsics.checkNotNullParameter(actiontype, "actiontype");
        Intrinsics.checkNotNullParameter(clicktypes, "clicktypes");
        this.title = title;
        this.description = desp;
        this.icon = icon;
        this.showRedDot = showRedDot;
        this.status = status;
        this.actionType = actiontype;
        this.clickType = clicktypes;
    }

    // Default-argument constructor: set bits in the mask replace the matching argument with its default
    public CommonItem(String title, String desp, int icon, boolean showRedDot, boolean status, ActionType actiontype, SettingType clicktypes, int defaultsMask) {
        // Defaults are picked before delegation, so a null actiontype or clicktypes passes the
        // null check when bit 0x20 or 0x40 is set. Example: mask 0x28 gives showRedDot false and
        // actionType NONE but keeps clicktypes. Other bits, such as 1, 2, 4 or 0x10, change
        // nothing here, so title, desp, icon and status are always taken as passed.
        this(title, desp, icon,
                (defaultsMask & 8) != 0 ? false : showRedDot,
                status,
                (defaultsMask & 0x20) != 0 ? ActionType.NONE : actiontype,
                (defaultsMask & 0x40) != 0 ? SettingType.RATEUS : clicktypes);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CommonItem)) return false;
        CommonItem that = (CommonItem) other;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.description, that.description)) return false;
        if (this.icon != that.icon) return false;
        if (this.showRedDot != that.showRedDot) return false;
        if (this.status != that.status) return false;
        // Enum constants are single instances, so comparing them by reference with != is enough.
        if (this.actionType != that.actionType) return false;
        if (this.clickType != that.clickType) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // This uses the same 31-based fold in field order as the other models. The two enum fields
        // add their identity hash, so the total can differ between runs of the app.
        int result = this.title.hashCode();
        result = 31 * result + this.description.hashCode();
        result = 31 * result + Integer.hashCode(this.icon);
        result = 31 * result + (this.showRedDot ? 1 : 0);
        result = 31 * result + (this.status ? 1 : 0);
        result = 31 * result + this.actionType.hashCode();
        result = 31 * result + this.clickType.hashCode();
        return result;
    }

    @Override
    public String toString() {
      return StringUtil.newBuilder("CommonItem(title=")
            .append(this.title)
            .append(", desp=")
            .append(this.description)
            .append(", icon=")
            .append(this.icon)
            .append(", showRedDot=")
            .append(this.showRedDot)
            .append(", status=")
            .append(this.status)
            .append(", actiontype=")
            .append(this.actionType)
            .append(", clicktypes=")
            .append(this.clickType)
            .append(')')
            .toString();
    }
}
