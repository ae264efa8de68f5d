// Stand-in for the Flurry analytics SDK (com.a.a.a_2): keeps the session key, whether a session is open, and the events logged in it.
package com.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public static class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    private static String key;
    private static boolean sessionOpen = false;
    private static final List<Event> events = new ArrayList<>();

    // Opens a session with the given API key.
    public static synchronized void a(Context context, String apiKey) {
        key = apiKey;
        sessionOpen = true;
    }

    // Closes the session.
    public static synchronized void a(Context context) {
        sessionOpen = false;
    }

    // Logs an event in the open session; with no session open the event is dropped.
    public static synchronized void a(String eventName, Map<String, String> params) {
        if (sessionOpen) {
            events.add(new Event(eventName, params == null ? null : new HashMap<>(params)));
        }
    }

    public static synchronized String getKey() {
        return key;
    }

    public static synchronized boolean isSessionOpen() {
        return sessionOpen;
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized void reset() {
        key = null;
        sessionOpen = false;
        events.clear();
    }
}
