package app.core.process.cancel;

/**
 * Something that can be cancelled. {@link #NONE} ignores cancellation.
 */
public interface CancelSignal {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    CancelSignal NONE = new NoOpCancelSignal();

    void cancel();
}
