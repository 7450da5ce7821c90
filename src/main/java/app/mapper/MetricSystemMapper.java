/*
 * Maps a stored unit id to a MetricSystem by comparing it with the imperial index read from the
 * app's integer resources through the Context it was built with.
 */
package app.mapper;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.model.MetricSystem;

public class MetricSystemMapper {

    private final Context context;

    MetricSystemMapper(final Context context) {
        this.context = context;
    }

    public MetricSystem toMetricSystem(final Integer unitId) {
        final int res =
                context.getResources().getInteger(R.integer.metric_unit_imperial_index);

        final MetricSystem result;
        // The int comparison unboxes unitId, so a null id throws; any id that differs from the
        // resource index yields SI.
        if (res == unitId) {
            result = MetricSystem.IMPERIAL;
        } else {
            result = MetricSystem.SI;
        }
        return result;
    }
}
