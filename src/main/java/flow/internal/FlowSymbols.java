/*
 * Three Marker constants, each built once with its label, so every user of a marker shares the
 * same instance.
 */
package flow.internal;

import symbols.Marker;

public abstract class FlowSymbols {
    public static final Marker NULL = new Marker("NULL");
    public static final Marker UNINITIALIZED = new Marker("UNINITIALIZED");
    public static final Marker DONE = new Marker("DONE");
}
