package app.model;

import io.reactivex.Single;

import com.quabenex.domain.model.LiveClass;
import io.reactivex.Completable;

/**
 * Live classes; setFavorite takes a boxed Integer id.
 */
public interface LiveClassRepository {
  Single getFavoriteLiveClasses();
  Single clearLiveClasses();
  Single getLiveClasses(LiveClass.WeekDay day);
  Completable setFavorite(Integer liveClassId);
  Completable markLiveClassesStale();
}
