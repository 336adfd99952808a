package app.coroutines.debug;

/**
 * A frame that can report the frame that called it.
 */
public interface CallerFrame {

    /**
     * Returns the frame of the caller.
     */
    public CallerFrame getCallerFrame();
}
