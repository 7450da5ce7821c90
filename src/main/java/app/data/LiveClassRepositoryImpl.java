/*
 * Implements the app-level LiveClassRepository over the live-class API, a LiveClassCache holding
 * an outdated flag, and a stored copy of favorites and the weekly schedule. Reads try the stored
 * copy first and go to the API only when that read errors. The API result is saved before it is
 * emitted.
 */
package app.data;

import app.service.LiveClassApiService;
import app.model.LiveClassRepository;
import app.challenge.storage.LiveClassCache;
import app.workout.LiveClassMapper;
import com.quabenex.domain.model.LiveClassSchedule;
import io.reactivex.Completable;
import io.reactivex.Single;

import com.quabenex.data.net.model.LiveClassFavoriteRequestApi;
import com.quabenex.data.net.model.mapper.LiveClassApiMapper;
import com.quabenex.domain.model.LiveClass;

public class LiveClassRepositoryImpl implements LiveClassRepository {

  private final LiveClassApiService liveClassApi;
  private final LiveClassApiMapper mapper;
  private final LiveClassCache localStore;
  private final data.repository.LiveClassRepository liveClassStore;
  private final LiveClassMapper scheduleMapper;

  public LiveClassRepositoryImpl(LiveClassApiService liveClassApi, LiveClassApiMapper mapper, LiveClassCache localStore, data.repository.LiveClassRepository liveClassStore, LiveClassMapper scheduleMapper) {
    this.liveClassApi = liveClassApi;
    this.mapper = mapper;
    this.localStore = localStore;
    this.liveClassStore = liveClassStore;
    this.scheduleMapper = scheduleMapper;
  }

  @Override
  public Single getFavoriteLiveClasses() {
    Single localFavorites = liveClassStore.getFavoriteLiveClasses();
    // The remote chain is assembled here but subscribed only if the local read errors.
    Single remoteFavorites = liveClassApi.getFavorites().map(mapper::mapFavorites).flatMap(liveClassInfo -> liveClassStore.setFavoriteLiveClasses(liveClassInfo).toSingleDefault(liveClassInfo));

    return localFavorites.onErrorResumeNext(remoteFavorites);
  }

  @Override
  public Single clearLiveClasses() {

    return localStore.getLiveClassesOutdated();
  }

  @Override
  public Single getLiveClasses(LiveClass.WeekDay dayOfWeek) {
    Single liveClassMap = liveClassStore.getLiveClassMap();

    Single remoteLiveClasses = liveClassApi.getLiveClasses()
      .map(scheduleMapper::toSchedule).flatMap(weekDayListMap -> liveClassStore.setLiveClassMap(weekDayListMap).toSingleDefault(weekDayListMap));


    // The cast expects both sources to emit a LiveClassSchedule; classesForDay then picks the
    // requested day's classes from the full schedule.
    return liveClassMap.onErrorResumeNext(remoteLiveClasses).map(paramMap -> scheduleMapper.classesForDay((LiveClassSchedule) paramMap, dayOfWeek));
  }

  @Override
  public Completable setFavorite(Integer liveClassId) {
    LiveClassFavoriteRequestApi request = new LiveClassFavoriteRequestApi(liveClassId);

    // After the API accepts the favorite, the stored live-class data is cleared; the API response
    // itself is discarded.
    return liveClassApi.setFavorite(request).flatMapCompletable(liveClass -> liveClassStore.clearLiveClasses());

  }

  @Override
  public Completable markLiveClassesStale() {
    // Writes false to the outdated flag that clearLiveClasses reads.
    return localStore.setLiveClassesOutdated(false);
  }

}
