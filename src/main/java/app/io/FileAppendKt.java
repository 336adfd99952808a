/*
 * Appends bytes or encoded text to the end of a file. A file that does not exist is created. The
 * stream is closed through Kotlin's closeFinally after both success and failure.
 */
package app.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

abstract class FileAppendKt extends FileBase {
    public static final void appendBytes(File $this$appendBytes, byte[] array) throws IOException {
        Intrinsics.checkNotNullParameter($this$appendBytes, "<this>");
        Intrinsics.checkNotNullParameter(array, "array");
        // The true flag opens the file in append mode. A missing file is created, but a missing
        // parent directory makes the constructor throw FileNotFoundException.
        FileOutputStream outputStream = new FileOutputStream($this$appendBytes, true);
        try {
            FileOutputStream it = outputStream;
            it.write(array);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            // The stream goes to CloseableKt.closeFinally on both paths; on failure it gets the
            // thrown error, which is then rethrown.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(outputStream, e);
            }
        }
        // On success the stream is closed with no pending error, so an IOException thrown by close
        // reaches the caller.
        CloseableKt.closeFinally(outputStream, null);
    }

    public static final void appendText(File $this$appendText, String text, Charset charset) throws IOException {
        Intrinsics.checkNotNullParameter($this$appendText, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(charset, "charset");
        // The whole text is encoded before anything is written, then written in one call; for
        // example, "é" in UTF-8 adds two bytes.
        byte[] bytes = text.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        appendBytes($this$appendText, bytes);
    }

    public static void appendText$default(File file, String str, Charset charset, int i, Object obj) throws IOException {
        // Mask bit 2 marks the charset as omitted; it then becomes Charsets.UTF_8.
        if ((i & 2) != 0) {
            charset = Charsets.UTF_8;
        }
        appendText(file, str, charset);
    }
}
