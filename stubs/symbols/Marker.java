package symbols;

/**
 * Stands in for kotlinx.coroutines' internal Symbol under a scrambled name: a named marker value,
 * compared by identity.
 */
public final class Marker {
    private final String symbol;

    public Marker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
