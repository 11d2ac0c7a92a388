/*
 * A single shared registry. register stores the service and calls every listener added so far, in
 * order. unregister removes one listener and clears the stored service.
 */
package registry;

import android.app.Service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the registered service until it unregisters and tells each listener of it.
 */
public final class AidlServiceRegistry {
    public static final AidlServiceRegistry INSTANCE = new AidlServiceRegistry();

    public interface Listener {
        void onServiceRegistered(Service service);
    }

    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners while register is iterating;
     * the loop sees the list as it was when the loop started.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public Service service;

    private AidlServiceRegistry() {
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void register(Service service) {
        this.service = service;
        for (Listener listener : listeners) {
            listener.onServiceRegistered(service);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
        service = null;
    }
}
