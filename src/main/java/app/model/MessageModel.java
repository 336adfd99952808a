/*
 * Carries message payloads of three kinds: an expiry string, a title with an icon, or a version
 * string. None of the subclasses override equals or hashCode, so two messages compare equal only
 * when they are the same instance.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public abstract class MessageModel {
    /**
     * Subclasses pass null here; the marker is unused and only routes to the private constructor.
     */
    public MessageModel(DefaultConstructorMarker marker) {
        this();
    }

    private MessageModel() {
    }

    public static final class ExpiryMessage extends app.model.MessageModel {
        @NotNull
        private final String expiry;

        public ExpiryMessage(@NotNull String exp) {
            super(null);
            // A null argument fails with an exception naming exp, the parameter name, rather than
            // the field name expiry.
            Intrinsics.checkNotNullParameter(exp, "exp");
            this.expiry = exp;
        }

        @NotNull
        public final String getExpiry() {
            return this.expiry;
        }
    }

    public static final class TitleIconMessage extends app.model.MessageModel {
        @NotNull
        private final String title;
        private final int icon;

        /**
         * Only the title is checked, because icon is a primitive int.
         */
        public TitleIconMessage(@NotNull String title, int icon) {
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.icon = icon;
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        public final int getIcon() {
            return this.icon;
        }
    }

    public static final class VersionMessage extends app.model.MessageModel {
        @NotNull
        private final String version;

        public VersionMessage(@NotNull String version) {
            super(null);
            Intrinsics.checkNotNullParameter(version, "version");
            this.version = version;
        }

        @NotNull
        public final String getVersion() {
            return this.version;
        }
    }
}
