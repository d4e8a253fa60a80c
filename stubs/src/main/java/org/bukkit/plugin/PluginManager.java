// Stand-in for the Bukkit API: finds @EventHandler methods and calls them in priority order.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Entry<Method, Listener>> handlers = new ArrayList<>();

    /**
     * The plugin argument is ignored, while Bukkit's refuses a plugin that is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, while Bukkit also finds declared non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                handlers.add(new SimpleEntry<>(method, listener));
        }
    }

    // Cancelled events still reach every handler: each listener checks isCancelled itself.
    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Entry<Method, Listener> handler : handlers) {
                Method method = handler.getKey();
                if (method.getAnnotation(EventHandler.class).priority() != priority
                        || !method.getParameterTypes()[0].isInstance(event))
                    continue;
                try {
                    method.invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
