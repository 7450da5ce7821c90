package linkedaccounts;

import com.quabenex.presentation.scene.linked_accounts.list.LinkedAccountsFragment;

/**
 * The linked-accounts screen's component: it fills the fragment's adapter and presenter.
 */
public interface LinkedAccountsComponent {
    void inject(LinkedAccountsFragment fragment);
}
