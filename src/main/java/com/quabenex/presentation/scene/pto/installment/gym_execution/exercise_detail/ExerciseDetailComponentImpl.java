/*
 * Wires the exercise detail screen's dependencies by hand. A builder takes the fragment's module
 * and the app-wide parent component, the constructor sets up the context and player providers, and
 * inject then fills the fragment. The player is built from the parent component's context, while
 * the module's context feeds the error mapper. Each inject call assembles a new presenter from the
 * module's view, an error mapper, a mapper and two use cases built from the parent's executors and
 * audio dependency. The context and player come from providers created once in initialize.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import app.flow.IndexLookupFactory;
import app.flow.IndexLookupUseCase;
import app.flow.IndexOnlyFactory;
import app.flow.IndexOnlyUseCase;
import app.di.AppComponent;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

final class ExerciseDetailComponentImpl implements ExerciseDetailComponent {
  private final ExerciseDetailModule module;

  private final ExerciseDetailComponentImpl self = this;

  private Provider contextProvider;

  private Provider playerProvider;

  private final AppComponent parentComponent;

  private Provider  appContextProvider;

  public static ExerciseDetailComponentBuilder builder() {
    return new ExerciseDetailComponentBuilder();
  }

  /**
   * Reads the module context through contextProvider, so the mapper gets the fragment's context
   * rather than the application one.
   */
  private errors.ErrorMapper createContextHelper() {
    return new errors.ErrorMapper(
        (Context) contextProvider.get());
  }

  private ExerciseDetailPresenter createPresenter() {
    return new ExerciseDetailPresenter(
        ExerciseDetailModuleViewFactory.provideView(module),
        createContextHelper(),
        new ExerciseDetailMapper(),
        createInteractor(),
        createRepository());
  }

  /**
   * Both use cases take the same three parent dependencies in the same order: thread executor,
   * post-execution thread and audio.
   */
  private IndexOnlyUseCase createRepository() {
    return IndexOnlyFactory.newInstance(Preconditions.checkComponentReturn(parentComponent.threadExecutor()), Preconditions.checkComponentReturn(parentComponent.postExecutionThread()), Preconditions.checkComponentReturn(parentComponent.audio()));
  }

  private IndexLookupUseCase createInteractor() {
    return IndexLookupFactory.newInstance(Preconditions.checkComponentReturn(parentComponent.threadExecutor()), Preconditions.checkComponentReturn(parentComponent.postExecutionThread()), Preconditions.checkComponentReturn(parentComponent.audio()));
  }

  /**
   * Order matters here: appContextProvider must exist before the player factory is created,
   * because the factory keeps the provider it is given.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ExerciseDetailModule module, final AppComponent parentComponent) {
    this.contextProvider = DoubleCheck.provider(ExerciseDetailModuleContextFactory.create(module));
    this.appContextProvider = new ParentContextProvider(parentComponent);
    this.playerProvider = DoubleCheck.provider(ExerciseDetailModuleExoPlayerFactory.create(module, appContextProvider));
  }

  @Override
  public void inject(ExerciseDetailFragment exercicseDetailFragment) {
    injectFragment2(exercicseDetailFragment);
  }

  /**
   * The presenter is injected before the player. The presenter is built anew on each call, while
   * the player comes from playerProvider.
   */
  private ExerciseDetailFragment injectFragment2(ExerciseDetailFragment instance) {
    ExerciseDetailFragmentInjector.injectPresenter(instance, createPresenter());
    ExerciseDetailFragmentInjector.injectPlayer(instance, (SimpleExoPlayer) playerProvider.get());
    return instance;
  }

  private ExerciseDetailComponentImpl(ExerciseDetailModule module, AppComponent parentComponent) {
    this.module = module;
    this.parentComponent = parentComponent;
    initialize(module, parentComponent);
  }

  /**
   * Reads the context from the parent component on every get instead of caching it.
   */
  private static final class ParentContextProvider implements Provider {
    private final AppComponent component;

    ParentContextProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return Preconditions.checkComponentReturn(component.context());
    }
  }

  static final class ExerciseDetailComponentBuilder {
    private ExerciseDetailModule module;

    private AppComponent parentComponent;

    private ExerciseDetailComponentBuilder() {
    }

    public ExerciseDetailComponentBuilder setModule(ExerciseDetailModule module) {
      this.module = Preconditions.checkInstance(module);
      return this;
    }

    public ExerciseDetailComponentBuilder setParentComponent(AppComponent component) {
      this.parentComponent = Preconditions.checkInstance(component);
      return this;
    }

    /**
     * Both setModule and setParentComponent must have been called, and build checks each one
     * before constructing the component.
     */
    public ExerciseDetailComponent build() {
      Preconditions.checkBuilderRequirement(module, ExerciseDetailModule.class);
      Preconditions.checkBuilderRequirement(parentComponent, AppComponent.class);
      return new ExerciseDetailComponentImpl(module, parentComponent);
    }
  }
}
