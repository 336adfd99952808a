/*
 * Models the rows of a menu list as a sealed hierarchy with two immutable variants: a clickable
 * row carrying a title, an info text, an icon flag and a clickable flag, and a heading row
 * carrying only a title. Both variants call super(null), which resolves to the public marker
 * constructor, which in turn runs the private one. Each variant's equals, hashCode and toString
 * cover every field it holds, so two rows are equal exactly when they are the same variant with
 * equal field values.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract sealed class MenuItem2 {
    /**
     * The marker argument is ignored and only selects this overload; it is the entry point the
     * nested subclasses reach through super(null).
     */
    public /* synthetic */ MenuItem2(DefaultConstructorMarker marker) {
        this();
    }

    private MenuItem2() {
    }

    public static final class ClickableModel extends MenuItem2 {
        private final String info;
        private final boolean isClickable;
        private final boolean hasIcon;
        private final String title;

        /**
         * title and info must not be null, and a null one throws from checkNotNullParameter before
         * any field is set; the two booleans have no restriction.
         */
        public ClickableModel(String title, String info, boolean hasIcon, boolean isClickable) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(info, "info");
            this.title = title;
            this.info = info;
            this.hasIcon = hasIcon;
            this.isClickable = isClickable;
        }

        public final String getInfo() {
            return this.info;
        }

        public final String getTitle() {
            return this.title;
        }

        public final boolean isClickable() {
            return this.isClickable;
        }

        public final boolean isHasIcon() {
            return this.hasIcon;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("ClickableModel(title=");
            sb.append(this.title);
            sb.append(", info=");
            sb.append(this.info);
            sb.append(", hasIcon=");
            sb.append(this.hasIcon);
            sb.append(", isClickable=");
            sb.append(this.isClickable);
            sb.append(")");
            return sb.toString();
        }

        public int hashCode() {
            // Folds title, info, hasIcon and isClickable in that order with multiplier 31, with
            // booleans counted as 1 or 0; for example, a title hash of 1, an info hash of 2,
            // hasIcon true and isClickable false give ((1*31+2)*31+1)*31+0 = 31744.
            return (this.isClickable ? 1 : 0) + ((this.hasIcon ? 1 : 0) + (this.title.hashCode() * 31 + this.info.hashCode()) * 31) * 31;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ClickableModel)) {
                return false;
            }
            ClickableModel clickableModel = (ClickableModel) obj;
            // The instanceof test is exact here because the class is final, so a TitleModel with
            // the same title is never equal to a ClickableModel.
            return Intrinsics.areEqual(this.title, clickableModel.title) && Intrinsics.areEqual(this.info, clickableModel.info) && this.hasIcon == clickableModel.hasIcon && this.isClickable == clickableModel.isClickable;
        }
    }

    /** A heading row of a menu list. */
    public static final class TitleModel extends MenuItem2 {
        private final String title;

        /**
         * A null title throws here, so getTitle, hashCode and equals can rely on a non-null value.
         */
        public TitleModel(String title) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
        }

        public final String getTitle() {
            return this.title;
        }

        public String toString() {
            return "TitleModel(title=" + this.title + ")";
        }

        public int hashCode() {
            return this.title.hashCode();
        }

        public boolean equals(Object obj) {
            // Two heading rows are equal only by title, which keeps this consistent with hashCode
            // using the title's hash alone.
            return this == obj || (obj instanceof TitleModel && Intrinsics.areEqual(this.title, ((TitleModel) obj).title));
        }
    }
}
