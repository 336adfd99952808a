package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable description of a clickable row. equals and hashCode cover all seven fields, so
 * changing any one field gives an unequal item.
 */
public final class SimpleClickableItem {
    private final int titleId;
    private final int icon;
    private final long timer;
    private final int itemId;
    private final boolean divider;
    private final boolean arrow;
    private final boolean loading;

    public SimpleClickableItem(int titleId, int icon, long timer, int itemId, boolean divider, boolean arrow, boolean isLoading) {
        this.titleId = titleId;
        this.icon = icon;
        this.timer = timer;
        this.itemId = itemId;
        this.divider = divider;
        this.arrow = arrow;
        this.loading = isLoading;
    }

    // Replaces the arguments whose bits are set in mask with their defaults.
    public SimpleClickableItem(int titleId, int icon, long timer, int itemId, boolean divider, boolean arrow, boolean isLoading, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter position: 4 timer, 8 itemId, 16 divider, 32 arrow, 64 loading.
        // titleId and icon have no default. arrow is the only flag that defaults to true, so a
        // mask of 36 gives timer 0 and arrow true.
        this(titleId, icon, (mask & 4) != 0 ? 0L : timer, (mask & 8) != 0 ? 0 : itemId, (mask & 16) != 0 ? false : divider, (mask & 32) != 0 ? true : arrow, (mask & 64) != 0 ? false : isLoading);
    }

    public final int getTitleId() {
        return this.titleId;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final long getTimer() {
        return this.timer;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final boolean isDivider() {
        return this.divider;
    }

    public final boolean isArrow() {
        return this.arrow;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof SimpleClickableItem) {
            SimpleClickableItem item = (SimpleClickableItem) other;
            if (this.titleId != item.titleId) {
                return false;
            } else if (this.icon != item.icon) {
                return false;
            } else if (this.timer != item.timer) {
                return false;
            } else if (this.itemId != item.itemId) {
                return false;
            } else if (this.divider != item.divider) {
                return false;
            } else if (this.arrow != item.arrow) {
                return false;
            } else if (this.loading != item.loading) {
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
        int result = Integer.hashCode(this.titleId) * 31 + Integer.hashCode(this.icon);
        // Long.hashCode folds the upper and lower 32 bits of timer together.
        result = ((result * 31 + Long.hashCode(this.timer)) * 31 + Integer.hashCode(this.itemId)) * 31;
        int flag;
        if (this.divider) {
            flag = 1;
        } else {
            flag = 0;
        }

        result = (result + flag) * 31;
        if (this.arrow) {
            flag = 1;
        } else {
            flag = 0;
        }

        result += flag;
        int shifted = result * 31;
        int loadingFlag;
        if (this.loading) {
            loadingFlag = 1;
        } else {
            loadingFlag = 0;
        }

        // Fields enter in declaration order, each step multiplied by 31. titleId 1 with every
        // other field 0 or false gives 31^6 = 887503681.
        return shifted + loadingFlag;
    }

    @NotNull
    @Override
    public String toString() {
        // itemId is printed under the label id.
        return "SimpleClickableItem(titleId=" + this.titleId + ", icon=" + this.icon + ", timer=" + this.timer + ", id=" + this.itemId + ", hasDivider=" + this.divider + ", hasArrow=" + this.arrow + ", isLoading=" + this.loading + ')';
    }
}
