package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import io.reactivex.Single;

/**
 * Removes an item by int key and emits the IndexedItem the repository returns.
 */
public class ItemRemovalTask extends SingleUseCase<ItemRemovalTask.ItemRemovalRequest, Object> {

    private final Audio repository;

    ItemRemovalTask(LinkedAccountsFragmentMembers uiThread,
                    LinkedAccountsComponent threadExecutor,
                    Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Object> buildUseCaseSingle(ItemRemovalRequest data) {
        return removeItem(data);
    }

    /**
     * Overridable seam; the key is not validated here.
     */
    protected Single<Object> removeItem(ItemRemovalRequest data) {
        return Single.wrap(repository.getEnvironmentMedia(data.value));
    }


    public static class ItemRemovalRequest {
        /**
         * Passed straight through; zero or negative values are not rejected.
         */
        final int value;

        public ItemRemovalRequest(int value) {
            this.value = value;
        }
    }
}
