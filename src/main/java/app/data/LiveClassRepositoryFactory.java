/*
 * Supplies LiveClassRepositoryImpl instances from five raw javax.inject Providers. Each get() call
 * fetches one object from every provider, casts it and hands all five to the static
 * createLiveClassRepository, which builds a new repository. create only wraps the providers and
 * does no work itself.
 */
package app.data;

import javax.inject.Provider;
import app.challenge.storage.LiveClassCache;
import app.workout.LiveClassMapper;
import app.service.LiveClassApiService;
import data.repository.LiveClassRepository;

import com.quabenex.data.net.model.mapper.LiveClassApiMapper;

public final class LiveClassRepositoryFactory implements app.inject.Provider2 {
  private final Provider apiProvider;
  private final Provider mapperProvider;
  private final Provider localStoreProvider;
  private final Provider liveClassStoreProvider;
  private final Provider scheduleMapperProvider;

  public LiveClassRepositoryFactory(Provider apiProvider, Provider mapperProvider, Provider localStoreProvider, Provider liveClassStoreProvider, Provider scheduleMapperProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
    this.localStoreProvider = localStoreProvider;
    this.liveClassStoreProvider = liveClassStoreProvider;
    this.scheduleMapperProvider = scheduleMapperProvider;
  }

  @Override
  public LiveClassRepositoryImpl get() {
    // liveClassStoreProvider must yield the data.repository LiveClassRepository, not the app.model
    // interface this repository implements; any provider of the wrong type fails here with a
    // ClassCastException.
    return createLiveClassRepository((LiveClassApiService) apiProvider.get(), (LiveClassApiMapper) mapperProvider.get(), (LiveClassCache) localStoreProvider.get(), (LiveClassRepository) liveClassStoreProvider.get(), (LiveClassMapper) scheduleMapperProvider.get());
  }

  public static LiveClassRepositoryFactory create(Provider apiProvider, Provider mapperProvider, Provider localStoreProvider, Provider liveClassStoreProvider, Provider scheduleMapperProvider) { return new LiveClassRepositoryFactory(apiProvider, mapperProvider, localStoreProvider, liveClassStoreProvider, scheduleMapperProvider); }

  /**
   * Builds the repository directly from ready objects, in the order the constructor expects.
   */
  public static LiveClassRepositoryImpl createLiveClassRepository(LiveClassApiService liveClassApi, LiveClassApiMapper mapper, LiveClassCache localStore, LiveClassRepository liveClassStore, LiveClassMapper scheduleMapper) { return new LiveClassRepositoryImpl(liveClassApi, mapper, localStore, liveClassStore, scheduleMapper); }
}
