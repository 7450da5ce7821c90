/*
 * Produces a ClipEffect for a given integer screen number.
 */
package app.ui.clip;

public interface ClipEffectFactory {

    ClipEffect create(int screenNumber);

}
