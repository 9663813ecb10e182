/*
 * Cancellation handle that does nothing; CancelSignal.NONE holds one instance.
 */
package app.core.process.cancel;

public final class NoOpCancelSignal implements CancelSignal {

    /**
     * Empty body, so calling it any number of times changes nothing.
     */
    @Override
    public void cancel() {
    }
}
