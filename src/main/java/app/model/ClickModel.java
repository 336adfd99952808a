/*
 * Models two kinds of clickable entries: one wraps a SimpleClickableItem, and the other holds an
 * email, a phone number and a photo URL. Both extend an abstract base that has no state of its
 * own. Each subclass overrides equals, hashCode and toString from its fields, so two instances
 * with equal contents compare equal and work interchangeably as keys in hashed collections.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ClickModel {
    /**
     * Subclasses call this with null; the marker argument is ignored and construction passes on to
     * the private no-argument constructor.
     */
    public ClickModel(DefaultConstructorMarker marker) {
        this();
    }

    private ClickModel() {
    }

    /**
     * Equality and hashing here rest entirely on the wrapped item, so they follow whatever equals
     * and hashCode SimpleClickableItem defines.
     */
    public static final class ClickItemModel extends app.model.ClickModel {
        @NotNull
        private final SimpleClickableItem item;

        public ClickItemModel(@NotNull SimpleClickableItem item) {
            super(null);
            // Rejects a null item with an exception naming the parameter item, before the field is
            // assigned.
            Intrinsics.checkNotNullParameter(item, "item");
            this.item = item;
        }

        @NotNull
        public final SimpleClickableItem getItem() {
            return this.item;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof app.model.ClickModel.ClickItemModel)) {
                return false;
            } else {
                // Intrinsics.areEqual is null-safe and otherwise defers to the item's own equals.
                return Intrinsics.areEqual(this.item, ((app.model.ClickModel.ClickItemModel) other).item);
            }
        }

        @Override
        public int hashCode() {
            return this.item.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "ClickItemModel(item=" + this.item + ')';
        }
    }

    public static final class TitleModel extends app.model.ClickModel {
        @NotNull
        private final String email;
        @NotNull
        private final String phone;
        @NotNull
        private final String photoUrl;

        public TitleModel(@NotNull String email, @NotNull String phone, @NotNull String photoUrl) {
            super(null);
            Intrinsics.checkNotNullParameter(email, "email");
            Intrinsics.checkNotNullParameter(phone, "phone");
            Intrinsics.checkNotNullParameter(photoUrl, "photoUrl");
            this.email = email;
            this.phone = phone;
            this.photoUrl = photoUrl;
        }

        @NotNull
        public final String getEmail() {
            return this.email;
        }

        @NotNull
        public final String getPhone() {
            return this.phone;
        }

        @NotNull
        public final String getPhotoUrl() {
            return this.photoUrl;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof app.model.ClickModel.TitleModel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.email, ((app.model.ClickModel.TitleModel) other).email)) {
                return false;
            } else if (!Intrinsics.areEqual(this.phone, ((app.model.ClickModel.TitleModel) other).phone)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.photoUrl, ((app.model.ClickModel.TitleModel) other).photoUrl);
            }
        }

        @Override
        public int hashCode() {
            // Combines the three string hashes with multiplier 31 and lets int overflow wrap, so
            // fields that are equal under equals give equal hashes. With hashes 1, 2 and 3 the
            // result is (1*31+2)*31+3 = 1026.
            return (this.email.hashCode() * 31 + this.phone.hashCode()) * 31 + this.photoUrl.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "TitleModel(email=" + this.email + ", phone=" + this.phone + ", photoUrl=" + this.photoUrl + ')';
        }
    }
}
