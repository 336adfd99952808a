/*
 * Public entry points that only forward to the package-private FileAppendKt and FileNamesKt
 * helpers, so code outside the package can reach them.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public abstract class FileTextKt extends FileNamesKt {
    public static void appendText$default(File file, String str, Charset charset, int i, Object obj) throws IOException {
        FileAppendKt.appendText$default(file, str, charset, i, obj);
    }

    public static String extension(File $this$extension) {
        return FileNamesKt.extension($this$extension);
    }
}
