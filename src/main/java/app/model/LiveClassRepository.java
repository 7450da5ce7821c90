package app.model;

import io.reactivex.Single;

import com.quabenex.domain.model.LiveClass;

/**
 * Live classes; setFavorite takes a boxed Integer id.
 */
public interface LiveClassRepository {
  Single getFavoriteLiveClasses();
  Single clearLiveClasses();
  Single getLiveClasses(LiveClass.WeekDay day);
  X5.b_2 setFavorite(Integer liveClassId);
  X5.b_2 markLiveClassesStale();
}
