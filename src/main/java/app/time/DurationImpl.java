/*
 * A mutable duration made of a signed quantity, a TimeRange unit and a remainder delta. A negative
 * quantity reads as paused. getOffset reports the magnitude of the quantity, rounded up when the
 * delta is a large enough share of the unit. Equality and hashing cover all three fields.
 */
package app.time;

import math.util.TimeRange;
import math.util.TimeSource;

public class DurationImpl implements TimeSource {

    private long quantity;
    private TimeRange unit;
    private long delta;

    public DurationImpl() {
        super();
    }

    @Override
    public TimeRange getCurrent() {
        return unit;
    }

    @Override
    public boolean isRunning() {
        return !isPaused();
    }

    @Override
    public long getOffset(int rounding) {
        // Sign is dropped here; the direction is reported separately through isPaused.
        long ret = Math.abs(getElapsed());

        // Rounds up when |delta / unit end| × 100 exceeds rounding. For example, quantity -3,
        // delta 600, end 1000 and rounding 50 give 60 > 50, so the result is 4. The unit must be
        // set whenever delta is non-zero.
        if ((getDelta() != 0)
                && ((Math.abs((getDelta() / (double) (getCurrent().getEnd())) * 100.0)) > rounding))
            ret++;

        return ret;
    }

    @Override
    public boolean isPaused() {
        // Zero counts as running; only a negative quantity is paused.
        return this.getElapsed() < 0;
    }

    @Override
    public long getElapsed() {
        return quantity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DurationImpl other = (DurationImpl) obj;
        if (delta != other.delta)
            return false;
        if (quantity != other.quantity)
            return false;
        // A null unit equals only another null unit.
        if (unit == null) {
            if (other.unit != null)
                return false;
        } else if (!unit.equals(other.unit))
            return false;
        return true;
    }

    public long getDelta() {
        return delta;
    }

    public void setDelta(long delta) {
        this.delta = delta;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (delta ^ (delta >>> 32));
        result = prime * result + (int) (quantity ^ (quantity >>> 32));
        result = prime * result + ((unit == null) ? 0 : unit.hashCode());
        return result;
    }

    public void setUnit(TimeRange unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "DurationImpl [" + quantity + " " + unit + ", delta=" + delta + "]";
    }
}
