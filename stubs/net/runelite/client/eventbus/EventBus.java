// Stand-in of the game client (RuneLite / Unethicalite API) for running the plugin here.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands each posted event to the {@link Subscribe} methods that take its type, in the order they registered.
 */
public class EventBus {
    private final List<Map.Entry<Object, Method>> subscribers = new ArrayList<>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                subscribers.add(Map.entry(target, method));
            }
        }
    }

    public void unregister(Object target) {
        subscribers.removeIf(subscriber -> subscriber.getKey() == target);
    }

    public void post(Object event) {
        for (Map.Entry<Object, Method> subscriber : List.copyOf(subscribers)) {
            Method method = subscriber.getValue();
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(subscriber.getKey(), event);
            } catch (InvocationTargetException e) {
                // as the client does: one subscriber's exception doesn't keep the event from the others
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
