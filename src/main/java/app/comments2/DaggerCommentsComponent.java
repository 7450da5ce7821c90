/*
 * Object graph for the comments screen. The builder collects a CommentsModule and an AppComponent,
 * and inject fills a fragment's adapter, two dialogs and presenter. Only the context has a stored
 * provider, created once in initialize. Every other object, including each use case, the mapper
 * and the presenter, is built again on each inject call. Every use case takes the same thread
 * executor, post-execution thread and challenge repository from the app component, each passed
 * through checkComponentReturn.
 */
package app.comments2;

import errors.ErrorMapper;
import comments.CommentsMapper;
import app.challenge.usecase.FetchChallengeProgress;
import app.challenge.usecase.FetchChallengeProgressFactory;
import app.challenge.usecase.FetchChallengeSchedule;
import app.challenge.usecase.FetchChallengeScheduleFactory;
import app.challenge.usecase.FetchChallengeSteps;
import app.challenge.usecase.FetchChallengeStepsFactory;
import app.challenge.usecase.SaveChallengeChoice;
import app.challenge.usecase.SaveChallengeChoiceFactory;
import app.challenge.usecase.SaveChallengeProgress;
import app.challenge.usecase.SaveChallengeProgressFactory;
import app.challenge.usecase.SetChallengeDays;
import app.challenge.usecase.SetChallengeDaysFactory;
import app.challenge.usecase.SyncChallenge;
import app.challenge.usecase.SyncChallengeFactory;
import app.di.AppComponent;

import android.content.Context;

import com.quabenex.presentation.common.ui.GenericInputTextDialog;
import com.quabenex.presentation.common.ui.comments.CommentsAdapter;
import com.quabenex.presentation.common.ui.comments.CommentsAdapterProvider;
import com.quabenex.presentation.common.ui.comments.CommentsFragmentInjector;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

public final class DaggerCommentsComponent implements CommentsComponent {
  private final CommentsModule commentsModule;

  private final AppComponent appComponent;

  private final DaggerCommentsComponent component = this;

  /**
   * Set by initialize during construction; the provide methods that need a context read it.
   */
  private Provider contextProvider;

  private DaggerCommentsComponent(
      CommentsModule commentsModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.commentsModule = commentsModuleParam;
    // Runs last in the constructor, after both fields are assigned.
    initialize(commentsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each use-case method builds a fresh instance from the same three app-component objects.
   */
  private FetchChallengeSchedule provideTrainingUseCase() {
    return FetchChallengeScheduleFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.challengeRepository()));
  }

  private SetChallengeDays provideReplyUseCase() {
    return SetChallengeDaysFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.challengeRepository()));
  }

  private FetchChallengeProgress provideParentUseCase() {
    return FetchChallengeProgressFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.challengeRepository()));
  }

  /**
   * Returns the comments mapper, built on the context from contextProvider.
   */
  private CommentsMapper provideRepository() {
    return new CommentsMapper((Context) contextProvider.get());
  }

  private FetchChallengeSteps provideCommentsUseCase() {
    return FetchChallengeStepsFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.challengeRepository()));
  }

  private SaveChallengeChoice provideEditUseCase() {
    return SaveChallengeChoiceFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.challengeRepository()));
  }

  private SaveChallengeProgress provideCommentUseCase() {
    return SaveChallengeProgressFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.challengeRepository()));
  }

  /**
   * Builds a new dialog per call, so the input dialog and reply dialog injected below are separate
   * instances.
   */
  private GenericInputTextDialog provideDialog() {
    return new GenericInputTextDialog((Context) contextProvider.get());
  }

  private ErrorMapper provideDialogFactory() {
    return new ErrorMapper((Context) contextProvider.get());
  }

  private SyncChallenge provideNetwork() {
    return SyncChallengeFactory.create(
        Preconditions.checkComponentReturn(appComponent.threadExecutor()),
        Preconditions.checkComponentReturn(appComponent.postExecutionThread()),
        Preconditions.checkComponentReturn(appComponent.challengeRepository()));
  }

  private CommentsAdapter provideAdapter() {
    return CommentsAdapterProvider.createAdapter((Context) contextProvider.get());
  }

  /**
   * Argument order must match the CommentsPresenter constructor: the mapper, then the seven use
   * cases in its parameter order, then the view and the error mapper. The provider method names
   * differ from the types they return, so check return types when editing this list.
   */
  private CommentsPresenter createPresenter() {
    return new CommentsPresenter(
        provideRepository(),
        provideTrainingUseCase(),
        provideReplyUseCase(),
        provideCommentsUseCase(),
        provideEditUseCase(),
        provideParentUseCase(),
        provideNetwork(),
        provideCommentUseCase(),
        CategorySchemaUpdates.provideView(commentsModule),
        provideDialogFactory());
  }

  private void initialize(final CommentsModule commentsModuleParam, final AppComponent appComponentParam) {
    // Only the context gets a provider field; the view comes straight from the module inside
    // createPresenter.
    this.contextProvider = DoubleCheck.provider(PartnerSchemaUpdates.create(commentsModuleParam));
  }

  /**
   * The presenter is created last. Its constructor subscribes to the fragment's streams at once,
   * so those streams must be usable at that moment.
   */
  private CommentsFragment2 injectMembers(CommentsFragment2 instance) {
    CommentsFragmentInjector.injectAdapter(instance, provideAdapter());
    CommentsFragmentInjector.injectInputDialog(instance, provideDialog());
    CommentsFragmentInjector.injectReplyDialog(instance, provideDialog());
    CommentsInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  @Override
  public void inject(CommentsFragment2 fragment) {
    injectMembers(fragment);
  }

  public static final class Builder {
    private CommentsModule commentsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both setters must be called before build; their order does not matter, since build checks
     * both and only then constructs the component.
     */
    public CommentsComponent build() {
      Preconditions.checkBuilderRequirement(commentsModule, CommentsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCommentsComponent(commentsModule, appComponent);
    }

    public Builder commentsModule(CommentsModule commentsModule) {
      // The setters pass their argument through Preconditions.checkInstance before storing it.
      this.commentsModule = Preconditions.checkInstance(commentsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkInstance(appComponent);
      return this;
    }
  }
}
