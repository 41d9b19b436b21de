/*
 * Callbacks for a countdown shown on a CountdownTextView: start, each tick with remaining and
 * total time, and stop.
 */
package com.midelin.healthmanager.view.counttimedown;

public interface CountdownListener {
    public void onStartTick();
    public void onTick(CountdownTextView tv, long remain,long duration);
    public void onStopTick();
}
