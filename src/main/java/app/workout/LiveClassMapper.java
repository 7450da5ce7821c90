/*
 * Builds a LiveClassSchedule from the API's list of days. For each day, the backend weekday id
 * becomes a LiveClass.WeekDay key, and that day's classes are converted by the injected
 * LiveClassApiMapper. classesForDay reads one day's entry back from the schedule.
 */
package app.workout;

import com.quabenex.data.net.model.LiveClassListApi;
import com.quabenex.data.net.model.LiveClassListDayApi;
import com.quabenex.data.net.model.mapper.LiveClassApiMapper;
import com.quabenex.domain.model.LiveClass;

import java.util.List;

import com.quabenex.domain.model.LiveClassSchedule;

public class LiveClassMapper {

    LiveClassApiMapper mapper;

    public LiveClassMapper(LiveClassApiMapper mapper) {
        this.mapper = mapper;
    }

    public List classesForDay(LiveClassSchedule schedule, LiveClass.WeekDay weekDay){
        // Returns the raw list the schedule stored for that weekday.
        return schedule.classesByDay.get(weekDay);
    }

    public LiveClassSchedule toSchedule(LiveClassListApi liveClassList) {

        LiveClassSchedule liveClassSchedule = new LiveClassSchedule();

        for(LiveClassListDayApi classesForDay : liveClassList.liveClasses) {

            // The schedule is keyed by the WeekDay that fromBackendId returns for the day's id,
            // and the value is the mapper's conversion of that day's classes.
            liveClassSchedule.classesByDay.put(
                    LiveClass.WeekDay.fromBackendId(classesForDay.weekdayId),
                    this.mapper.map(classesForDay.classes)
            );
        }

        return liveClassSchedule;
    }
}
