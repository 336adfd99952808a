package app.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

abstract class FileAppendKt extends FileBase {
    public static final void appendBytes(File $this$appendBytes, byte[] array) throws IOException {
        Intrinsics.f($this$appendBytes, "<this>");
        Intrinsics.f(array, "array");
        // Append mode keeps existing content, and the file is created if absent.
        FileOutputStream outputStream = new FileOutputStream($this$appendBytes, true);
        try {
            FileOutputStream it = outputStream;
            it.write(array);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            // The stream goes to Closeables.closeWithCause on both paths; on failure it gets the
            // thrown error, which is then rethrown.
            try {
                throw e;
            } finally {
                Closeables.closeWithCause(outputStream, e);
            }
        }
        Closeables.closeWithCause(outputStream, null);
    }

    public static final void appendText(File $this$appendText, String text, Charset charset) throws IOException {
        Intrinsics.f($this$appendText, "<this>");
        Intrinsics.f(text, "text");
        Intrinsics.f(charset, "charset");
        byte[] bytes = text.getBytes(charset);
        Intrinsics.e(bytes, "getBytes(...)");
        appendBytes($this$appendText, bytes);
    }

    public static void appendText$default(File file, String str, Charset charset, int i, Object obj) throws IOException {
        // Mask bit 2 marks the charset as omitted; it then becomes Charsets.b.
        if ((i & 2) != 0) {
            charset = Charsets.b;
        }
        appendText(file, str, charset);
    }
}
