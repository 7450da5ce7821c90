package chartdata;

/** One point of a chart series as the chart2 renderers read it: its x position and its value. */
public interface ChartEntry {
    float getX();

    float getY();
}
