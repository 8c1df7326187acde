/*
 * Holds one permission row: title, description, a replaceable button label, a mutable status flag
 * and the PermissionType it belongs to. The no-argument constructor fills in empty strings, false
 * and NONE. setButtonLabel replaces the label with a null check. equals, hashCode and toString
 * cover all five fields.
 */
package app.model;

import app.text.StringUtil;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionsItem {
    public final String title;

    public final String description;

    /**
     * The label is mutable, and setButtonLabel keeps it non-null; hashCode calls
     * buttonLabel.hashCode() directly and relies on that.
     */
    public String buttonLabel;

    /**
     * This flag is mutable and takes part in equals and hashCode, so toggling it changes the
     * item's hash.
     */
    public boolean status;

    public final PermissionType type;

    public PermissionsItem(String title, String desp, String buttonLabl, boolean state, PermissionType type) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desp, "desp");
        Intrinsics.checkNotNullParameter(buttonLabl, "buttonLable");
        Intrinsics.checkNotNullParameter(type, "type");
        this.title = title;
        this.description = desp;
        this.buttonLabel = buttonLabl;
        this.status = state;
        this.type = type;
    }

    /**
     * Builds a placeholder item. Any two placeholders are equal to each other, because every field
     * matches.
     */
    public PermissionsItem() {
        this("", "", "", false, PermissionType.NONE);
    }

    public final void setButtonLabel(String buttonLabel) {
        // A null label is rejected here, which keeps the later buttonLabel.hashCode() call from
        // failing.
        Intrinsics.checkNotNullParameter(buttonLabel, "<set-?>");
        this.buttonLabel = buttonLabel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PermissionsItem)) return false;
        PermissionsItem that = (PermissionsItem) other;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.description, that.description)) return false;
        if (!Intrinsics.areEqual(this.buttonLabel, that.buttonLabel)) return false;
        if (this.status != that.status) return false;
        if (this.type != that.type) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.title.hashCode();
        result = 31 * result + this.description.hashCode();
        result = 31 * result + this.buttonLabel.hashCode();
        result = 31 * result + (this.status ? 1 : 0);
        result = 31 * result + this.type.hashCode();
        return result;
    }

    @Override
    public String toString() {
      return StringUtil.newBuilder("PermissionsItem(title=")
            .append(this.title)
            .append(", desp=")
            .append(this.description)
            .append(", buttonLable=")
            .append(this.buttonLabel)
            .append(", status=")
            .append(this.status)
            .append(", type=")
            .append(this.type)
            .append(')')
            .toString();
    }
}
