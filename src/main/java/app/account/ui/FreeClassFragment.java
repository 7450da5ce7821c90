/*
 * Lists dated free classes in a one-column grid and lets the user open one. onCreateView binds the
 * loading, empty and error views, builds the adapter and presenters, then starts loadClasses. That
 * method switches the views according to the callback outcome and replaces the list on success;
 * the refresh button repeats the load. A card tap goes through openFreeClassList, which opens the
 * class list screen directly, routes corporate picks through the plans screen, or, when the stored
 * partner wants an out-of-credit dialog, runs a credit check whose callback only shows
 * partner-specific dialogs.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.LoadingDialog;
import app.ui.BlockingProgressDialog;
import app.ui.PickerAlertDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.ui.FreeClassListActivity;

import app.ui.adapters.ActionCardAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model2.ListItem;
import app.model2.AuthRequest;
import app.model2.Activity2;

import app.log.Logger;
import app.log.ErrorResponse;
import app.log.LoadCallback;

import app.presenter.LocalDataPresenter;
import app.presenter.NavigationPresenter;
import app.presenter.ScheduleListPresenter;

public class FreeClassFragment extends Fragment implements ActionCardAdapter.ItemActionListener {

    private View rootView;
    private RecyclerView classList;
    private ActionCardAdapter classAdapter;
    protected GridLayoutManager layoutManager;
    private RelativeLayout emptyState;
    private RelativeLayout errorState;
    private ProgressBar loadingBar;
    AuthRequest account;
    /**
     * This fragment owns the list and hands it to the adapter. It is cleared and refilled in place
     * on each successful load.
     */
    private final ArrayList<ListItem> classes = new ArrayList<>();
    private ScheduleListPresenter freeClassRepository;
    private NavigationPresenter sessionHelper;
    private LocalDataPresenter creditManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dated_class_list, container, false);

        setupViews();

        // Tablets get the landscape card background, chosen from the isTablet boolean resource.
        classAdapter = new ActionCardAdapter(
            this,
            R.layout.item_action_card_full_visible,
            rootView.getResources().getBoolean(R.bool.isTablet) ? R.drawable.action_card_background_landscape : R.drawable.action_card_background
        );
        creditManager = new LocalDataPresenter(getActivity());
        classList.setAdapter(classAdapter);
        freeClassRepository = new ScheduleListPresenter(getActivity());
        sessionHelper = new NavigationPresenter(getActivity());

        classList.setNestedScrollingEnabled(false);
        loadClasses();
        account = AppUtils.UserDataStore.loadUserData(getActivity());

        return rootView;
    }

    private void showErrorState() {
        loadingBar.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);
        errorState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemAction(ListItem item, boolean fromCorp) {
        // Items arriving here are cast to Activity2, so any other ListItem type would throw
        // ClassCastException.
        openFreeClassList((Activity2) item, fromCorp);
    }

    private void showLoadingState() {
        errorState.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh callback with its own two dialogs for a single credit check. Both dialogs are
     * dismissed on error, success and cancel.
     */
    private LoadCallback createCreditListener() {
        return new LoadCallback() {
            private final BlockingProgressDialog blockingProgressDialog
                    = new BlockingProgressDialog(getActivity());
            private final LoadingDialog loadingDialog = new LoadingDialog(getContext());

            @Override
            public void onError(ErrorResponse reason) {
                // The isAdded guard skips all work if the fragment was detached while the request
                // ran, because getContext and getActivity would then return null.
                if (isAdded()) {
                    Logger.log("FreeClassDetailFragment: Error checking partner status. Err="
                            + reason.getCode());
                    loadingDialog.dismiss();
                    blockingProgressDialog.dismiss();
                    Partner partner = AppUtils.PartnerStorage.loadPartner(getContext());
                    // Only partners with showErrorTimFitness see a dialog. Everyone else gets just
                    // the log line and the dismissed dialogs.
                    if (partner != null && partner.showErrorTimFitness) {
                        new PickerAlertDialog.Builder(getActivity(), R.style.AlertDialog_AppCompat).setTitleRes(R.string.class_check_in_error_title_tim_fitness)
                                .setMessageRes(R.string.class_check_in_error_description_tim_fitness)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setCancelable2(false)
                                .setPositiveButton(R.string.button_ok, (DialogInterface d, int which) -> d.dismiss()).show();
                    }
                }
            }

            @Override
            public void onProgress(int percent) {
                // Only a progress value of exactly 200 swaps the loading dialog for the blocking
                // one. It also requires that the activity still exists and is not finishing, so
                // nothing is shown on a dead window.
                if (percent == 200 && getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                    blockingProgressDialog.show();
                }
            }

            @Override
            public void onCancel() {
                loadingDialog.dismiss();
                blockingProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(Object items) {
                if (isAdded()) {
                    loadingDialog.dismiss();
                    blockingProgressDialog.dismiss();
                    Partner partner = AppUtils.PartnerStorage.loadPartner(getContext());
                    // Even a successful check ends in the out-of-credit dialog when the partner
                    // flag asks for it. No class screen is opened from this callback.
                    if (partner != null && partner.needShowDialogOutOfCredit) {
                        new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_AppCompat).setTitleRes(R.string.class_check_in_error_title)
                                .setMessageRes(R.string.class_check_in_error_description)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setCancelable2(false)
                                .setPositiveButton(R.string.button_ok, (DialogInterface d, int which) -> d.dismiss()).show();
                    }
                }
            }
        };
    }

    private void loadClasses() {
        // Error and cancel both end in the error state, whose refresh button calls this method
        // again.
        showLoadingState();
        freeClassRepository.loadDated(new LoadCallback() {

            @Override
            public void onError(ErrorResponse reason) {
                showErrorState();
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onSuccess(Object items) {
                // The result is cast unchecked to a list of ListItem.
                List<ListItem> listItems = (List<ListItem>) items;
                showContentState();
                classes.clear();
                classes.addAll(listItems);
                classAdapter.setItems(classes);
                // The whole data set is reported as changed, since the list was replaced.
                classAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                showErrorState();
            }
        }, false);
    }

    private void showContentState() {
        loadingBar.setVisibility(View.GONE);
        emptyState.setVisibility(View.VISIBLE);
        errorState.setVisibility(View.GONE);
    }

    private void setupViews() {
        layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);

        classList = rootView.findViewById(R.id.calendar_list);
        emptyState = rootView.findViewById(R.id.empty_state);
        errorState = rootView.findViewById(R.id.error_state);
        loadingBar = rootView.findViewById(R.id.calendar_progress_bar);

        classList.setLayoutManager(layoutManager);

        // The refresh button restarts the whole load from the loading state.
        RelativeLayout refreshButton = rootView.findViewById(R.id.action_button_refresh);
        refreshButton.setOnClickListener((View v) -> loadClasses());
    }

    public void openFreeClassList(Activity2 item, boolean fromCorp) {
        Partner partner = AppUtils.PartnerStorage.loadPartner(getContext());
        // This stays false when no partner is stored, so without partner data every tap takes the
        // direct path.
        boolean needShowDialog = false;

        if (partner != null) {
            needShowDialog = partner.needShowDialogOutOfCredit;
        }

        // Non-corporate taps always open the list. Corporate taps open it through the plans screen
        // only when no out-of-credit dialog is wanted. For example, fromCorp true with the flag
        // true goes to the credit check instead.
        if (!fromCorp || !needShowDialog) {
            Intent intent = new Intent(getActivity(), FreeClassListActivity.class);
            intent.putExtra("class_category_information", item);
            intent.putExtra("referrer", "by_activity");

            // Corporate selections go through the plans screen and resume this intent afterwards
            if (fromCorp) {
                // The intent is saved before the plans screen opens, so whatever resumes it later
                // finds it already stored.
                sessionHelper.saveOriginalIntent(intent);
                sessionHelper.openPlans();
            }
            else {
                startActivity(intent);
            }
        } else {
            // Nothing is navigated on this path. The credit callback only shows dialogs.
            creditManager.loadList(createCreditListener());
        }
    }
}
