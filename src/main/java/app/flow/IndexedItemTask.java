package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Loads one IndexedItem by an int key; the key is forwarded to the repository without any range
 * check.
 */
public class IndexedItemTask extends SingleUseCase<IndexedItemTask.IndexedItemRequest, Object> {

    private final Audio repository;

    IndexedItemTask(LinkedAccountsFragmentMembers uiThread,
                    LinkedAccountsComponent threadExecutor,
                    Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Object> buildUseCaseSingle(IndexedItemRequest data) {
        return loadIndexedItem(data);
    }

    /**
     * An overridable seam; the base hook only delegates here.
     */
    protected Single<Object> loadIndexedItem(IndexedItemRequest data) {
        return Single.wrap(repository.getEnvironmentAudioUris(data.value));
    }


    public static class IndexedItemRequest {
        /**
         * Any int, including zero and negatives, reaches the repository as is.
         */
        final int value;

        public IndexedItemRequest(int value) {
            this.value = value;
        }
    }
}
