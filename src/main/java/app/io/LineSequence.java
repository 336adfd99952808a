/*
 * Exposes a BufferedReader's lines lazily as a Kotlin Sequence. Each iterator reads one line ahead
 * in hasNext and hands it out in next, stopping for good once readLine returns null. All iterators
 * share the one reader, so a line consumed by one is gone for any other. The iterator is
 * read-only, and the reader's IOException escapes without being declared.
 */
package app.io;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

final class LineSequence implements Sequence {
    private final BufferedReader reader;

    public LineSequence(BufferedReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        this.reader = reader;
    }

    /**
     * Static accessor that the inner iterator uses to reach the reader field.
     */
    public static final BufferedReader access$getReader$p(LineSequence lineSequence) {
        return lineSequence.reader;
    }

    @Override
    public Iterator iterator() {


        final class LineIterator implements Iterator, KMappedMarker {
            /**
             * A line that hasNext has read ahead but that next has not yet returned; null when
             * nothing is buffered.
             */
            private String nextLine;
            /**
             * Set once readLine returns null, so the reader is never read again after the end of
             * the stream.
             */
            private boolean done;

            LineIterator() {
            }

            @Override
            public String next() {
                // hasNext fills the buffer when needed, so next works even without a prior hasNext
                // call.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String oldNextLine = this.nextLine;
                // Clearing the buffer makes the next hasNext call read a fresh line.
                this.nextLine = null;
                Intrinsics.checkNotNull(oldNextLine);
                return oldNextLine;
            }

            @Override
            public boolean hasNext() {
                try {
                    // A line is read only when nothing is buffered and the end has not been seen,
                    // so repeated hasNext calls never skip a line.
                    if (this.nextLine == null && !this.done && (this.nextLine = LineSequence.access$getReader$p(LineSequence.this).readLine()) == null) {
                        this.done = true;
                    }
                    return this.nextLine != null;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            // Rethrows the reader's checked exception without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }


        return new LineIterator();
    }
}
