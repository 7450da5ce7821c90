/*
 * Casts the params to ExerciseNoteArgs and passes them unchanged to Audio.updateExerciseNote,
 * returning that Completable.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/**
 * Saves the note the user wrote for one exercise.
 */
public class ExerciseNoteUseCase extends ActionUseCase {
    private final Audio service;

    public ExerciseNoteUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            Audio service) {
        super(threadExecutor, postExecutionThread);
        this.service = service;
    }

    @Override
    protected Completable execute(Object params) {
        // Params of another type throw ClassCastException while the Completable is being built;
        // null passes through to the service.
        return service.updateExerciseNote((ExerciseNoteArgs) params);
    }

    /**
     * The exercise id and note are set once and never changed; nothing here validates either of
     * them.
     */
    public static class ExerciseNoteArgs {
        public final int id;
        public final String note;

        public ExerciseNoteArgs(int id, String note) {
            this.id = id;
            this.note = note;
        }
    }
}
