/*
 * Holds one app entry as a value object: display name, package name, icon, a mutable selection
 * flag and a mutable selection-icon number. equals, hashCode and toString all cover the five
 * fields. The constructor rejects a null name, package name or icon through Kotlin null checks, so
 * hashCode can call hashCode on them without a guard.
 */
package app.model;

import android.graphics.drawable.Drawable;

import app.text.StringUtil;

import kotlin.jvm.internal.Intrinsics;

public final class AppListItem {
    public final String name;

    public final String packageName;

    /**
     * This field is mutable and takes part in equals and hashCode, so setting it changes the
     * item's hash and its equality with other items.
     */
    public boolean isSelected;

    public final Drawable appIcon;

    /**
     * This is a mutable int that is compared and hashed the same way as isSelected.
     */
    public int selectionIcon;

    public AppListItem(String name, String packageName, boolean isSelected, Drawable appicon, int selectionIcon) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(appicon, "appicon");
        this.name = name;
        this.packageName = packageName;
        this.isSelected = isSelected;
        this.appIcon = appicon;
        this.selectionIcon = selectionIcon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppListItem)) return false;
        AppListItem that = (AppListItem) other;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.packageName, that.packageName)) return false;
        if (this.isSelected != that.isSelected) return false;
        if (!Intrinsics.areEqual(this.appIcon, that.appIcon)) return false;
        if (this.selectionIcon != that.selectionIcon) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is a 31-multiplier fold over the fields in declaration order. The boolean adds
        // 1 or 0, and Integer.hashCode returns the int unchanged; for example, selectionIcon 5
        // adds exactly 5 in the last step.
        int result = this.name.hashCode();
        result = 31 * result + this.packageName.hashCode();
        result = 31 * result + (this.isSelected ? 1 : 0);
        result = 31 * result + this.appIcon.hashCode();
        result = 31 * result + Integer.hashCode(this.selectionIcon);
        return result;
    }

    @Override
    public String toString() {
      return StringUtil.newBuilder("AppsListModel(name=")
            .append(this.name)
            .append(", packageName=")
            .append(this.packageName)
            .append(", isSelected=")
            .append(this.isSelected)
            .append(", appicon=")
            .append(this.appIcon)
            .append(", selectionIcon=")
            .append(this.selectionIcon)
            .append(')')
            .toString();
    }
}
