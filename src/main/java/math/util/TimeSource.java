package math.util;

/**
 * Read-only view of a time quantity, with its range, sign and amount rounded to a given precision.
 */
public interface TimeSource {
    TimeRange getRange();
    boolean isNegative();
    long getRoundedAmount(int precision);
    boolean isPositive();
    long getAmount();
}
