package app;

import android.app.Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

/**
 * What a service does when the registry tells of a registered service: 1 is
 * InterprocessAidlService's, which logs its own registration.
 */
public final class AidlServiceStub implements Function1<Service, Unit> {
    private final int id;
    private final Service service;

    public AidlServiceStub(int id, Service service) {
        this.id = id;
        this.service = service;
    }

    @Override
    public Unit invoke(Service registered) {
        switch (id) {
            case 1:
                if (registered == service) {
                    Timber.d("%s registered", registered.getClass().getSimpleName());
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
