/*
 * A Gson exclusion strategy that drops fields by name alone, whatever class declares them, during
 * both serialization and deserialization.
 */
package app.analytics;

import java.util.List;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class RestrictedFieldFilter implements ExclusionStrategy {

    private final List<String> restrictedFieldNames = CollectionsKt.listOf(new String[]{
            "restriction_reason",
            "admin_rights_layer92",
            "banned_rights_layer92",
            "default_banned_rights",
            "mChangingConfigurations"
    });

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        Intrinsics.checkNotNullParameter(field, "field");
        // Matching is exact and case-sensitive on the Java field name, not on any serialized name.
        return restrictedFieldNames.contains(field.getName());
    }

    @Override
    public boolean shouldSkipClass(Class clazz) {
        // No class is excluded as a whole.
        return false;
    }
}
