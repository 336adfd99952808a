/*
 * Gives File an extension method that passes the file's name, a '.' char and an empty string to a
 * string helper, and returns its result.
 */
package app.io;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

abstract class FileNamesKt extends FileUtilsBase {
    public static String extension(File $this$extension) {
        Intrinsics.f($this$extension, "<this>");
        String name = $this$extension.getName();
        Intrinsics.e(name, "getName(...)");
        return kotlin.text.StringsKt.A0(name, '.', "");
    }
}
