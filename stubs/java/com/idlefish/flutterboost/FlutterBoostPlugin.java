// Stand-in for FlutterBoost 1.x's FlutterBoostPlugin (com.idlefish.flutterboost, not served here): events sent
// to the Dart side are kept in order (name and a copy of the map), where the Dart side (or a test) reads them.
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoostPlugin {

    private static final FlutterBoostPlugin SINGLETON = new FlutterBoostPlugin();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static FlutterBoostPlugin singleton() {
        return SINGLETON;
    }

    public void sendEvent(String name, Map args) {
        events.add(new Event(name, args == null ? null : new HashMap<Object, Object>(args)));
    }

    /** The events sent so far, oldest first. */
    public List<Event> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static final class Event {
        public final String name;
        public final Map<Object, Object> args;

        Event(String name, Map<Object, Object> args) {
            this.name = name;
            this.args = args;
        }
    }
}
