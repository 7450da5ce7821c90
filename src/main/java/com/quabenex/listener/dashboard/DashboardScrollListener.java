/*
 * Declares one callback, with no arguments, that asks for an animation.
 */
package com.quabenex.listener.dashboard;

public interface DashboardScrollListener {
    void animate();
}
