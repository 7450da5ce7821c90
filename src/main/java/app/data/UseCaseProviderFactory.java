/*
 * Supplies a new WorkoutRepository on each get() by resolving eighteen dependencies from their own
 * providers, casting each to its expected type and handing them to createUseCase. The constructor,
 * the static create and createUseCase all take their arguments in the same order. get() pairs each
 * provider with the parameter in that same position. No instance is cached, and every get() calls
 * each of the eighteen providers once.
 */
package app.data;

import app.mapper.EnvironmentTypeParser;
import app.mapper.MusicSourceParser;
import app.mapper.TrainingCompletedStateParser;
import app.prefs.TrainingPrefs;
import app.service.FileDownloader;
import app.service.ProviderTrainingRepo;

import app.inject.Provider2;

import android.content.Context;

import com.quabenex.data.net.model.mapper.ChangeInstallmentApiMapper;
import com.quabenex.data.net.model.mapper.CheckInApiMapper;
import com.quabenex.data.net.model.mapper.EligibleExerciseApiMapper;
import com.quabenex.data.net.model.mapper.ExerciseNoteApiMapper;

import media.MediaStorage;

import app.query.ProviderFeatureFlags;

import mapper.LocalCache;
import mapper.ProviderUserRepo;
import mapper.SessionStore;

import data.repository.WorkoutFeedbackRepository;

import app.workout.ProviderEncryption;

public final class UseCaseProviderFactory implements Provider2 {
    /**
     * Yields the ProviderFeatureFlags that createUseCase receives as prefer.
     */
    private final Provider2 featureFlagsProvider;
    private final Provider2 trainingPrefsProvider;
    private final Provider2 trainingRepoProvider;
    /**
     * Yields the WorkoutFeedbackRepository that createUseCase receives as feedbackApi.
     */
    private final Provider2 feedbackRepositoryProvider;
    private final Provider2 userRepoProvider;
    private final Provider2 checkInMapperProvider;
    private final Provider2 environmentTypeParserProvider;
    private final Provider2 sessionStoreProvider;
    /**
     * Yields the ProviderEncryption that createUseCase receives as licensing.
     */
    private final Provider2 encryptionProvider;
    private final Provider2 eligibleExerciseMapperProvider;
    private final Provider2 installmentMapperProvider;
    /**
     * Yields the ExerciseNoteApiMapper; the constructor takes it as exerciseMapper, which is
     * separate from eligibleMapper.
     */
    private final Provider2 exerciseNoteMapperProvider;
    private final Provider2 localCacheProvider;
    /**
     * Yields the FileDownloader, which is passed through unchanged to the repository.
     */
    private final Provider2 fileDownloaderProvider;
    /**
     * Yields the MediaStorage, which is passed through unchanged to the repository.
     */
    private final Provider2 mediaStorageProvider;
    private final Provider2 musicSourceParserProvider;
    private final Provider2 trainingCompletedStateParserProvider;
    /**
     * Yields the Android Context, the last argument in every parameter list here.
     */
    private final Provider2 contextProvider;

    /**
     * Stores the providers unresolved; nothing is fetched from them until get() runs.
     */
    public UseCaseProviderFactory(Provider2 featureFlags, Provider2 trainingPrefs, Provider2 trainingRepo, Provider2 feedbackRepository, Provider2 userRepo, Provider2 checkInMapper, Provider2 environmentTypeParser, Provider2 sessionStore, Provider2 encryption, Provider2 eligibleMapper, Provider2 installmentMapper, Provider2 exerciseMapper, Provider2 localCache, Provider2 fileDownloader, Provider2 mediaStorage, Provider2 musicSourceParser, Provider2 trainingCompletedStateParser, Provider2 context) {
        featureFlagsProvider = featureFlags;
        trainingPrefsProvider = trainingPrefs;
        trainingRepoProvider = trainingRepo;
        feedbackRepositoryProvider = feedbackRepository;
        userRepoProvider = userRepo;
        checkInMapperProvider = checkInMapper;
        environmentTypeParserProvider = environmentTypeParser;
        sessionStoreProvider = sessionStore;
        encryptionProvider = encryption;
        eligibleExerciseMapperProvider = eligibleMapper;
        installmentMapperProvider = installmentMapper;
        exerciseNoteMapperProvider = exerciseMapper;
        localCacheProvider = localCache;
        fileDownloaderProvider = fileDownloader;
        mediaStorageProvider = mediaStorage;
        musicSourceParserProvider = musicSourceParser;
        trainingCompletedStateParserProvider = trainingCompletedStateParser;
        contextProvider = context;
    }

