package service;

/**
 * The ranking service that the DI graph hands to RankingRepository, which takes it and keeps none
 * of it; no member of it is called.
 */
public interface RankingService {
}
