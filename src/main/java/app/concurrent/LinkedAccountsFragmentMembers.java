/*
 * A marker interface: it is an Executor and declares no members of its own.
 */
package app.concurrent;

import java.util.concurrent.Executor;

public interface LinkedAccountsFragmentMembers extends Executor {
}
