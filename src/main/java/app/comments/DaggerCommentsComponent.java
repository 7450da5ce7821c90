/*
 * Builds the comments screen's object graph by hand from a CommentsModule and an AppComponent. The
 * Builder requires both, and the constructor stores them and creates contextProvider once; every
 * Context-dependent provide method then reads it. inject fills a TrainingCommentsFragment's
 * adapter, two input dialogs and presenter. None of the provide methods store what they return, so
 * each injection gets new objects. Every use case comes from a factory that is given the app
 * component's thread executor, post-execution thread and training content repository.
 */
package app.comments;

import android.content.Context;

import comments.CommentsMapper;
import app.di.AppComponent;
import errors.ErrorMapper;
import app.di3.DoubleCheck;
import dagger.internal.Preconditions;
import app.inject.Provider2;
import app.training.ExerciseListLoader;
import app.training.ExerciseListLoaderFactory;
import app.training.ProgramCountFactory;
import app.training.ProgramCountUseCase;
import app.training.ProgramCreateFactory;
import app.training.ProgramCreateUseCase;
import app.training.ProgramDeleteFactory;
import app.training.ProgramFetchUseCase;
import app.training.ProgramHistoryFactory;
import app.training.ProgramHistoryUseCase;
import app.training.ProgramSaveFactory;
import app.training.ProgramSaveUseCase;

import com.quabenex.presentation.common.ui.GenericInputTextDialog;
import com.quabenex.presentation.common.ui.comments.CommentsAdapter;
import com.quabenex.presentation.common.ui.comments.CommentsAdapterProvider;
import com.quabenex.presentation.common.ui.comments.CommentsFragmentInjector;

public final class DaggerCommentsComponent implements CommentsComponent {
  /**
   * Supplies the executor, post-execution thread and repository that each use-case factory needs;
   * each getter's result is null-checked at the point of use.
   */
  private final AppComponent appDependency;
  private final DaggerCommentsComponent self = this;
  private final CommentsModule module;
  /**
   * Assigned in initialize from the constructor, before inject can reach any provide method that
   * reads it.
   */
  private Provider2<Context> contextProvider;

