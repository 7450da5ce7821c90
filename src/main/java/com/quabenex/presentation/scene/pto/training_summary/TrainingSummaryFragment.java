/*
 * Shows the training summary as a vertical list and runs a set of confirmation and picker dialogs
 * around it. In onCreate the fragment builds its component and receives a presenter. onCreateView
 * binds the views, wires the adapter's click streams and asks the presenter to load the summary,
 * which comes back through showSummary and is kept in model for later clicks. Click handlers
 * either navigate directly or forward to the presenter, and the presenter calls back into the show
 * and open methods here. Dialogs are created lazily and reused, and two pending flags hold one
 * dialog back until another closes so they don't overlap.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.common.base.BaseFragment;
import com.quabenex.presentation.common.ui.DateTimePickerDialog;
import app.log.PicassoHelper;
import app.navigation.ActivityNavigator;
import app.ui.PickerAlertDialog;
import component.api.ComponentProvider;

public class TrainingSummaryFragment extends BaseFragment implements TrainingSummaryView, ComponentProvider {

    /**
     * A required binding; this is the list the adapter fills with the summary.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Optional in the layout, so it may stay null; showSummary checks it before loading the
     * background.
     */
    @Nullable
    @BindView(R.id.background)
    ImageView mBackgroundImageView;

    /**
     * Set by the members injector during onCreate; the handlers still check it for null before
     * use.
     */
    TrainingSummaryPresenter presenter;

    /**
     * Created in setupRecycler, so it is null until onCreateView has run.
     */
    private TrainingSummaryAdapter adapter;

    /**
     * The last model passed to showSummary. The click handlers and toggleOffline read and change
     * it, so most of them expect a summary to have arrived already.
     */
    private TrainingSummaryModel model;

    // dialogs
    private Dialog finishDialog;
    private Dialog cancelDialog;
    private Dialog environmentDialog;
    private Dialog notificationDialog;
    /**
     * Kept as DateTimePickerDialog rather than Dialog, because its schedule and cancel click
     * streams are used.
     */
    private DateTimePickerDialog dateTimePicker;
    private Dialog scheduleDialog;
    private Dialog datePromptDialog;

    /**
     * Set when the schedule dialog is asked for while the environment dialog is open; the
     * environment dialog's positive button then shows the schedule dialog.
     */
    private boolean pendingConfirm = false;
    /**
     * Set when the environment dialog is asked for while the schedule dialog or the date-time
     * picker is open. Both picker buttons, and the cancel buttons of the schedule and notification
     * dialogs, show it once they close.
     */
    private boolean pendingEnvironment = false;

    /**
     * Taken from the host activity in onAttach and told how far the list has scrolled.
     */
    private ToolbarActivity.ProgressListener progressListener;
    /**
     * Built once in getComponent and then reused.
     */
    private TrainingSummaryComponent component;

    /**
     * Any profile other than MALE_GYM, FEMALE_GYM and MALE_HOME falls to the default female home
     * background; FEMALE_HOME is one such case.
     */
    private int backgroundRes(TrainingSummaryModel.ProfileType profileType) {
        int backgroundRes;

        switch (profileType) {
            case MALE_GYM:
                backgroundRes = R.drawable.bg_home_male_gym_transp;
                break;
            case FEMALE_GYM:
                backgroundRes = R.drawable.bg_home_female_gym_transp;
                break;
            case MALE_HOME:
                backgroundRes = R.drawable.bg_home_male_home;
                break;
            default:
                backgroundRes = R.drawable.bg_home_female_home;
                break;
        }

        return backgroundRes;
    }

    /**
     * Each dialog getter creates its dialog on the first call and returns the same instance
     * afterwards. Here the yes button opens the date-time picker.
     */
    private Dialog getDatePromptDialog() {
        if (datePromptDialog == null) {
            datePromptDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitleRes(R.string.call_alert_title)
                    .setMessageRes(R.string.call_alert_message)
                    .setPositiveButton(R.string.prompt_yes, (dialogInterface, i) -> {
                        showDateTimePicker();
                    })
                    .build();

        }

        return datePromptDialog;
    }

    /**
     * Both click streams are subscribed once, when the picker is created. A schedule click carries
     * the chosen time, which is cast to Long and wrapped in ElapsedTime for the presenter.
     * Schedule and cancel then both show the environment dialog if it was held back while the
     * picker was open.
     */
    private DateTimePickerDialog getDateTimePicker() {

        if (dateTimePicker == null) {
            dateTimePicker = new DateTimePickerDialog(getContext(), getString(R.string.schedule_title));
            // Stops a touch outside from closing the picker without going through the handlers
            // that pick up a held-back environment dialog.
            dateTimePicker.setCanceledOnTouchOutside(false);

            dateTimePicker.getScheduleClicks()
                    .subscribe(dateTimeCalendar -> {
                        presenter.scheduleTraining(new ElapsedTime((Long) dateTimeCalendar));

                        if (pendingEnvironment) {
                            showEnvironmentDialog();
                        }
                    });

            dateTimePicker.getCancelClicks()
                    .subscribe(empty -> {
                        if (pendingEnvironment) {
                            showEnvironmentDialog();
                        }
                    });
        }

        return dateTimePicker;
    }

    private Dialog getCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitleRes(R.string.training_summary_end_dialog_title)
                    .setMessageRes(R.string.training_summary_end_dialog_message)
                    .setPositiveButtonText(getString(R.string.prompt_yes).toUpperCase(), (dialogInterface, i) -> {
                        if (presenter != null) {
                            // Sends the header of the current model's progress, which showSummary
                            // must already have set.
                            presenter.cancelTraining(new DataWrapper(model.progress.header));
                        }
                    })
                    .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), null)
                    .build();
        }

        return cancelDialog;
    }

    /**
     * The dialog can't be cancelled and an outside touch doesn't close it, so the positive button
     * is its only way out. That button records the choice, dismisses the dialog, and then shows
     * the schedule dialog if it was held back.
     */
    private Dialog getEnvironmentDialog() {
        if (environmentDialog == null) {
            // Gym is index 0 and home is index 1, and setRadioItems below preselects index 0.
            String[] items = new String[]{getString(R.string.training_mode_gym), getString(R.string.training_mode_home)};
            environmentDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialogPickerTheme)
                    .setTitle(getString(R.string.summary_local_settings))
                    .setCancelable2(false)
                    .setCanceledOnTouchOutside2(false)
                    .setPositiveButton(R.string.prompt_yes, (dialogInterface, i) -> {
                        if (dialogInterface instanceof PickerAlertDialog) {
                            PickerAlertDialog dialog = (PickerAlertDialog) dialogInterface;
                            if (presenter != null && dialog.getRadioGroup() != null) {
                                int selectedId = dialog.getRadioGroup().getCheckedRadioButtonId();
                                // A checked id of 0 maps to GYM, and any other id maps to HOME.
                                presenter.selectEnvironment(new DataHolder(selectedId == 0 ? TrainingLocation.GYM : TrainingLocation.HOME));
                            }
                        }
                        dialogInterface.dismiss();

                        if (pendingConfirm) {
                            showConfirmDialog();
                        }
                    })
                    .setRadioItems(items, 0, getResources().getDimension(R.dimen.text_14), getResources().getDimension(R.dimen.text_14))
                    .build();

        }

        return environmentDialog;
    }

    private Dialog getFinishDialog() {
        if (finishDialog == null) {
            finishDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitleRes(R.string.training_summary_finish_dialog_title)
                    .setMessageRes(R.string.training_summary_finish_dialog_message)
                    .setPositiveButtonText(getString(R.string.location_search_dialog_ok).toUpperCase(), (dialogInterface, i) -> {
                        // Opens the anamnese screen with the same arguments as the NEW_TRAINING
                        // list item. The negative button instead closes the host activity if one
                        // is attached.
                        ActivityNavigator.openAnamnese(getContext(), true, true, 2);
                    })
                    .setNegativeButtonText(getString(R.string.prompt_no).toUpperCase(), (dialogInterface, i) -> {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    })
                    .build();
        }

        return finishDialog;
    }

    private Dialog getNotificationDialog() {
        if (notificationDialog == null) {
            notificationDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitleRes(R.string.training_summary_notification_dialog_title)
                    .setMessageRes(R.string.training_summary_notification_dialog_message)
                    .setPositiveButton(R.string.update_message_button, (dialogInterface, i) -> {
                        Intent intent = new Intent();
                        // Above N_MR1 the settings screen takes the package through the platform
                        // extra. Older releases read app_package and app_uid instead, so both are
                        // put there.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                            intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
                        } else {
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                            intent.putExtra("app_package", getContext().getPackageName());
                            intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
                        }
                        startActivity(intent);
                    })
                    .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), (dialogInterface, i) -> {
                        // Only the cancel path hands off to a held-back environment dialog; the
                        // positive button leaves for the settings screen without doing so.
                        dialogInterface.dismiss();

                        if (pendingEnvironment) {
                            showEnvironmentDialog();
                        }
                    })
                    .build();
        }

        return notificationDialog;
    }

    private Dialog getScheduleDialog() {
        if (scheduleDialog == null) {
            scheduleDialog = new PickerAlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitleRes(R.string.schedule_title)
                    .setMessageRes(R.string.alert_save_schedule)
                    .setPositiveButtonText(getString(R.string.prompt_sim).toUpperCase(), (dialogInterface, i) -> {
                        // Yes asks the presenter to save the schedule. Cancel tells the presenter,
                        // closes the dialog, and then shows the environment dialog if it was held
                        // back.
                        if (presenter != null) {
                            presenter.schedule();
                        }
                    })
                    .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), (dialogInterface, i) -> {
                        if (presenter != null) {
                            presenter.cancelSchedule();
                        }
                        dialogInterface.dismiss();

                        if (pendingEnvironment) {
                            showEnvironmentDialog();
                        }
                    })
                    .setCanceledOnTouchOutside2(false)
                    .build();

        }

        return scheduleDialog;
    }


    // ------------------------
    // View Setup
    // ------------------------

    private void setupRecycler() {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layout);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Reports how much of the first 200 units of scroll is left. Scrolled 50 gives
                // 150, and scrolled 250 gives 0 because of the max.
                int offset = Math.max(200 - recyclerView.computeVerticalScrollOffset(), 0);

                // progressListener comes from onAttach, which runs before the view and this
                // listener exist.
                progressListener.onProgress(offset);
            }
        });

        adapter = new TrainingSummaryAdapter(getContext());

        // Each subscription is handed to addDisposable from BaseFragment.
        addDisposable(adapter.getStartClicks().subscribe(o -> {
            if (presenter != null) {
                // Starts the presenter with the progress held in the current model.
                presenter.startTraining(model.progress);
            }
        }));

        addDisposable(adapter.getEditClicks().subscribe(o -> {
            // Opens the editor only when a selected session is known; without one the click does
            // nothing.
            if (model != null && model.progress != null && model.progress.selectedSession != null) {
                ActivityNavigator.openInstallmentEdition(getContext(), model.progress.selectedSession.id);
            }
        }));

        // Item clicks are sent on by link type: some open screens directly and others go to the
        // presenter. Any type not listed here is ignored.
        addDisposable(adapter.getItemClicks()
                .subscribe(linkType -> {

                    switch (linkType) {
                        case TRAINING_CONFIG:
                            ActivityNavigator.openTrainingConfiguration(getContext(), false);
                            break;

                        case HOW_TO_TRAINING_HOME:
                            if (presenter != null) {
                                presenter.showHowTo(true);
                            }
                            break;

                        case NEW_TRAINING:
                            ActivityNavigator.openAnamnese(getContext(), true, true, 2);
                            break;

                        case HOW_TO_TRAINING_GYM:
                            if (presenter != null) {
                                presenter.showHowTo(false);
                            }
                            break;

                        case CHANGE_ENVIRONMENT_GYM:
                            if (presenter != null) {
                                presenter.changeEnvironment(new DataHolder(TrainingLocation.GYM));
                            }
                            break;

                        case MY_EQUIPMENTS:
                            ActivityNavigator.openEquipment(getContext());
                            break;


                        case CHANGE_ENVIRONMENT_HOME:
                            if (presenter != null) {
                                presenter.changeEnvironment(new DataHolder(TrainingLocation.HOME));
                            }
                            break;

                        case DOWNLOAD_TRAINING:
                            // When offline with the switch off, the switch is turned on first and
                            // a toast is shown, so the request below carries the new value. For
                            // example, no network and switchChecked false gives a request with
                            // true. When online, or when the switch is already on, it is left
                            // unchanged.
                            if (!AppUtils.NetworkHelper.isNetworkAvailable(getContext())
                                    && !model.switchChecked) {
                                toggleOffline();
                                AppUtils.showToast(getString(R.string.error_preserved_modal_message), getContext());
                            }
                            presenter.downloadTraining(new TrainingSummaryRequest(model.progress.header, model.switchChecked));
                            break;
                    }

                }));

        mRecyclerView.setAdapter(adapter);
    }

    private void updateAdapter(TrainingSummaryModel model) {
        // The adapter exists only after setupRecycler has run in onCreateView.
        if (adapter != null) {
            adapter.setData(model);
        }
    }

    // ------------------------
    // View
    // ------------------------

    @Override
    public void openVideo(String url) {
        ActivityNavigator.openVideoPlayer(getContext(), url);
    }

    @Override
    public void showFinishDialog() {
        getFinishDialog().show();
    }

    @Override
    public void openTraining() {
        if (model != null && model.progress != null && model.progress.selectedSession != null) {
            ActivityNavigator.openTrainingConfigurationAt(getContext(), true, model.progress.selectedSession.id);
        }
    }

    @Override
    public TrainingSummaryComponent getComponent() {
        // Built on the first call with this fragment as the view and its current Context in the
        // module, then cached for later calls.
        if (component == null) {
            component = TrainingSummaryComponentImpl.builder()
                    .module(new TrainingSummaryModule(this, getContext()))
                    .appComponent(getAppComponent())
                    .build();
        }

        return component;
    }

    @Override
    public void showError() {
        AppUtils.showToast(getString(R.string.connection_error_generic), getContext());
    }

    @Override
    public void showCancelDialog() {
        getCancelDialog().show();
    }

    @Override
    public void showConfirmDialog() {
        // Calling getEnvironmentDialog here creates that dialog if needed, just to test isShowing.
        // While it is open, the schedule dialog waits in pendingConfirm until the environment
        // dialog's positive button closes it.
        if (!getEnvironmentDialog().isShowing()) {
            pendingConfirm = false;
            getScheduleDialog().show();
        } else {
            pendingConfirm = true;
        }
    }

    @Override
    public void showDateTimePicker() {
        getDateTimePicker().show();
    }

    @Override
    public void showSummary(TrainingSummaryModel model) {
        // Stored before the adapter update so that later click handlers read this model.
        this.model = model;

        updateAdapter(model);

        if (mBackgroundImageView != null) {
            PicassoHelper.fromResource(backgroundRes(model.profile)).into(mBackgroundImageView);
        }
    }


    @Override
    public void showNotificationDialog() {
        getNotificationDialog().show();
    }

    @Override
    public void showEnvironmentDialog() {
        // Waits behind the schedule dialog or the date-time picker, and both getters create their
        // dialogs if absent. The flag is cleared only when the dialog actually shows.
        if (!getScheduleDialog().isShowing() && !getDateTimePicker().isShowing()) {
            pendingEnvironment = false;
            getEnvironmentDialog().show();
        } else {
            pendingEnvironment = true;
        }
    }

    @Override
    public void showDatePromptDialog() {
        getDatePromptDialog().show();
    }

    @Override
    public void toggleOffline() {
        // Flips the offline switch in the current model and rebinds the adapter so the list shows
        // the new state; both the model and the adapter must already exist.
        model.switchChecked = !model.switchChecked;
        adapter.setData(model);
    }

    @Override
    public void openInstallment() {
        // Opens the home execution screen here, while openExercise opens the gym one; both use the
        // selected session id.
        if (model.progress != null) {
            ActivityNavigator.openHomeInstallmentExecution(getContext(), model.progress.selectedSession.id);
        }
    }

    @Override
    public void openExercise() {
        if (model.progress != null) {
            ActivityNavigator.openGymInstallmentExecution(getContext(), model.progress.selectedSession.id);
        }
    }

    // ------------------------
    // Lifecycle
    // ------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement ToolbarActivity.ProgressListener. If it doesn't, the
        // cast failure is thrown again with the host's class name.
        try {
            this.progressListener = (ToolbarActivity.ProgressListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.getClass().getName() + " should implement OnScrollListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // Injection happens here, before onCreateView, so the presenter is normally in place when
        // the view loads.
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_summary, container, false);
        // Binding must come before setupRecycler, which uses mRecyclerView. loadSummary comes
        // after it, so the adapter already exists when showSummary arrives.
        ButterKnife.bind(this, view);

        setupRecycler();

        if (presenter != null) {
            presenter.loadSummary();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            // The presenter is disposed with the view rather than with the fragment, and it is
            // resumed in onResume.
            presenter.dispose();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void showWarmingUp() {
        // Passes the selected session id and whether the resources mark the device as a tablet.
        ActivityNavigator.openWarmingUpAndLoadAlert(getActivity(), false, model.progress.selectedSession.id, getResources().getBoolean(R.bool.is_tablet));
    }
}
