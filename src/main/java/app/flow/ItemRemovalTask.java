package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.AppRepository;

/**
 * Removes an item by int key and emits the IndexedItem the repository returns.
 */
public class ItemRemovalTask extends SingleUseCase<ItemRemovalTask.ItemRemovalRequest, IndexedItem> {

    private final AppRepository repository;

    ItemRemovalTask(LinkedAccountsFragmentMembers uiThread,
                    LinkedAccountsComponent threadExecutor,
                    AppRepository repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected X5.t_2<IndexedItem> buildUseCaseSingle(ItemRemovalRequest data) {
        return removeItem(data);
    }

    /**
     * Overridable seam; the key is not validated here.
     */
    protected X5.t_2<IndexedItem> removeItem(ItemRemovalRequest data) {
        return repository.removeItem(data.value);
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
