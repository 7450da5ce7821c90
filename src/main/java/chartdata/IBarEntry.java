package chartdata;

/**
 * One bar as BarRenderer reads it: its position and total (ChartEntry), the stacked values (null
 * for a plain bar) and the sum of the negative ones.
 */
public interface IBarEntry extends ChartEntry {
    float[] getYVals();

    float getNegativeSum();
}
