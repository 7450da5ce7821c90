package app.service;

/**
 * The service ServiceFactory.createEmptyHandler builds and AppModule.provideEmptyHandler hands to
 * the ranking repository: the ranking endpoints under the name the graph gives them.
 */
public interface EmptyHandler extends service.RankingService {
}
