/*
 * Holds a title, an info string and an int icon as an immutable value whose equality and hash
 * cover all three fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatusGuide {
    @NotNull
    private final String title;
    @NotNull
    private final String info;
    private final int icon;

    public StatusGuide(@NotNull String title, @NotNull String info, int icon) {
        // Both strings must be non-null; icon is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(info, "info");
        this.title = title;
        this.info = info;
        this.icon = icon;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getInfo() {
        return this.info;
    }

    public final int getIcon() {
        return this.icon;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof StatusGuide) {
            StatusGuide guide = (StatusGuide) other;
            if (!Intrinsics.areEqual(this.title, guide.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.info, guide.info)) {
                return false;
            } else if (this.icon != guide.icon) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Title and info hashes are combined with multiplier 31 before the icon is added. Hashes 1
        // and 2 with icon 3 give (31+2)*31+3 = 1026.
        return (this.title.hashCode() * 31 + this.info.hashCode()) * 31 + Integer.hashCode(this.icon);
    }

    @NotNull
    @Override
    public String toString() {
        return "StatusGuide(title=" + this.title + ", info=" + this.info + ", icon=" + this.icon + ')';
    }
}
