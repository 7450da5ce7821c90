/*
 * Runs user account operations (registration, native, Facebook and Google login, logoff, profile
 * and credential updates, account associations and profile image lookup) off the main thread and
 * reports each outcome to an OperationListener. Each public method builds an AsyncTask whose
 * doInBackground calls one BTUserCoordinator method, registers it with addToTaskList, and starts
 * it on AsyncTask.THREAD_POOL_EXECUTOR, so several operations can run at once. On the main thread,
 * onPostExecute or onCancelled removes the task from the list again, most paths pass the error
 * through handleGenericErrors, and a non-null listener gets one of onError, onSuccess or onCancel.
 * Six operations share one task factory chosen by an integer code.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.BTUserCoordinator;
import com.quabenex.businesscoordinator.CustomerProductCoordinator;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.MFPUserInfo;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.localytics.android.Customer;
import com.localytics.android.Localytics;

public class BTUserManager extends BaseManager {

    /**
     * Codes that pick a branch in the switch inside userOperation; they only need to differ from
     * each other.
     */
    private static final int USER_REGISTER = 0;
    private static final int USER_LOGIN = 1;
    private static final int USER_FACEBOOK = 2;
    private static final int UPDATE_USER_PROFILE = 3;
    private static final int ASSOCIATE_FACEBOOK_ACCOUNT = 4;
    private static final int USER_GOOGLE = 5;

    /**
     * One coordinator shared by every task this manager starts; because the tasks run on the
     * thread pool, its methods can be called from several background threads at the same time.
     */
    private final BTUserCoordinator mUserCoordinator;

    public BTUserManager(Context context) {
        super(context);
        mUserCoordinator = new BTUserCoordinator(context);
    }

    /**
     * Registration, native and social logins, profile update and Facebook association all go
     * through userOperation; only the code passed differs.
     */
    public void userRegister(BTUser user, OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = userOperation(USER_REGISTER, user, listener);
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Logoff has its own task factory because it needs the three tokens instead of a BTUser.
     */
    public void userLogoff(String appToken, String sessionToken, String gcmRegId, OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = userOperationLogout(appToken, sessionToken, gcmRegId, listener);
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void userLogin(BTUser user, OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = userOperation(USER_LOGIN, user, listener);
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void userFacebookLogin(BTUser user, OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = userOperation(USER_FACEBOOK, user, listener);
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void userGoogleLogin(BTUser user, OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = userOperation(USER_GOOGLE, user, listener);
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void updateUserProfile(BTUser user, OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = userOperation(UPDATE_USER_PROFILE, user, listener);
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The arguments are final so the anonymous task can capture them; they are handed unchanged to
     * the coordinator on the background thread.
     */
    public void updateUserCredential(final String currentPassword, final String newEmail, final String newPassword, final OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = new AsyncTask<Void, Integer, OperationResult<Void>>() {
            @Override
            protected OperationResult<Void> doInBackground(Void... params) {
                return mUserCoordinator.updateUserCredential(currentPassword, newEmail, newPassword);
            }

            @Override
            protected void onPostExecute(OperationResult<Void> result) {
                // The task leaves the task list before any listener callback runs, so the list is
                // already updated when the caller reacts to the result.
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                // handleGenericErrors runs before the listener, so shared handling of common
                // errors happens ahead of the caller's own onError; it is called even when the
                // error is null.
                handleGenericErrors(error);

                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(result.getResult());
                    }
                }
            }

            // After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so the task
            // must also leave the task list here.
            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike the userOperation tasks, the listener receives the BTUser returned by the coordinator
     * rather than null.
     */
    public void getUserProfile(final OperationListener<BTUser> listener) {

        AsyncTask<Void, Integer, OperationResult<BTUser>> task = new AsyncTask<Void, Integer, OperationResult<BTUser>>() {

            @Override
            protected OperationResult<BTUser> doInBackground(Void... voids) {
                return mUserCoordinator.getUserProfile();
            }

            @Override
            protected void onPostExecute(OperationResult<BTUser> operationResult) {
                removeFromTaskList(this);

                OperationError error = operationResult.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(operationResult.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void associateFacebookAccount(BTUser user, OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = userOperation(ASSOCIATE_FACEBOOK_ACCOUNT, user, listener);
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Calls the coordinator's associateMFPAccount and passes its String result to onSuccess as
     * returned.
     */
    public void associateMPFAccount(final BTUser user, final OperationListener<String> listener) {
        AsyncTask<Void, Integer, OperationResult<String>> task = new AsyncTask<Void, Integer, OperationResult<String>>() {

            @Override
            protected OperationResult<String> doInBackground(Void... params) {
                return mUserCoordinator.associateMFPAccount(user);
            }

            @Override
            protected void onPostExecute(OperationResult<String> operationResult) {
                removeFromTaskList(this);

                OperationError error = operationResult.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(operationResult.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * userToken goes straight to the coordinator's lookup; the MFPUserInfo it returns reaches
     * onSuccess unchanged.
     */
    public void getMFPUserInfo(final String userToken, final OperationListener<MFPUserInfo> listener) {

        AsyncTask<Void, Integer, OperationResult<MFPUserInfo>> task = new AsyncTask<Void, Integer, OperationResult<MFPUserInfo>>() {

            @Override
            protected OperationResult<MFPUserInfo> doInBackground(Void... voids) {
                return mUserCoordinator.getMFPUserInfo(userToken);
            }

            @Override
            protected void onPostExecute(OperationResult<MFPUserInfo> operationResult) {
                removeFromTaskList(this);

                OperationError error = operationResult.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(operationResult.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the task but does not start it; the caller adds it to the task list and executes it.
     * The operation code decides which coordinator call runs in doInBackground.
     */
    private AsyncTask<Void, Integer, OperationResult<Void>> userOperation(final int operation, final BTUser user, final OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = new AsyncTask<Void, Integer, OperationResult<Void>>() {
            @Override
            protected OperationResult<Void> doInBackground(Void... params) {
                // Filled by exactly one case of the switch; the public methods pass only the six
                // codes declared above.
                OperationResult<Void> result = null;

                switch (operation) {
                    case USER_REGISTER:
                        // The subscription type in the analytics profile is reset with null before
                        // the registration request is sent, whatever that request returns.
                        LocalyticsHelper.updateUserProfileSubscriptionType(mContext, null);
                        result = mUserCoordinator.userRegister(user);
                        break;
                    case USER_LOGIN:
                        result = mUserCoordinator.userLogin(user);
                        // Follow-up work runs only when the login itself succeeded; a failed login
                        // returns its error without touching analytics, the profile or products.
                        if (result.getOperationError() == null) {

                            // The analytics customer is built from the BTUser the caller passed
                            // in, not from anything the coordinator returned.
                            Customer customer = new Customer.Builder().setCustomerId(user.userId)
                                    .setFullName(user.userName)
                                    .setEmailAddress(user.userEmail)
                                    .build();
                            // The second argument records the login method: "Native" here,
                            // "Facebook" and "Google" in the other branches.
                            Localytics.tagCustomerLoggedIn(customer, "Native", null);
                            Localytics.setNotificationsDisabled(false);

                            // Runs synchronously on this background thread, so the listener's
                            // onSuccess is called only after the profile and product requests have
                            // returned.
                            getProfileAndUpdateUserProduct();
                        }
                        break;
                    case USER_FACEBOOK:
                        result = mUserCoordinator.userFacebookLogin(user);
                        if (result.getOperationError() == null) {
                            // Unlike the native login, Facebook and Google logins also send an
                            // app-connected analytics event on success.
                            LocalyticsHelper.sendAppConnectedEvent("Facebook");

                            Customer customer = new Customer.Builder().setCustomerId(user.userId)
                                    .setFullName(user.userName)
                                    .setEmailAddress(user.userEmail)
                                    .build();
                            Localytics.tagCustomerLoggedIn(customer, "Facebook", null);
                            Localytics.setNotificationsDisabled(false);

                            getProfileAndUpdateUserProduct();
                        }
                        break;
                    case UPDATE_USER_PROFILE:
                        result = mUserCoordinator.updateUserProfile(user);
                        break;
                    case ASSOCIATE_FACEBOOK_ACCOUNT:
                        // The connected event is sent before the association call, so it is
                        // recorded even when the association fails.
                        LocalyticsHelper.sendAppConnectedEvent("Facebook");
                        result = mUserCoordinator.associateFacebookAccount(user);
                        break;
                    case USER_GOOGLE:
                        result = mUserCoordinator.userGoogleLogin(user);
                        if (result.getOperationError() == null) {
                            LocalyticsHelper.sendAppConnectedEvent("Google");
                            Customer customer = new Customer.Builder()
                                    .setCustomerId(user.userId)
                                    .setFullName(user.userName)
                                    .setEmailAddress(user.userEmail)
                                    .build();
                            Localytics.tagCustomerLoggedIn(customer, "Google", null);
                            Localytics.setNotificationsDisabled(false);

                            getProfileAndUpdateUserProduct();
                        }
                        break;
                }

                return result;
            }

            // Fetches the profile and customer products from the server after a successful login;
            // the profile result is not used here, and a new CustomerProductCoordinator is created
            // on each call with false passed to getCustomerProductsFromServer.
            private void getProfileAndUpdateUserProduct() {
                mUserCoordinator.getUserProfile();
                new CustomerProductCoordinator(mContext).getCustomerProductsFromServer(false);
            }

            @Override
            protected void onPostExecute(OperationResult<Void> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    if (error != null) {
                        listener.onError(result.getOperationError());
                    } else {
                        // The task's result type is Void, so success always reports null.
                        listener.onSuccess(null);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        return task;
    }

    /**
     * Same shape as the other tasks, but its onPostExecute does not call handleGenericErrors, so
     * logoff errors reach only the listener.
     */
    private AsyncTask<Void, Integer, OperationResult<Void>> userOperationLogout(final String appToken, final String sessionToken, final String gcmRegId, final OperationListener<Void> listener) {
        AsyncTask<Void, Integer, OperationResult<Void>> task = new AsyncTask<Void, Integer, OperationResult<Void>>() {
            @Override
            protected OperationResult<Void> doInBackground(Void... params) {
                return mUserCoordinator.userLogoff(appToken, sessionToken, gcmRegId);
            }

            @Override
            protected void onPostExecute(OperationResult<Void> result) {
                removeFromTaskList(this);

                if (listener != null) {
                    if (result.getOperationError() != null) {
                        listener.onError(result.getOperationError());
                    } else {
                        listener.onSuccess(null);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        return task;
    }

    /**
     * The email and password go to the coordinator together with the user; the String it returns
     * is passed to onSuccess.
     */
    public void associateBodyTechAccount(final BTUser user, final String email, final String password, final OperationListener<String> listener) {
        AsyncTask<Void, Integer, OperationResult<String>> task = new AsyncTask<Void, Integer, OperationResult<String>>() {

            @Override
            protected OperationResult<String> doInBackground(Void... params) {
                return mUserCoordinator.associateBodyTechAccount(user, email, password);
            }

            @Override
            protected void onPostExecute(OperationResult<String> operationResult) {
                removeFromTaskList(this);

                OperationError error = operationResult.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(operationResult.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same flow as associateBodyTechAccount, calling the coordinator's associateFormulaAccount
     * instead.
     */
    public void associateFormulaAccount(final BTUser user, final String email, final String password, final OperationListener<String> listener) {
        AsyncTask<Void, Integer, OperationResult<String>> task = new AsyncTask<Void, Integer, OperationResult<String>>() {

            @Override
            protected OperationResult<String> doInBackground(Void... params) {
                return mUserCoordinator.associateFormulaAccount(user, email, password);
            }

            @Override
            protected void onPostExecute(OperationResult<String> operationResult) {
                removeFromTaskList(this);

                OperationError error = operationResult.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(operationResult.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The task declares String parameters but is executed with none; googleId is captured from the
     * method argument instead.
     */
    public void getUrlImage(final String googleId, final OperationListener<String> listener) {
        AsyncTask<String, Void, OperationResult<String>> task = new AsyncTask<String, Void, OperationResult<String>>() {

            @Override
            protected OperationResult<String> doInBackground(String... strings) {
                return mUserCoordinator.getGoogleUrlImage(googleId);
            }

            @Override
            protected void onPostExecute(OperationResult<String> operationResult) {
                removeFromTaskList(this);

                // Errors here reach the listener without passing through handleGenericErrors.
                OperationError error = operationResult.getOperationError();

                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(operationResult.getResult());
                    }
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
