/*
 * ProviderUserRepo calls this mapper once per training day, and it in turn uses CircuitMapper and
 * CalorieMapper. toEntity copies the counts from the API and groups the exercises into circuits.
 * toInstallment rebuilds the domain day and derives its calorie range from the stored rows.
 */
package mapper;

import app.media.CalorieLog;
import app.media.Circuit2;
import app.media.TrainingDay;

import com.quabenex.data.net.model.CaloriesApi;
import com.quabenex.data.net.model.InstallmentApi;
import com.quabenex.domain.model.Installment;

import java.util.ArrayList;

/**
 * Maps an installment (a training day) between its API model, its stored entity (circuits and
 * calories) and the domain Installment, whose calorie range spans the stored intensities.
 */
public class SessionStore {
    private final CalorieMapper calorieMapper;
    private final CircuitMapper circuitMapper;

    public SessionStore(CalorieMapper calorieMapper, CircuitMapper circuitMapper) {
        this.calorieMapper = calorieMapper;
        this.circuitMapper = circuitMapper;
    }

    public TrainingDay toEntity(InstallmentApi api) {
        TrainingDay day = new TrainingDay();
        day.setId(api.id);
        day.setName(api.name);
        day.setDescription(api.description);
        day.setTrainingRoutineId(api.trainingRoutineId);
        day.setTotalTrainingCount(api.totalTrainingCount);
        day.setFinishedTrainingCount(api.finishedTrainingCount);
        day.setTrainingOfTheDay(api.trainingOfTheDay);
        day.setTotalExerciseCount(api.totalExerciseCount);
        day.setTrainingTime(api.trainingTime);
        // No null check is needed here, because CircuitMapper.toEntities returns an empty list for
        // a null exercise list.
        day.getCircuitList().addAll(circuitMapper.toEntities(api.exerciseList));
        // A null calorie list leaves the day with no calorie rows.
        if (api.caloriesList != null) {
            for (CaloriesApi calories : api.caloriesList) day.getCaloriesList().add(calorieMapper.toEntity(calories));
        }
        return day;
    }

    public Installment toInstallment(TrainingDay day) {
        Installment installment = new Installment();
        installment.id = day.getId();
        // A day without an environment gets environmentId 0.
        installment.environmentId = day.getEnvironment() == null ? 0 : day.getEnvironment().getId();
        installment.name = day.getName();
        installment.description = day.getDescription();
        installment.trainingRoutineId = day.getTrainingRoutineId();
        installment.totalTrainingCount = day.getTotalTrainingCount();
        installment.finishedTrainingCount = day.getFinishedTrainingCount();
        installment.trainingOfTheDay = day.isTrainingOfTheDay();
        installment.totalExerciseCount = day.getTotalExerciseCount();
        installment.trainingTime = day.getTrainingTime();
        // first seeds both bounds with the first quantity, and later rows only widen them. For
        // example, 300, 250 and 410 give min 250 and max 410. With no calorie rows the loop never
        // runs, so min and max keep the values Installment starts with.
        boolean first = true;
        for (Object o : day.getCaloriesList()) {
            int quantity = (int) ((CalorieLog) o).getQuantity();
            installment.minCalories = first ? quantity : Math.min(installment.minCalories, quantity);
            installment.maxCalories = first ? quantity : Math.max(installment.maxCalories, quantity);
            first = false;
        }
        installment.circuitList = new ArrayList<>();
        // The circuits keep their stored order, and each one is done only when all of its
        // exercises are done.
        for (Object circuit : day.getCircuitList()) installment.circuitList.add(circuitMapper.toDomain((Circuit2) circuit));
        return installment;
    }
}
