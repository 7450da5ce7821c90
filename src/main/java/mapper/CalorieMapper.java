package mapper;

import app.media.CalorieLog;

import com.quabenex.data.net.model.CaloriesApi;

/** Maps the calories a training day burns at one intensity to its stored row. */
public class CalorieMapper {

    public CalorieLog toEntity(CaloriesApi api) {
        CalorieLog log = new CalorieLog();
        log.setIntensity(api.intensity);
        log.setQuantity(api.value);
        return log;
    }
}
