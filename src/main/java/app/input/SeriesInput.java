package app.input;

/**
 * A set's value as the pickers edit it: its kind, the number (value; amount is the same number),
 * the unit system, and the text shown for it.
 */
public class SeriesInput {
    public final Kind kind;
    public final double value;
    public final double amount;
    public final Unit unit;
    public final String displayText;

    public SeriesInput(Kind kind, double value, Unit unit, String displayText) {
        this.kind = kind;
        this.value = value;
        this.amount = value;
        this.unit = unit;
        this.displayText = displayText;
    }

    public enum Kind {
        WEIGHT, DISTANCE, DURATION_MIN, DURATION_SEC, REPETITION, JUMPS, STEPS
    }

    public enum Unit {
        SI, IMPERIAL
    }
}
