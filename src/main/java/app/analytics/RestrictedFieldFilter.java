package app.analytics;

import java.util.List;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import kotlin.jvm.internal.Intrinsics;

import app.util.m_2;

public final class RestrictedFieldFilter implements ExclusionStrategy {

    /**
     * Fields are matched by exact, case-sensitive name in every class; the list is fixed when the
     * filter is built.
     */
    private final List<String> restrictedFieldNames = m_2.n(new String[]{
            "restriction_reason",
            "admin_rights_layer92",
            "banned_rights_layer92",
            "default_banned_rights",
            "mChangingConfigurations"
    });

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        Intrinsics.f(field, "field");
        return restrictedFieldNames.contains(field.a());
    }

    @Override
    public boolean shouldSkipClass(Class clazz) {
        // No class is excluded as a whole; only the names above are skipped.
        return false;
    }
}
