package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.telegram.tgnet.TLRPC;

/**
 * Closed set of profile screen states. Subclasses must be nested here, and none override equals,
 * so comparison is by identity.
 */
public abstract class ProfileState {
    /**
     * Factory shows only constructors. This single instance is created when the class initialises.
     */
    @NotNull
    public static final app.model.ProfileState.Factory factory = new app.model.ProfileState.Factory(null);

    public ProfileState(DefaultConstructorMarker marker) {
        this();
    }

    private ProfileState() {
    }

    public static final class EmptyState extends app.model.ProfileState {
        /**
         * Stateless singleton. Use instance, because the constructor is private.
         */
        public static final app.model.ProfileState.EmptyState instance;

        static {
            app.model.ProfileState.EmptyState emptyState = new app.model.ProfileState.EmptyState();
            instance = emptyState;
        }

        private EmptyState() {
            super(null);
        }
    }

    public static final class PageState extends app.model.ProfileState {
        private final int page;
        @NotNull
        private final String title;

        public PageState(int page, @NotNull String title) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.page = page;
            this.title = title;
        }

        public final int getPage() {
            return this.page;
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }
    }

    /**
     * One account row. selected is the only mutable field and changes in place through
     * setSelected, which does not alter identity-based equality.
     */
    public static final class UserState extends app.model.ProfileState {
        @NotNull
        private final String title;
        @NotNull
        private final String phone;
        private final int userId;
        private final long createdAt;
        private final long updatedAt;
        @NotNull
        private final String username;
        private final int status;
        @Nullable
        private final TLRPC.User avatar;
        @NotNull
        private final String countryFlag;
        private final int level;
        private boolean selected;

        /**
         * title, phone, username and countryFlag must be non-null; avatar may be null.
         */
        public UserState(@NotNull String title, @NotNull String phone, int userId, long createdAt, long updatedAt, @NotNull String username, int status, @Nullable TLRPC.User avatar, @NotNull String countryFlag, int level, boolean isSelected) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(phone, "phone");
            Intrinsics.checkNotNullParameter(username, "username");
            Intrinsics.checkNotNullParameter(countryFlag, "countryFlag");
            this.title = title;
            this.phone = phone;
            this.userId = userId;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
            this.username = username;
            this.status = status;
            this.avatar = avatar;
            this.countryFlag = countryFlag;
            this.level = level;
            this.selected = isSelected;
        }

        // Replaces the arguments whose bits are set in mask with their defaults.
        public UserState(String title, String phone, int userId, long createdAt, long updatedAt, String username, int status, TLRPC.User avatar, String countryFlag, int level, boolean isSelected, int mask, DefaultConstructorMarker marker) {
            // Bits follow parameter position: 256 countryFlag, 512 level, 1024 isSelected. The
            // first eight arguments have no default. With bit 256 set the flag becomes an empty
            // string and passes the null check; without it, a null flag throws.
            if ((mask & 256) != 0) {
                countryFlag = "";
            }

            if ((mask & 512) != 0) {
                level = 0;
            }

            if ((mask & 1024) != 0) {
                isSelected = false;
            }

            this(title, phone, userId, createdAt, updatedAt, username, status, avatar, countryFlag, level, isSelected);
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        @NotNull
        public final String getPhone() {
            return this.phone;
        }

        public final int getUserId() {
            return this.userId;
        }

        public final long getCreatedAt() {
            return this.createdAt;
        }

        @NotNull
        public final String getUsername() {
            return this.username;
        }

        public final int getStatus() {
            return this.status;
        }

        @Nullable
        public final TLRPC.User getAvatar() {
            return this.avatar;
        }

        @NotNull
        public final String getCountryFlag() {
            return this.countryFlag;
        }

        public final int getLevel() {
            return this.level;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        public final void setSelected(boolean value) {
            this.selected = value;
        }
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }
    }
}
