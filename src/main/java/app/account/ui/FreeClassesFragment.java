/*
 * Lists the distinct teachers of the dated classes returned by ScheduleListPresenter in a
 * two-column grid. onCreateView wires the views, adapter and presenters and starts the load; its
 * callback flattens each class's teachers, drops duplicates by profile id and sorts by short name.
 * Tapping a teacher opens FreeClassListActivity for that teacher or, when the stored partner sets
 * needShowDialogOutOfCredit, runs a credit check through LocalDataPresenter whose callback may
 * show an out-of-credit dialog. The three show* methods toggle the grid, the empty layout and the
 * progress bar so that exactly one of them is visible.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.LoadingDialog;
import app.ui.BlockingProgressDialog;
import app.ui.PickerAlertDialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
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

import app.ui.GridSpacingItemDecoration;
import app.ui.adapters.FreeClassAdapter;

import java.util.ArrayList;
import java.util.List;

import stream.ListStreams;

import app.model2.Professional;
import app.model2.AuthRequest;
import app.model2.Activity2;

import app.log.Logger;
import app.log.ErrorResponse;
import app.log.LoadCallback;

import app.presenter.LocalDataPresenter;
import app.presenter.NavigationPresenter;
import app.presenter.ScheduleListPresenter;

public class FreeClassesFragment extends Fragment implements FreeClassAdapter.FreeClassListener {

    AuthRequest userInfo;

    /**
     * The same instance the adapter holds; it is cleared and refilled rather than replaced.
     */
    private final ArrayList<Professional> classes = new ArrayList<>();
    private FreeClassAdapter adapter;
    private ProgressBar progressBar;
    private LocalDataPresenter creditChecker;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private RelativeLayout retryLayout;
    private View rootView;

    private ScheduleListPresenter loader;
    private NavigationPresenter partnerSession;

    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showLoading() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Each call builds a fresh callback whose two dialogs are created from the current activity
     * and context, so it has to run while the fragment is attached.
     */
    private LoadCallback createCreditCallback() {
        return new LoadCallback<List<?>>() {

            private final BlockingProgressDialog blockingDialog = new BlockingProgressDialog(FreeClassesFragment.this.getActivity());
            private final LoadingDialog loadingDialog = new LoadingDialog(FreeClassesFragment.this.getContext());

            @Override
            public void onProgress(int i) {
                // Progress code 200 swaps the loading dialog for the blocking one, but only while
                // the activity exists and is not finishing; other codes are ignored.
                if (i == 200 && FreeClassesFragment.this.getActivity() != null && !FreeClassesFragment.this.getActivity().isFinishing()) {
                    this.loadingDialog.dismiss();
                    this.blockingDialog.show();
                }
            }

            public void onCreditChecked(List<?> balances) {
                // Answers after detach are dropped, as the class list's are: there is no context.
                if (!isAdded()) return;
                this.loadingDialog.dismiss();
                blockingDialog.dismiss();

                // Receive partner data from storage.
                final Partner partner = AppUtils.PartnerStorage.loadPartner(FreeClassesFragment.this.getContext());

                // Whether this dialog appears is decided by the stored partner's
                // needShowDialogOutOfCredit flag, which is read again here.
                if (partner != null && partner.needShowDialogOutOfCredit) {
                    new PickerAlertDialog.Builder(FreeClassesFragment.this.getContext(), R.style.MyAlertDialogStyle)
                            .setTitleRes(R.string.out_credit_title)
                            .setMessageRes(R.string.out_credit_msg)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable2(false)
                            .setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss())
                            .show();
                }
            }

            @Override
            public void onSuccess(List<?> result) {
                onCreditChecked(result);
            }

            @Override
            public void onCancel() {
                this.loadingDialog.dismiss();
                this.blockingDialog.dismiss();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if (!isAdded()) return;
                // Only the error code is logged, and both dialogs are dismissed before any partner
                // dialog is shown.
                Logger.log("FreeClassDetailFragment: Error checking partner status. Err=" + errorResponse.getCode());
                this.loadingDialog.dismiss();
                this.blockingDialog.dismiss();

                // Show an error dialog when the partner's flag asks for it.
                final Partner partner = AppUtils.PartnerStorage.loadPartner(FreeClassesFragment.this.getContext());

                if (partner != null && partner.showErrorTimFitness) {
                    new PickerAlertDialog.Builder(FreeClassesFragment.this.getActivity(), R.style.MyAlertDialogStyle)
                            .setTitleRes(R.string.tim_connectivity_error)
                            .setMessageRes(R.string.tim_connectivity_error_description)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable2(false)
                            .setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss())
                            .show();
                }
            }
        };
    }

    /**
     * Loads a list of Professional of free classes to be displayed if available.
     */
    private void loadClasses() {
        // The grid and the empty layout stay hidden until the callback switches state.
        showLoading();

        loader.loadDated(new LoadCallback<List<Activity2>>() {
            @Override
            public void onProgress(int i) { }

            @Override
            public void onSuccess(List<Activity2> result) {
                onClassesLoaded(result);
            }

            public void onClassesLoaded(List<Activity2> free) {
                // Results that arrive after the fragment has left its activity are ignored.
                if (!isAdded()) return;

                // Content is shown before the list is built, so a result with no teachers leaves a
                // visible but empty grid rather than the empty layout.
                showContent();

                final ArrayList<Professional> tempProfessional = new ArrayList<>();

                ListStreams.of(free).forEach(_item -> {
                    // Some classes have no professional defined.
                    if (_item.getTeachers() != null && _item.getTeachers().size() > 0) {
                        // Add all professionals to the temp list in order to make distinct.
                        tempProfessional.addAll(_item.getTeachers());
                    }
                });

                classes.clear();
                // Example: classes with teachers A (id 1) and B (id 2), plus another with B (id
                // 2), give A and B once each, ordered by short name; the adapter is then told that
                // the whole list changed.
                classes.addAll(ListStreams.of(tempProfessional).distinctBy(Professional::getProfileId).sortBy(Professional::getShortName).toList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                // Cancel and error show the empty layout, not the retry layout.
                showEmptyState();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if (!isAdded()) return;
                showEmptyState();
            }
        }, true);
    }

    private void setupViews() {
        recyclerView = rootView.findViewById(R.id.free_classes_list);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));

        retryLayout = rootView.findViewById(R.id.retry_error_layout);
        emptyLayout = rootView.findViewById(R.id.free_classes_empty_state);
        progressBar = rootView.findViewById(R.id.contentLoadingProgress);
        // Tapping the retry layout reruns the whole load, loading state included.
        retryLayout.setOnClickListener(v -> loadClasses());

        // 10 dp is converted to pixels for this screen, so at density 2.0 the spacing passed to
        // the decoration is 20 px.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spacing, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // setupViews finds recyclerView before the adapter is attached, and the adapter and loader
        // exist before loadClasses starts.
        this.rootView = inflater.inflate(R.layout.content_free_classes, container, false);
        setupViews();
        creditChecker = new LocalDataPresenter(getActivity());
        // The adapter's third argument comes from the isTablet boolean resource.
        adapter = new FreeClassAdapter(classes, this, getResources().getBoolean(R.bool.isTablet));
        recyclerView.setAdapter(adapter);
        loader = new ScheduleListPresenter(getActivity());

        partnerSession = new NavigationPresenter(getActivity());
        userInfo = AppUtils.UserDataStore.loadUserData(getActivity());
        loadClasses();

        return rootView;
    }

    @Override
    public void onItemClicked(Professional teacher) {
        // Receive partner data from storage.
        final Partner partner = AppUtils.PartnerStorage.loadPartner(getContext());

        // The partner is reloaded from storage on every tap, so a changed flag takes effect at
        // once; with the flag set, the tap only runs the credit check and opens no screen for the
        // teacher.
        if (partner != null && partner.needShowDialogOutOfCredit) {
            creditChecker.loadList(createCreditCallback());
        } else {
            final Intent listIntent = new Intent(getActivity(), FreeClassListActivity.class);
            // The teacher travels as an extra under class_teacher_information, next to the
            // referrer tag by_activity_and_presenter.
            listIntent.putExtra("class_teacher_information", teacher);
            listIntent.putExtra("referrer", "by_activity_and_presenter");

            startActivity(listIntent);
        }
    }
}
