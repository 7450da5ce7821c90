/*
 * Training configuration screen. It builds its component lazily and injects itself in onCreate,
 * then in onCreateView binds views, wires adapter selections and the proceed button, and sets up
 * the toolbar. On each resume the presenter reloads the configuration, which returns through
 * showConfigurationItems to fill the list and remember the current duration. Choosing the duration
 * opens a minutes picker whose confirmed value goes to presenter.updateDuration; other choices
 * call presenter handlers or open music selection. The show*Mode callbacks navigate onward with
 * the installment id from the arguments, and the presenter is disposed when the view or fragment
 * goes away.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.quabenex.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.presentation.common.base.BaseFragment;
import com.quabenex.presentation.common.ui.MinutesSecondsPickerDialog;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.DurationItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.GymPrimaryToggleItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.GymSecondaryToggleItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.HomeSecondaryToggleItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.MusicSourceItem;

import app.navigation.ActivityNavigator;

public class TrainingConfigurationFragment extends BaseFragment implements TrainingConfigurationView {
    /**
     * Created anew in each setupViews, so a recreated view gets a fresh adapter and a fresh
     * selection subscription.
     */
    TrainingConfigurationAdapter adapter;
    private ConfigurationComponent component;
    @BindView(R.id.preferences_recycler)
    RecyclerView mPreferencesRecyclerView;
    @BindView(R.id.proceed_button)
    RelativeLayout mProceedButton;
    @BindView(R.id.proceed_button_container)
    FrameLayout mProceedButtonContainer;
    private MinutesSecondsPickerDialog pickerDialog;
    TrainingConfigurationPresenter presenter;
    /**
     * Starting value for the picker, 45 until showConfigurationItems finds a DurationItem. It is
     * read only when the dialog is first built, so later changes do not reach an existing dialog.
     */
    private int selectedMinutes = 45;

    /**
     * A duration item opens the picker even without a presenter. Other items need a presenter and
     * are checked in order, and any unlisted item falls through to handleBackClick. For example, a
     * HomeSecondaryToggleItem calls handleSpotifyClick.
     */
    private void onItemSelected(ConfigurationItem item) {
        if (item instanceof DurationItem) {
            getPickerDialog().show();
            return;
        }
        TrainingConfigurationPresenter presenter = this.presenter;
        if (presenter != null) {
            if (item instanceof GymPrimaryToggleItem) {
                presenter.handleSaveClick();
                return;
            }
            if (item instanceof HomeSecondaryToggleItem) {
                presenter.handleSpotifyClick();
                return;
            }
            if (item instanceof GymSecondaryToggleItem) {
                presenter.handleDurationClick();
                return;
            }
            if (item instanceof MusicSourceItem) {
                ActivityNavigator.openMusicTypeSelection(getContext());
                return;
            }
            presenter.handleBackClick();
        }
    }

    /**
     * The dialog is built once and reused, and the confirm subscription is added only on that
     * first build, so showing it again does not stack handlers.
     */
    private MinutesSecondsPickerDialog getPickerDialog() {
        if (this.pickerDialog == null) {
            Context context = getContext();
            String string = getString(R.string.rest_between_series_title);
            int i = this.selectedMinutes;
            MinutesSecondsPickerDialog minutesSecondsPickerDialog = new MinutesSecondsPickerDialog(context, string, i);
            this.pickerDialog = minutesSecondsPickerDialog;
            // Confirmed minutes are wrapped in Duration and sent to the presenter.
            addDisposable(minutesSecondsPickerDialog.observeConfirm().map(minutes -> new Duration((Integer) minutes)).subscribe(duration -> this.presenter.updateDuration((Duration) duration)));
        }
        return this.pickerDialog;
    }

    private void setupViews() {
        if (getArguments() != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the proceed container is hidden unless the
            // flag was passed as true.
            this.mProceedButtonContainer.setVisibility(getArguments().getBoolean("ALLOW_PROCEEDING_TO_INSTALLMENT", false) ? 0 : 8);
        }
        // Any earlier adapter is replaced, and the new adapter's selections are routed to
        // onItemSelected.
        this.mPreferencesRecyclerView.setAdapter(this.adapter = new TrainingConfigurationAdapter());
        addDisposable(this.adapter.getSelections().subscribe(item -> onItemSelected((ConfigurationItem) item)));
        this.mPreferencesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each tap on the proceed button calls presenter.observeEnvironment.
        v5.a_2.a(this.mProceedButton).subscribe(o -> this.presenter.observeEnvironment());
    }

    /**
     * The bundle may be null; every read of the arguments in this class checks for that first.
     */
    public static TrainingConfigurationFragment newInstance(Bundle bundle) {
        TrainingConfigurationFragment trainingConfigurationFragment = new TrainingConfigurationFragment();
        trainingConfigurationFragment.setArguments(bundle);
        return trainingConfigurationFragment;
    }

    /**
     * Builds the component from a module holding this view and context plus the app component, and
     * caches it; later calls return the cached one.
     */
    public ConfigurationComponent getComponent() {
        ConfigurationComponent component = this.component;
        if (component != null) {
            return component;
        }
        ConfigurationComponent built = TrainingConfigurationComponent.builder().setModule(new TrainingConfigurationModule(this, getContext())).setDependencies(getAppComponent()).build();
        this.component = built;
        return built;
    }

    @Override
    public void showConfigurationItems(ConfigurationState state) {
        if (state != null) {
            // Only the first DurationItem is used; its value is cast to Integer and becomes the
            // picker's starting minutes.
            Optional duration = Stream.of(state.items).filter(item -> item instanceof DurationItem).findFirst();
            if (duration.isPresent()) {
                this.selectedMinutes = (Integer) ((DurationItem) duration.get()).getValue();
            }
            // If the list arrives before setupViews has created the adapter, it is not shown, but
            // selectedMinutes is still updated.
            if (this.adapter != null) {
                this.adapter.setItems(state.items);
            }
        }
    }

    @Override
    public void showGymMode() {
        // Like the other modes, this reads arguments only when present; -1 is the default
        // when no installment id was passed.
        if (getArguments() != null) {
            // Gym mode opens the warming-up alert rather than execution, passing false and the
            // tablet flag from R.bool.isTablet.
            ActivityNavigator.openWarmingUpAndLoadAlert(getActivity(), false, getArguments().getInt("INSTALLMENT_ID_KEY", -1), getResources().getBoolean(R.bool.isTablet));
        }
    }

    @Override
    public void showHomeMode() {
        if (getArguments() != null) {
            ActivityNavigator.openHomeInstallmentExecution(getContext(), getArguments().getInt("INSTALLMENT_ID_KEY", -1));
        }
    }

    @Override
    public void showDefaultMode() {
        if (getArguments() != null) {
            // Default mode opens gym installment execution, while home mode opens home execution.
            ActivityNavigator.openGymInstallmentExecution(getContext(), getArguments().getInt("INSTALLMENT_ID_KEY", -1));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection happens here, before onCreateView, so setupViews and onResume can use the
        // presenter.
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_training_configuration, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // setupViews uses the ButterKnife-bound fields, so it must run after bind.
        setupViews();
        setupActionBar();
        showHomeAsUp();
        applyHomeIndicatorTint();
        configureTransparentToolbar();
        String string = getString(R.string.training_configuration_title);
        setToolbarTitle(string);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TrainingConfigurationPresenter trainingConfigurationPresenter = this.presenter;
        if (trainingConfigurationPresenter != null) {
            // dispose is called both here and in onDetach, so the presenter may be disposed twice.
            trainingConfigurationPresenter.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TrainingConfigurationPresenter trainingConfigurationPresenter = this.presenter;
        if (trainingConfigurationPresenter != null) {
            trainingConfigurationPresenter.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TrainingConfigurationPresenter trainingConfigurationPresenter = this.presenter;
        if (trainingConfigurationPresenter != null) {
            // Runs on every resume, not just the first, so the list refreshes whenever the screen
            // returns to the foreground.
            trainingConfigurationPresenter.loadConfiguration();
        }
    }
}
