package app.service;

/**
 * The service ServiceFactory.createEmptyHandler builds; AppModule.provideEmptyHandler builds it
 * and hands out null, and nothing calls a member of it.
 */
public interface EmptyHandler {
}