    /**
     * Equivalent to calling the constructor with the same eighteen providers in the same order.
     */
    public static UseCaseProviderFactory create(Provider2 featureFlags, Provider2 trainingPrefs, Provider2 trainingRepo, Provider2 feedbackRepository, Provider2 userRepo, Provider2 checkInMapper, Provider2 environmentTypeParser, Provider2 sessionStore, Provider2 encryption, Provider2 eligibleMapper, Provider2 installmentMapper, Provider2 exerciseMapper, Provider2 localCache, Provider2 fileDownloader, Provider2 mediaStorage, Provider2 musicSourceParser, Provider2 trainingCompletedStateParser, Provider2 context) {
        return new UseCaseProviderFactory(featureFlags, trainingPrefs, trainingRepo, feedbackRepository, userRepo, checkInMapper, environmentTypeParser, sessionStore, encryption, eligibleMapper, installmentMapper, exerciseMapper, localCache, fileDownloader, mediaStorage, musicSourceParser, trainingCompletedStateParser, context);
    }

    /**
     * Builds the repository directly from resolved dependencies, bypassing the providers. The
     * arguments go to the WorkoutRepository constructor unchanged and in the order received.
     */
    public static WorkoutRepository createUseCase(ProviderFeatureFlags prefer, TrainingPrefs workoutPrefs, ProviderTrainingRepo workoutRepo, WorkoutFeedbackRepository feedbackApi, ProviderUserRepo user, CheckInApiMapper checkInMapper, EnvironmentTypeParser environmentTypeParser, SessionStore sessionStore, ProviderEncryption licensing, EligibleExerciseApiMapper eligibleMapper, ChangeInstallmentApiMapper installmentMapper, ExerciseNoteApiMapper exerciseNoteMapper, LocalCache cache, FileDownloader fileDownloader, MediaStorage mediaStorage, MusicSourceParser musicSourceParser, TrainingCompletedStateParser trainingCompletedStateParser, Context context) {
        return new WorkoutRepository(prefer, workoutPrefs, workoutRepo, feedbackApi, user, checkInMapper, environmentTypeParser, sessionStore, licensing, eligibleMapper, installmentMapper, exerciseNoteMapper, cache, fileDownloader, mediaStorage, musicSourceParser, trainingCompletedStateParser, context);
    }

    @Override
    public WorkoutRepository get() {
        // Each provider's result is cast to the type createUseCase expects at that position. The
        // fields are declared as plain Provider2, so a provider placed in the wrong slot is not
        // caught at compile time and fails with ClassCastException here at runtime.
        return createUseCase((ProviderFeatureFlags) featureFlagsProvider.get(), (TrainingPrefs) trainingPrefsProvider.get(), (ProviderTrainingRepo) trainingRepoProvider.get(), (WorkoutFeedbackRepository) feedbackRepositoryProvider.get(), (ProviderUserRepo) userRepoProvider.get(), (CheckInApiMapper) checkInMapperProvider.get(), (EnvironmentTypeParser) environmentTypeParserProvider.get(), (SessionStore) sessionStoreProvider.get(), (ProviderEncryption) encryptionProvider.get(), (EligibleExerciseApiMapper) eligibleExerciseMapperProvider.get(), (ChangeInstallmentApiMapper) installmentMapperProvider.get(), (ExerciseNoteApiMapper) exerciseNoteMapperProvider.get(), (LocalCache) localCacheProvider.get(), (FileDownloader) fileDownloaderProvider.get(), (MediaStorage) mediaStorageProvider.get(), (MusicSourceParser) musicSourceParserProvider.get(), (TrainingCompletedStateParser) trainingCompletedStateParserProvider.get(), (Context) contextProvider.get());
    }
}
