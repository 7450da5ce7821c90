/*
 * Carries an application status update from the cast listener onto the controller's handler
 * thread. There CastController.handleApplicationStatus processes it.
 */
package app.cast;

public final class ApplicationStatusRunnable implements Runnable {

    public final CastListener owner;
    public final castservice.AppStatus status;

    public ApplicationStatusRunnable(CastListener castListener, castservice.AppStatus status) {
        super();
        this.owner = castListener;
        this.status = status;
    }

    @Override
    public final void run() {
        CastController.handleApplicationStatus(this.owner.owner, this.status);
    }
}
