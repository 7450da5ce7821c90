/*
 * Action use case that hands the five fields of a ProgramSettingsRequest to the notification
 * displayer's showDownloadProgress and returns its Completable.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import reactive.ActionBuilder;
import app.usecase.ActionUseCase;
import io.reactivex.Completable;

public class ProgramSettingsUseCase extends ActionUseCase {
    private final NotificationDisplayer notificationDisplayer;

    /**
     * Package-private, so only code in this package, such as ProgramSettingsFactory, can construct
     * it.
     */
    ProgramSettingsUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, NotificationDisplayer notificationDisplayer) {
        super(payload, base);
        this.notificationDisplayer = notificationDisplayer;
    }

    @Override
    protected Completable execute(Object request) {
        return query((ProgramSettingsRequest) request);
    }

    protected Completable query(ProgramSettingsRequest request) {
        // Arguments go as enabled, silent, priority, label, ringtone, an order that differs from
        // every request constructor, so keep it in step with showDownloadProgress when editing.
        return this.notificationDisplayer.showDownloadProgress(request.enabled, request.silent, request.priority, request.label, request.ringtone);
    }

    /**
     * Every field but ringtone is public and mutable, so a caller may adjust label, enabled,
     * priority or silent after construction and before the use case runs.
     */
    public static class ProgramSettingsRequest {
        public String label;
        public final String ringtone;
        /**
         * Starts false; only the two-argument (ringtone, enabled) constructor sets it, so the
         * other two constructors always leave it false.
         */
        public boolean enabled = false;
        public int priority;
        public boolean silent = false;

        public ProgramSettingsRequest(String label, String ringtone, int priority, boolean silent) {
            this.label = label;
            this.ringtone = ringtone;
            this.priority = priority;
            this.silent = silent;
        }

        public ProgramSettingsRequest(String label, String ringtone) {
            // Defaults priority to 0 and silent to false, for example ("Sync", "tone") gives label
            // "Sync", ringtone "tone", priority 0, silent false, enabled false.
            this(label, ringtone, 0, false);
        }

        /**
         * Label is not assigned here, so it stays null, priority stays 0 and silent stays false;
         * only ringtone and enabled come from the caller.
         */
        public ProgramSettingsRequest(String ringtone, boolean enabled) {
            this.ringtone = ringtone;
            this.enabled = enabled;
        }
    }
}
