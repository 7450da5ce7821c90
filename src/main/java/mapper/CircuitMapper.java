package mapper;

import app.media.Circuit2;
import app.media.Exercise2;

import com.quabenex.data.net.model.ExerciseApi;
import com.quabenex.domain.model.Circuit;
import com.quabenex.domain.model.Exercise;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups a training day's exercises into circuits by their execution block (the block number is
 * the circuit's sort number, an empty block is 0) and maps stored circuits to the domain; a
 * circuit is done when none of its exercises is left.
 */
public class CircuitMapper {
    private final LocalCache exerciseMapper;

    public CircuitMapper(LocalCache exerciseMapper) {
        this.exerciseMapper = exerciseMapper;
    }

    public List<Circuit2> toEntities(List<ExerciseApi> exercises) {
        Map<String, Circuit2> circuits = new LinkedHashMap<>();
        if (exercises != null) {
            for (ExerciseApi api : exercises) {
                String block = api.executionBlock == null ? "" : api.executionBlock.trim();
                Circuit2 circuit = circuits.get(block);
                if (circuit == null) {
                    circuit = new Circuit2();
                    circuit.setSortNumber(block.isEmpty() ? 0 : Integer.parseInt(block));
                    circuits.put(block, circuit);
                }
                circuit.getExerciseList().add(exerciseMapper.toEntity(api));
            }
        }
        return new ArrayList<>(circuits.values());
    }

    public Circuit toDomain(Circuit2 entity) {
        Circuit circuit = new Circuit();
        circuit.id = entity.getId();
        circuit.sortNumber = entity.getSortNumber();
        circuit.exerciseList = new ArrayList<>();
        circuit.isDone = true;
        for (Object o : entity.getExerciseList()) {
            Exercise exercise = exerciseMapper.toExercise((Exercise2) o);
            circuit.exerciseList.add(exercise);
            circuit.isDone &= exercise.isDone;
        }
        return circuit;
    }
}
