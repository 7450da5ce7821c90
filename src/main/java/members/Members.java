package members;

import app.concurrent.LinkedAccountsFragmentMembers;

/** The executor the use cases do their work on, as the application component hands it out. */
public interface Members extends LinkedAccountsFragmentMembers {
}
