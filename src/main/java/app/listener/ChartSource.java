package app.listener;

import app.tracking.BodyMeasurement;
import com.quabenex.legacy.ui.dashboard.HistoryFragment;

/**
 * Receives the taps on a measure chart row: its info (type) or its chart (type, colour
 * position and the range shown).
 */
public interface ChartSource {

    void onTypeSelected(BodyMeasurement.MeasurementType type);

    void onRangeSelected(BodyMeasurement.MeasurementType type, int position, HistoryFragment.TimeRange range);
}
