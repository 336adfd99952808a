package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Closed set of settings-style rows. Subclasses must be nested here because the no-argument
 * constructor is private.
 */
public abstract class ActionModel {
    public ActionModel(DefaultConstructorMarker marker) {
        this();
    }

    private ActionModel() {
    }

    /**
     * Row with a required title and an optional subtitle. Both take part in equality.
     */
    public static final class ClickableModel extends app.model.ActionModel {
        @NotNull
        private final String title;
        @Nullable
        private final String subtitle;

        public ClickableModel(@NotNull String title, @Nullable String subtitle) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.subtitle = subtitle;
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        @Nullable
        public final String getSubtitle() {
            return this.subtitle;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof app.model.ActionModel.ClickableModel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, ((app.model.ActionModel.ClickableModel) other).title)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.subtitle, ((app.model.ActionModel.ClickableModel) other).subtitle);
            }
        }

        @Override
        public int hashCode() {
            int titleHash = this.title.hashCode() * 31;
            int subtitleHash;
            // A null subtitle hashes as 0. So title "a" with no subtitle gives 97*31+0 = 3007.
            if (this.subtitle == null) {
                subtitleHash = 0;
            } else {
                subtitleHash = this.subtitle.hashCode();
            }

            return subtitleHash + titleHash;
        }

        @NotNull
        @Override
        public String toString() {
            return "ClickableModel(title=" + this.title + ", subtitle=" + this.subtitle + ')';
        }
    }

    /**
     * Toggle row. key, title and subtitle must be non-null, and all four fields, including
     * defaultValue, take part in equality.
     */
    public static final class SwitchableModel extends app.model.ActionModel {
        @NotNull
        private final String key;
        private final boolean defaultValue;
        @NotNull
        private final String title;
        @NotNull
        private final String subtitle;

        public SwitchableModel(@NotNull String key, boolean defaultValue, @NotNull String title, @NotNull String subtitle) {
            super(null);
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(subtitle, "subtitle");
            this.key = key;
            this.defaultValue = defaultValue;
            this.title = title;
            this.subtitle = subtitle;
        }

        @NotNull
        public final String getKey() {
            return this.key;
        }

        public final boolean isDefaultValue() {
            return this.defaultValue;
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        @NotNull
        public final String getSubtitle() {
            return this.subtitle;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof app.model.ActionModel.SwitchableModel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.key, ((app.model.ActionModel.SwitchableModel) other).key)) {
                return false;
            } else if (this.defaultValue != ((app.model.ActionModel.SwitchableModel) other).defaultValue) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, ((app.model.ActionModel.SwitchableModel) other).title)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.subtitle, ((app.model.ActionModel.SwitchableModel) other).subtitle);
            }
        }

        @Override
        public int hashCode() {
            int keyHash = this.key.hashCode() * 31;
            int defaultFlag = this.defaultValue ? 1 : 0;

            // For key "a", default true, title "b" and subtitle "c": ((97*31+1)*31+98)*31+99 =
            // 2893825.
            return ((keyHash + defaultFlag) * 31 + this.title.hashCode()) * 31 + this.subtitle.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "SwitchableModel(key=" + this.key + ", defaultValue=" + this.defaultValue + ", title=" + this.title + ", subtitle=" + this.subtitle + ')';
        }
    }

    public static final class TitleDividerModel extends app.model.ActionModel {
        @NotNull
        private final String title;
        private final boolean divider;

        public TitleDividerModel(@NotNull String title, boolean divider) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.divider = divider;
        }

        // Replaces the arguments whose bits are set in mask with their defaults.
        public TitleDividerModel(String title, boolean divider, int mask, DefaultConstructorMarker marker) {
            // Bit 2 stands for divider, which defaults to true. title, bit 1, has no default and
            // still goes through the null check.

            this(title, (mask & 2) != 0 ? true : divider);
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        public final boolean isDivider() {
            return this.divider;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof app.model.ActionModel.TitleDividerModel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, ((app.model.ActionModel.TitleDividerModel) other).title)) {
                return false;
            } else {
                return this.divider == ((app.model.ActionModel.TitleDividerModel) other).divider;
            }
        }

        @Override
        public int hashCode() {
            int titleHash = this.title.hashCode() * 31;
            int dividerFlag = this.divider ? 1 : 0;

            // For title "a" with a divider: 97*31+1 = 3008.
            return titleHash + dividerFlag;
        }

        @NotNull
        @Override
        public String toString() {
            // The printed label is TitleModel, the same label ClickModel.TitleModel prints. The
            // two can be told apart by their field names.
            return "TitleModel(title=" + this.title + ", hasDivider=" + this.divider + ')';
        }
    }
}
