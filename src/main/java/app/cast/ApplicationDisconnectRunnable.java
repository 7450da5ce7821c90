/*
 * Carries an application-disconnect code from the cast listener onto the controller's handler
 * thread. There it hands the code to the listener object that getCastListener returns.
 */
package app.cast;

public final class ApplicationDisconnectRunnable implements Runnable {

    public final CastListener owner;
    public final int errorCode;

    public ApplicationDisconnectRunnable(CastListener castListener, int errorCode) {
        super();
        this.owner = castListener;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // The listener is fetched again when the runnable runs, not when it was posted.
        CastController.getCastListener(owner.owner).onApplicationDisconnected(errorCode);
    }
}
