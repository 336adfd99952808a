/*
 * Describes list rows in two forms. A normal row has a title, a subtitle, an icon and a divider
 * flag; a red row has a title, an icon and a clickable flag. Both override equals, hashCode and
 * toString over every field, so rows with the same contents are interchangeable.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ListRowModel {
    /**
     * Subclasses use this entry point and pass null; it only forwards to the private constructor.
     */
    public ListRowModel(DefaultConstructorMarker marker) {
        this();
    }

    private ListRowModel() {
    }

    public static final class NormalModel extends app.model.ListRowModel {
        @NotNull
        private final String title;
        @NotNull
        private final String subtitle;
        private final int icon;
        private boolean showDivider;

        public NormalModel(@NotNull String title, @NotNull String subtitle, int icon, boolean showDivider) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(subtitle, "subtitle");
            this.title = title;
            this.subtitle = subtitle;
            this.icon = icon;
            this.showDivider = showDivider;
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        @NotNull
        public final String getSubtitle() {
            return this.subtitle;
        }

        public final int getIcon() {
            return this.icon;
        }

        public final boolean isShowDivider() {
            return this.showDivider;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof app.model.ListRowModel.NormalModel)) {
                return false;
            } else {
                app.model.ListRowModel.NormalModel model = (app.model.ListRowModel.NormalModel) other;
                // Checks title, then subtitle, then icon, then the divider flag, and the first
                // difference ends the comparison with false.
                if (!Intrinsics.areEqual(this.title, model.title)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.subtitle, model.subtitle)) {
                    return false;
                } else if (this.icon != model.icon) {
                    return false;
                } else {
                    return this.showDivider == model.showDivider;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = this.title.hashCode();
            // Folds each field in with multiplier 31 and adds a trailing multiply, which leaves
            // the last slot for the boolean. For title hash 97, subtitle hash 98, icon 5 and a
            // shown divider: 97*31+98 = 3105, then *31+5 = 96260, then *31 = 2984060, and adding 1
            // gives 2984061.
            result = ((result * 31 + this.subtitle.hashCode()) * 31 + Integer.hashCode(this.icon)) * 31;
            // The flag adds 1 when true and 0 when false, so two rows that differ only in the
            // divider hash one apart.
            int divider = this.showDivider ? 1 : 0;

            return result + divider;
        }

        @NotNull
        @Override
        public String toString() {
            return "NormalModel(title=" + this.title + ", subtitle=" + this.subtitle + ", icon=" + this.icon + ", showdivider=" + this.showDivider + ')';
        }
    }

    public static final class RedModel extends app.model.ListRowModel {
        @NotNull
        private final String title;
        private final int icon;
        private final boolean clickable;

        /**
         * Only the title is null-checked; icon and clickable are primitives and cannot be null.
         */
        public RedModel(@NotNull String title, int icon, boolean clickable) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.icon = icon;
            this.clickable = clickable;
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        public final int getIcon() {
            return this.icon;
        }

        public final boolean isClickable() {
            return this.clickable;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof app.model.ListRowModel.RedModel)) {
                return false;
            } else {
                app.model.ListRowModel.RedModel model = (app.model.ListRowModel.RedModel) other;
                if (!Intrinsics.areEqual(this.title, model.title)) {
                    return false;
                } else if (this.icon != model.icon) {
                    return false;
                } else {
                    // The clickable flag takes part in equality, so the same title and icon with a
                    // different flag make two distinct rows.
                    return this.clickable == model.clickable;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = this.title.hashCode();
            // Uses the same scheme as NormalModel without a subtitle: (titleHash*31 + icon)*31,
            // and 1 is added only for a clickable row.
            result = (result * 31 + Integer.hashCode(this.icon)) * 31;
            int clickableFlag = this.clickable ? 1 : 0;

            return result + clickableFlag;
        }

        @NotNull
        @Override
        public String toString() {
            return "RedModel(title=" + this.title + ", icon=" + this.icon + ", clickable=" + this.clickable + ')';
        }
    }
}
