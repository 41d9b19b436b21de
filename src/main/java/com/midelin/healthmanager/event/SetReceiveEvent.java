/*
 * Holds a string-to-string parameter map, null by default, and an event integer that starts at 0.
 */
package com.midelin.healthmanager.event;

import java.util.Map;

public class SetReceiveEvent {

    public Map<String, String> params;

    public int event = 0;

}
