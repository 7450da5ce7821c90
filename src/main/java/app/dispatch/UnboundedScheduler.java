/*
 * Adds no members; its constructor only passes false to the parent.
 */
package app.dispatch;

import r7.q_2;

public final class UnboundedScheduler extends q_2 {

    public UnboundedScheduler() {
        super(false);
    }
}
