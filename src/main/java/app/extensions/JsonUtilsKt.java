/*
 * Walks a JSONObject tree depth-first and passes each value stored under the given key to onFound.
 * Nested objects are entered by recursion. JSONArrays are never entered, so matches inside arrays
 * are not found.
 */
package app.extensions;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class JsonUtilsKt {
    public static final void findValues(JSONObject $this$findValues, String key, Function1 onFound) {
        try {
            Intrinsics.checkNotNullParameter($this$findValues, "<this>");
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(onFound, "onFound");
            Iterator<String> it = $this$findValues.keys();
            Intrinsics.checkNotNullExpressionValue(it, "keys(...)");
            while (it.hasNext()) {
                String next = it.next();
                Object value = $this$findValues.get(next);
                // A nested object is descended into even when its own key matches. As a result an
                // object value is never reported, while an array under the matching key is
                // reported whole.
                if (value instanceof JSONObject) {
                    findValues((JSONObject) value, key, onFound);
                } else if (Intrinsics.areEqual(next, key)) {
                    Intrinsics.checkNotNull(value);
                    onFound.invoke(value);
                }
            }
        } catch (Throwable undeclared) {
            // Any exception, including a checked JSONException from get, is rethrown unchanged
            // instead of wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
