/*
 * Reader helpers that copy every character to a Writer through a buffer, read everything into a
 * String, and view a BufferedReader as a line Sequence that can be iterated only once. None of
 * them close the reader or the writer.
 */
package app.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class ReaderUtilsKt {
    /**
     * Reads until read returns -1, writing each chunk and adding its size to the total, then
     * returns the number of chars copied. For example, 20,000 chars through an 8192 buffer need at
     * least three chunk reads.
     */
    public static final long copyTo(Reader $this$copyTo, Writer out2, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter($this$copyTo, "<this>");
        Intrinsics.checkNotNullParameter(out2, "out");
        char[] buffer = new char[bufferSize];
        int rc$iv = $this$copyTo.read(buffer);
        long charsCopied$iv = 0;
        while (rc$iv >= 0) {
            out2.write(buffer, 0, rc$iv);
            charsCopied$iv += rc$iv;
            rc$iv = $this$copyTo.read(buffer);
        }
        return charsCopied$iv;
    }

    public static long copyTo$default(Reader reader, Writer writer, int i, int i2, Object obj) throws IOException {
        // Mask bit 2 marks the buffer size as omitted, so it becomes 8192.
        if ((i2 & 2) != 0) {
            i = 8192;
        }
        return copyTo(reader, writer, i);
    }

    public static final Sequence lineSequence(BufferedReader $this$lineSequence) {
        Intrinsics.checkNotNullParameter($this$lineSequence, "<this>");
        // constrainOnce makes a second iteration throw IllegalStateException, since the reader
        // cannot rewind.
        return SequencesKt.constrainOnce(new LineSequence($this$lineSequence));
    }

    public static final String readText(Reader $this$readText) throws IOException {
        Intrinsics.checkNotNullParameter($this$readText, "<this>");
        StringWriter buffer = new StringWriter();
        // Mask 2 makes the passed 0 be ignored and the default 8192 buffer be used.
        copyTo$default($this$readText, buffer, 0, 2, null);
        String stringWriter = buffer.toString();
        Intrinsics.checkNotNullExpressionValue(stringWriter, "toString(...)");
        return stringWriter;
    }
}
