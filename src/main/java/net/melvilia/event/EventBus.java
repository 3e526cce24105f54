/*
 * Keeps a listener list per event class and calls the listeners synchronously, on the thread that
 * posts. Lookup uses getClass, so an event of a subclass does not reach the listeners of its
 * superclass.
 */
package net.melvilia.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hands each posted event to the listeners subscribed to its exact class, in subscription order.
 */
public class EventBus {

    /**
     * With copy-on-write lists, a listener added during a post does not disturb the iteration and
     * is not called by the post in progress.
     */
    private final Map<Class<?>, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Class<T> type, Consumer<T> listener) {
        listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add((Consumer<Object>) listener);
    }

    public void post(Object event) {
        List<Consumer<Object>> list = listeners.get(event.getClass());
        if (list == null) return;
        for (Consumer<Object> listener : list) listener.accept(event);
    }
}
