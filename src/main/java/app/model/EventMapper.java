package app.model;

/**
 * The ranking source AppModule.provideEventMapper binds to RankingRepository; its users call no
 * member of it yet.
 */
public interface EventMapper {
}