  private DaggerCommentsComponent(CommentsModule commentsModule, AppComponent appDependency) {
    this.appDependency = appDependency;
    this.module = commentsModule;
    initialize(commentsModule, appDependency);
  }
  public static Builder builder() {
    return new Builder();
  }
  /**
   * Returns the ExerciseListLoader that the presenter uses for its add-comment stream; the return
   * type, not this method's name, decides which constructor parameter it fills.
   */
  private ExerciseListLoader provideCommentsUseCase() {
    return ExerciseListLoaderFactory.create(Preconditions.checkNotNullFromComponent(appDependency.threadExecutor()), Preconditions.checkNotNullFromComponent(appDependency.postExecutionThread()), Preconditions.checkNotNullFromComponent(appDependency.trainingContentRepo()));
  }
  private CommentsAdapter provideCommentsAdapter() {
    return CommentsAdapterProvider.createAdapter(contextProvider.get());
  }
  private CommentsMapper provideCommentMapper() {
    return new CommentsMapper(contextProvider.get());
  }
  private ErrorMapper provideErrorMapper() {
    return new ErrorMapper(contextProvider.get());
  }
  private GenericInputTextDialog provideInputDialog() {
    return new GenericInputTextDialog(contextProvider.get());
  }
  private ProgramFetchUseCase provideLoadCommentUseCase() {
    // Returns the ProgramFetchUseCase, built by ProgramCountFactory, that the presenter uses to
    // load more replies.
    return ProgramCountFactory.create(Preconditions.checkNotNullFromComponent(appDependency.threadExecutor()), Preconditions.checkNotNullFromComponent(appDependency.postExecutionThread()), Preconditions.checkNotNullFromComponent(appDependency.trainingContentRepo()));
  }
  private ProgramCountUseCase provideLoadCommentsUseCase() {
    // Returns the ProgramCountUseCase, built by ProgramDeleteFactory, that the presenter uses for
    // both the first page and see-more paging.
    return ProgramDeleteFactory.create(Preconditions.checkNotNullFromComponent(appDependency.threadExecutor()), Preconditions.checkNotNullFromComponent(appDependency.postExecutionThread()), Preconditions.checkNotNullFromComponent(appDependency.trainingContentRepo()));
  }
  private ProgramCreateUseCase provideUpdateCommentUseCase() {
    // Returns the ProgramCreateUseCase that the presenter runs for like clicks.
    return ProgramCreateFactory.create(Preconditions.checkNotNullFromComponent(appDependency.threadExecutor()), Preconditions.checkNotNullFromComponent(appDependency.postExecutionThread()), Preconditions.checkNotNullFromComponent(appDependency.trainingContentRepo()));
  }
  private ProgramSaveUseCase providePostReplyUseCase() {
    return ProgramSaveFactory.create(Preconditions.checkNotNullFromComponent(appDependency.threadExecutor()), Preconditions.checkNotNullFromComponent(appDependency.postExecutionThread()), Preconditions.checkNotNullFromComponent(appDependency.trainingContentRepo()));
  }
  private ProgramHistoryUseCase provideDeleteCommentUseCase() {
    // Returns the ProgramHistoryUseCase that the presenter runs for the delete stream.
    return ProgramHistoryFactory.create(Preconditions.checkNotNullFromComponent(appDependency.threadExecutor()), Preconditions.checkNotNullFromComponent(appDependency.postExecutionThread()), Preconditions.checkNotNullFromComponent(appDependency.trainingContentRepo()));
  }
  private CommentsPresenter createPresenter() {
    // The arguments are positional and must follow the constructor's order: mapper, paging,
    // replies, delete stream, like stream, add comment, reply post, view and error mapper. The
    // view comes straight from the module through ViewProviderFactory.
    return new CommentsPresenter(provideCommentMapper(), provideLoadCommentsUseCase(), provideLoadCommentUseCase(), provideDeleteCommentUseCase(), provideUpdateCommentUseCase(), provideCommentsUseCase(), providePostReplyUseCase(), ViewProviderFactory.provideView(module), provideErrorMapper());
  }
  private void initialize(CommentsModule commentsModule, AppComponent appDependency) {
    // Only the Context goes through a stored provider; the view is read from the module each time
    // a presenter is made.
    this.contextProvider = DoubleCheck.provider(ContextProviderFactory.create(commentsModule));
  }
  private TrainingCommentsFragment injectMembers(TrainingCommentsFragment instance) {
    CommentsFragmentInjector.injectAdapter(instance, provideCommentsAdapter());
    // Calling provideInputDialog twice gives the input dialog and the reply dialog separate
    // GenericInputTextDialog instances.
    CommentsFragmentInjector.injectInputDialog(instance, provideInputDialog());
    CommentsFragmentInjector.injectReplyDialog(instance, provideInputDialog());
    // The presenter is created last, and its constructor subscribes to this fragment's streams as
    // soon as it exists.
    CommentsFragmentMembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }
  @Override
  public void inject(TrainingCommentsFragment trainingCommentsFragment) {
    injectMembers(trainingCommentsFragment);
  }
  public static final class Builder {
    private CommentsModule module;
    private AppComponent appDependency;
    private Builder() {
    }
    /**
     * Fails if withModule or withAppDependency was never called; both setters already reject null.
     */
    public CommentsComponent build() {
      Preconditions.checkBuilderRequirement(module, CommentsModule.class);
      Preconditions.checkBuilderRequirement(appDependency, AppComponent.class);
      return new DaggerCommentsComponent(module, appDependency);
    }
    public Builder withModule(CommentsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
    public Builder withAppDependency(AppComponent appDependency) {
      this.appDependency = Preconditions.checkNotNull(appDependency);
      return this;
    }
  }
}
