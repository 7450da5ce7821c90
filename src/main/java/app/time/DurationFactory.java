package app.time;

import math.util.TextResolver;
import math.util.TimeRange;

/**
 * Factory that turns a TimeRange into a TextResolver.
 */
public interface DurationFactory {
    TextResolver create(final TimeRange calculation);
}
