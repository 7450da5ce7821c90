package app.model;

import reactive.ActionBuilder;
import io.reactivex.Single;

import com.quabenex.domain.model.LiveClass;

/**
 * Live classes; remind takes a boxed Integer id.
 */
public interface LiveClassRepository {
  Single getLiveClasses();
  Single getUpcoming();
  Single getByDay(LiveClass.WeekDay day);
  ActionBuilder remind(Integer liveClassId);
  ActionBuilder clear();
}
