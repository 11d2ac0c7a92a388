package app;

import android.app.Service;

import kotlin.jvm.functions.Function1;
import registry.AidlServiceRegistry;

/**
 * Hands the registry's news of a registered service to a stub; 1 is the only kind used.
 */
public final class AidlServiceListener implements AidlServiceRegistry.Listener {
    private final Function1<Service, ?> stub;
    private final int id;

    public AidlServiceListener(Function1<Service, ?> stub, int id) {
        this.stub = stub;
        this.id = id;
    }

    @Override
    public void onServiceRegistered(Service service) {
        switch (id) {
            case 1:
                stub.invoke(service);
                break;
        }
    }
}
