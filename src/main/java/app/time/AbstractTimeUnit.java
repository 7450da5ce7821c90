/*
 * Base class for named time units. It exposes maxQuantity as the TimeRange start and millisPerUnit
 * as the TimeRange end. Equality and hashing use both values plus the exact runtime class, and
 * toString returns the subclass's getName.
 */
package app.time;

import math.util.TimeRange;

public abstract class AbstractTimeUnit implements TimeRange {

    private long maxQuantity = 0;
    /**
     * Defaults to 1 rather than 0; DurationImpl divides by this value through getEnd.
     */
    private long millisPerUnit = 1L;

    public AbstractTimeUnit() {
        super();
    }

    /**
     * Returns a fixed resource bundle base name; subclasses may override it.
     */
    protected String getResourceName() {
        return "org.ocpsoft.prettytime.i18n.Resources";
    }

    @Override
    public long getStart() {
        return maxQuantity;
    }

    @Override
    public long getEnd() {
        return millisPerUnit;
    }

    public void setMaxQuantity(long maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Two different subclasses never compare equal, even when their fields match.
        if (getClass() != obj.getClass())
            return false;
        AbstractTimeUnit other = (AbstractTimeUnit) obj;
        if (maxQuantity != other.maxQuantity)
            return false;
        if (millisPerUnit != other.millisPerUnit)
            return false;
        return true;
    }

    public void setMillisPerUnit(long millisPerUnit) {
        this.millisPerUnit = millisPerUnit;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the high and low 32 bits of each long into the int hash.
        result = prime * result + (int) (maxQuantity ^ (maxQuantity >>> 32));
        result = prime * result + (int) (millisPerUnit ^ (millisPerUnit >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return getName();
    }

    protected abstract String getName();

}
