/*
 * Holds a title and description pair as a value object whose equals, hashCode and toString all use
 * both fields. It has a single constructor, which takes a mask.
 */
package app.model;

import app.text.StringUtil;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem {
    public final String title;

    public final String description;

    // Default-argument constructor: bit 2 of the mask selects an empty description
    public HeaderItem(String title, String desp, int mask) {
        super();
        // The default is chosen before the null checks. With bit 2 set, a null desp is accepted
        // and replaced by "". With bit 2 clear, a null desp throws. Example: mask 2 ignores desp
        // entirely, while mask 0 or 1 keeps it as given.
        String description;
        if ((mask & 2) != 0) {
            description = "";
        } else {
            description = desp;
        }
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "desp");
        this.title = title;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HeaderItem)) return false;
        HeaderItem that = (HeaderItem) other;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.description, that.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.title.hashCode();
        result = 31 * result + this.description.hashCode();
        return result;
    }

    @Override
    public String toString() {
      return StringUtil.newBuilder("HeaderItem(title=")
            .append(this.title)
            .append(", desp=")
            .append(this.description)
            .append(')')
            .toString();
    }
}
