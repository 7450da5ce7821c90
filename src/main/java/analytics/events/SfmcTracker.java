/*
 * Builds string property maps for the imported EventManager's custom events and wraps each send in
 * a deferred ActionBuilder. Every public method collects values under title-case keys, then passes
 * the map and a display name to trackEvent(). trackEvent() creates the event and logs its name at
 * once, but tracks it only when the returned action runs. The PTO methods share one map builder.
 * The step methods take the title, day and type from the domain step objects.
 */
package analytics.events;

import reactive.ActionBuilder;

import android.util.Log;

import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.TrainingExecutionState;
import com.quabenex.domain.model.TrainingProgramStep;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;

import java.util.HashMap;
import java.util.Map;

public class SfmcTracker {
  /**
   * Numbers become strings through concatenation with "", so currentSession 3 and numberOfSessions
   * 12 are stored as "3" and "12". The raw map is returned for trackEvent().
   */
  private static Map buildPtoParams(String workoutTitle, int numberOfSessions, Environment.Type typePTO, int currentSession, String routineTitle, int totalDuration, String routineInstructors) {
    Map<String, String> listPropsPTO = new HashMap<>();

    // The values follow the keys: "CurrentSession" gets currentSession and "MaxSessions" gets
    // numberOfSessions.
    listPropsPTO.put("CurrentInstallment", workoutTitle);
    listPropsPTO.put("CurrentSession", currentSession + "");
    // Any type other than GYM, null included, is reported as "home".
    listPropsPTO.put("Environment", typePTO == Environment.Type.GYM ? "gym" : "home");
    listPropsPTO.put("MaxSessions", numberOfSessions + "");
    listPropsPTO.put("Total Duration min", totalDuration + "");

    return listPropsPTO;
  }

  public static ActionBuilder trackEvent(String eventName, Map listPropsPTO) {
    // The event is created and its name logged when trackEvent() is called, not when the action
    // runs, so an action that is built but never run still logs.
    final Event event = EventManager.customEvent(eventName, listPropsPTO);
    Log.d("SFMCQuabenex", eventName);
    // The event is only sent when the returned action runs.
    return ActionBuilder.fromAction(() -> {
      // If customEvent() gave back null, running the action does nothing instead of failing.
      if (event != null) {
        event.track();
      }
    });
  }

  public ActionBuilder trackChallengeCompleted(String challengeTitle, String challengeDescription, String routineInstructors) {
    Map listProps = new HashMap();

    listProps.put("Name", challengeTitle);

    return trackEvent("Challenge Completed", listProps);
  }

  public ActionBuilder trackChallengeStepCompleted(String challengeTitle, ChallengeStep challengeStep) {
    Map listProps = new HashMap();
    try {
      // If title is null and freeClass or its activityData is also null, the resulting exception
      // is caught and StepTitle is simply absent from the map.
      listProps.put("StepTitle", challengeStep.title != null ? challengeStep.title : challengeStep.freeClass.activityData.name);
    } catch (Exception ignored) {
      // The step title is optional.
    }
    listProps.put("Name", challengeTitle);
    listProps.put("DayNumber", challengeStep.day + "");
    // Any type other than FREECLASS, null included, is reported as INFORMATIONALVIDEO.
    listProps.put("StepType", challengeStep.type == ChallengeStep.Type.FREECLASS ? "FREECLASS" : "INFORMATIONALVIDEO");

    return trackEvent("Challenge Step Completed", listProps);
  }

  public ActionBuilder trackChallengeSubscribed(String challengeTitle, String routineInstructors) {
    Map listProps = new HashMap();

    listProps.put("Name", challengeTitle);

    return trackEvent("Challenge Subscribed", listProps);
  }

  public ActionBuilder trackLiveGroupClassPlay(String workoutTitle, String instructorsList) {
    Map listProps = new HashMap();

    listProps.put("Name", workoutTitle);
    listProps.put("Instructor", instructorsList);

    return trackEvent("Live Group Class Play", listProps);
  }

  public ActionBuilder trackPtoCompleted(String workoutTitle, int numberOfSessions, Environment.Type typePTO, int currentSession, String routineTitle, int bpmAverage, int caloriesConsumedEstimation, int totalDuration, String routineInstructors, int warmUpEquipment, int mainModalitiesEquipment, int coolDownEquipment) {
    Map listPropsPTO = buildPtoParams(workoutTitle, numberOfSessions, typePTO, currentSession, routineTitle, totalDuration, routineInstructors);
    return trackEvent("PTO Completed", listPropsPTO);
  }

  public ActionBuilder trackPtoStartOrStop(TrainingExecutionState state, String workoutTitle, int numberOfSessions, Environment.Type typePTO, int currentSession, String routineTitle, int coolDownEquipment, int mainModalitiesEquipment, int totalDuration, String routineInstructors) {
    Map listPropsPTO = buildPtoParams(workoutTitle, numberOfSessions, typePTO, currentSession, routineTitle, totalDuration, routineInstructors);

    // Any state other than STARTED, null included, is sent as "PTO Stopped".
    if (state == TrainingExecutionState.STARTED) {
      return trackEvent("PTO Started", listPropsPTO);
    } else {
      return trackEvent("PTO Stopped", listPropsPTO);
    }
  }

  public ActionBuilder trackTrainingProgramCompleted(String trainingProgramTitle, String routineInstructors) {
    Map listProps = new HashMap();

    listProps.put("Name", trainingProgramTitle);

    return trackEvent("Training Program Completed", listProps);
  }

  public ActionBuilder trackTrainingProgramStepCompleted(String trainingProgramTitle, TrainingProgramStep trainingProgramStep) {
    Map listProps = new HashMap();
    try {
      // Same fallback as the challenge step: use the title, else the free class's activity name,
      // else leave out StepTitle.
      listProps.put("StepTitle", trainingProgramStep.title != null ? trainingProgramStep.title : trainingProgramStep.freeClass.activityData.name);
    } catch (Exception ignored) {
      // The step title is optional.
    }
    listProps.put("Name", trainingProgramTitle);
    listProps.put("DayNumber", trainingProgramStep.day + "");
    listProps.put("StepType", trainingProgramStep.type == TrainingProgramStep.Type.FREECLASS ? "FREECLASS" : "INFORMATIONALVIDEO");

    return trackEvent("Training Program Step Completed", listProps);
  }

  public ActionBuilder trackTrainingProgramSubscribed(String clavisValue, String routineInstructors) {
    Map listProps = new HashMap();

    // The only property sent is Name, filled from clavisValue.
    listProps.put("Name", clavisValue);

    return trackEvent("Training Program Subscribed", listProps);
  }
}
