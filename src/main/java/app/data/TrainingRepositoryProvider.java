/*
 * Builds a TrainingContentRepository on each get() call from nine injected providers. It asks each
 * provider for its instance and passes the nine results, in constructor order, to
 * createTrainingRepository. That factory calls the TrainingContentRepository constructor with the
 * same nine values. The static create mirrors the constructor, and the class holds nothing but the
 * providers, so every get yields a new repository.
 */
package app.data;

import app.challenge.storage.TrainingRemoteStore;
import app.prefs.TrainingProgramPrefs;
import app.service.ApiService;
import app.service.FileDownloader;
import data.repository.TrainingProgramRepository;
import billing.InAppHelper;
import media.MediaStorage;

import app.inject.Provider2;

import com.quabenex.data.net.model.mapper.CommentsApiMapper;
import com.quabenex.data.net.model.mapper.TrainingProgramApiMapper;

public final class TrainingRepositoryProvider implements Provider2<TrainingContentRepository>
{
    /**
     * Supplies the ApiService, the first argument of the built repository. The fields below are
     * listed in the constructor's parameter order, and each one is described by what it supplies.
     */
    private final Provider2<ApiService> userProvider;
    /**
     * Supplies the TrainingRemoteStore, passed second.
     */
    private final Provider2<TrainingRemoteStore> userAccountProvider;
    private final Provider2<TrainingProgramApiMapper> trainingProgramMapperProvider;
    /**
     * Supplies the TrainingProgramRepository, passed fourth.
     */
    private final Provider2<TrainingProgramRepository> sessionProvider;
    /**
     * Supplies the TrainingProgramPrefs, passed fifth.
     */
    private final Provider2<TrainingProgramPrefs> trainingApiProvider;
    /**
     * Supplies the FileDownloader, passed sixth.
     */
    private final Provider2<FileDownloader> profileProvider;
    /**
     * Supplies the MediaStorage, passed seventh; the constructor calls this parameter mediaSource.
     */
    private final Provider2<MediaStorage> rankingProvider;
    private final Provider2<CommentsApiMapper> commentsMapperProvider;
    /**
     * Supplies the InAppHelper, the ninth and last argument.
     */
    private final Provider2<InAppHelper> notificationProvider;

    public TrainingRepositoryProvider(Provider2<ApiService> trainingApi, Provider2<TrainingRemoteStore> userAccountsApi, Provider2<TrainingProgramApiMapper> trainingProgramApiMapper, Provider2<TrainingProgramRepository> trainingProgramRepository, Provider2<TrainingProgramPrefs> trainingProgramPrefs, Provider2<FileDownloader> fileDownloader, Provider2<MediaStorage> mediaSource, Provider2<CommentsApiMapper> commentsApiMapper, Provider2<InAppHelper> inAppHelper)
    {
        this.userProvider = trainingApi;
        this.userAccountProvider = userAccountsApi;
        this.trainingProgramMapperProvider = trainingProgramApiMapper;
        this.sessionProvider = trainingProgramRepository;
        this.trainingApiProvider = trainingProgramPrefs;
        this.profileProvider = fileDownloader;
        this.rankingProvider = mediaSource;
        this.commentsMapperProvider = commentsApiMapper;
        this.notificationProvider = inAppHelper;
    }

    public static TrainingRepositoryProvider create(Provider2<ApiService> trainingApi, Provider2<TrainingRemoteStore> userAccountsApi, Provider2<TrainingProgramApiMapper> trainingProgramApiMapper, Provider2<TrainingProgramRepository> trainingProgramRepository, Provider2<TrainingProgramPrefs> trainingProgramPrefs, Provider2<FileDownloader> fileDownloader, Provider2<MediaStorage> mediaSource, Provider2<CommentsApiMapper> commentsApiMapper, Provider2<InAppHelper> inAppHelper)
    {
        return new TrainingRepositoryProvider(
            trainingApi, userAccountsApi, trainingProgramApiMapper, trainingProgramRepository, trainingProgramPrefs, fileDownloader, mediaSource, commentsApiMapper, inAppHelper);
    }

    public static TrainingContentRepository createTrainingRepository(ApiService trainingApi, TrainingRemoteStore userAccountsApi, TrainingProgramApiMapper trainingProgramApiMapper, TrainingProgramRepository trainingProgramRepository, TrainingProgramPrefs trainingProgramPrefs, FileDownloader fileDownloader, MediaStorage mediaSource, CommentsApiMapper commentsApiMapper, InAppHelper inAppHelper)
    {
        return new TrainingContentRepository(
            trainingApi, userAccountsApi, trainingProgramApiMapper, trainingProgramRepository, trainingProgramPrefs, fileDownloader, mediaSource, commentsApiMapper, inAppHelper);
    }

    @Override
    public TrainingContentRepository get()
    {
        // Each provider is asked exactly once per call, in parameter order, and the results go
        // straight into the constructor. So whether two repositories share a part depends only on
        // what each provider hands back.
        return createTrainingRepository(
            (ApiService) this.userProvider.get(), 
            (TrainingRemoteStore) this.userAccountProvider.get(), 
            (TrainingProgramApiMapper) this.trainingProgramMapperProvider.get(), 
            (TrainingProgramRepository) this.sessionProvider.get(), 
            (TrainingProgramPrefs) this.trainingApiProvider.get(), 
            (FileDownloader) this.profileProvider.get(), 
            (MediaStorage) this.rankingProvider.get(), 
            (CommentsApiMapper) this.commentsMapperProvider.get(), 
            (InAppHelper) this.notificationProvider.get());
    }
}
