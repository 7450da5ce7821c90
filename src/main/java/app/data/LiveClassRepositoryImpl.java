package app.data;

import app.service.LiveClassApiService;
import app.model.LiveClassRepository;
import app.challenge.storage.LiveClassCache;
import app.workout.LiveClassMapper;
import com.quabenex.domain.model.LiveClassSchedule;
import X5.b_2;
import X5.t_2;

import com.quabenex.data.net.model.LiveClassFavoriteRequestApi;
import com.quabenex.data.net.model.mapper.LiveClassApiMapper;
import com.quabenex.domain.model.LiveClass;

/**
 * Combines remote live class data with a local store.
 */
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
  public t_2 getFavoriteLiveClasses() {
    t_2 localFavorites = liveClassStore.getFavoriteLiveClasses();
    t_2 remoteFavorites = liveClassApi.getFavorites().r(mapper::mapFavorites).l(liveClassInfo -> liveClassStore.setFavoriteLiveClasses(liveClassInfo).I(liveClassInfo));

    // Read the local value first and use the remote request only as a fallback; a remote result is
    // saved before it is returned.
    return localFavorites.t(remoteFavorites);
  }

  @Override
  public t_2 clearLiveClasses() {

    return localStore.getLiveClassesOutdated();
  }

  @Override
  public t_2 getLiveClasses(LiveClass.WeekDay dayOfWeek) {
    t_2 liveClassMap = liveClassStore.getLiveClassMap();

    t_2 remoteLiveClasses = liveClassApi.getLiveClasses()
      .r(scheduleMapper::toSchedule).l(weekDayListMap -> liveClassStore.setLiveClassMap(weekDayListMap).I(weekDayListMap));


    // The full week is cached and filtered by day after reading, so any day can be served from one
    // stored map.
    return liveClassMap.t(remoteLiveClasses).r(paramMap -> scheduleMapper.classesForDay((LiveClassSchedule) paramMap, dayOfWeek));
  }

  @Override
  public b_2 setFavorite(Integer liveClassId) {
    LiveClassFavoriteRequestApi request = new LiveClassFavoriteRequestApi(liveClassId);

    // After a favorite changes, stored classes are cleared so the next read reloads them.
    return liveClassApi.setFavorite(request).m(liveClass -> liveClassStore.clearLiveClasses());

  }

  @Override
  public b_2 markLiveClassesStale() {
    // Despite its name, this sets the outdated flag to false.
    return localStore.setLiveClassesOutdated(false);
  }

}
