package linkedaccounts;

import java.util.List;

/**
 * One row per account type the user can link, as the account mapper built them.
 */
public class LinkedAccountsViewModel {
    public List items;
}
