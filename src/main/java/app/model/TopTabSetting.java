/*
 * Holds one immutable top-tab configuration made of a name, an integer state, a title, a
 * description and an icon string. It is a plain value type: the constructor rejects null for all
 * four strings, and equals, hashCode and toString each cover all five fields in declaration order.
 * Because of this, two settings with identical contents compare equal and hash alike, which makes
 * them usable as map keys or as items to diff.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class TopTabSetting {

    private final String name;
    private final int state;
    private final String title;
    private final String description;
    private final String icon;


    /**
     * Every string argument must be non-null and fails fast otherwise; state is stored as given,
     * with no range check.
     */
    public TopTabSetting(String name, int state, String title, String description, String icon) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.name = name;
        this.state = state;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }


    public final String getDescription() {
        return this.description;
    }


    public final String getIcon() {
        return this.icon;
    }


    public final String getName() {
        return this.name;
    }


    public final int getState() {
        return this.state;
    }


    public final String getTitle() {
        return this.title;
    }


    public String toString() {
        String n = this.name;
        int s = this.state;
        String t = this.title;
        String d = this.description;
        String i = this.icon;
        StringBuilder sb = new StringBuilder("TopTabSetting(name=");
        sb.append(n);
        sb.append(", state=");
        sb.append(s);
        sb.append(", title=");
        sb.append(t);
        sb.append(", description=");
        sb.append(d);
        sb.append(", icon=");
        sb.append(i);
        sb.append(")");
        return sb.toString();
    }


    public int hashCode() {
        // Combines name, state, title, description and icon in that order with multiplier 31; with
        // component hashes 1, 2, 3, 4 and 5 the steps are 1*31+2=33, 33*31+3=1026, 1026*31+4=31810
        // and 31810*31+5=986115.
        return this.icon.hashCode() + (this.description.hashCode() + (this.title.hashCode() + (Integer.hashCode(this.state) + this.name.hashCode() * 31) * 31) * 31) * 31;
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopTabSetting)) {
            return false;
        }
        TopTabSetting topTabSetting = (TopTabSetting) obj;
        // Compares the same five fields that hashCode uses, so equal objects always hash alike.
        return Intrinsics.areEqual(this.name, topTabSetting.name) && this.state == topTabSetting.state && Intrinsics.areEqual(this.title, topTabSetting.title) && Intrinsics.areEqual(this.description, topTabSetting.description) && Intrinsics.areEqual(this.icon, topTabSetting.icon);
    }
}
