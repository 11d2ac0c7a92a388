/*
 * Bound service that gives each client the same binder and ties its lifetime to the shared
 * AidlServiceRegistry. onCreate adds a listener wrapping this service and registers the service,
 * onDestroy unregisters that listener, and onUnbind drops the stored client callback.
 */
package sk.quarofen.colorsandgradientswp;

import app.AidlClientCallback;
import app.AidlServiceBinder;
import app.AidlServiceListener;
import app.AidlServiceStub;

import registry.AidlServiceRegistry;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class InterprocessAidlService extends Service {

    public final AidlServiceBinder binder = new AidlServiceBinder(this);

    public AidlClientCallback aidlStub;

    /**
     * Kept so onDestroy can unregister the exact instance that onCreate added.
     */
    private AidlServiceListener listener;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AidlServiceRegistry aidlServiceRegistry = AidlServiceRegistry.INSTANCE;

        listener = new AidlServiceListener(new AidlServiceStub(1, this), 1);
        aidlServiceRegistry.addListener(listener);
        aidlServiceRegistry.register(this);
    }

    @Override
    public final void onDestroy() {
        // Undoes onCreate, so the registry keeps neither this service nor its listener.
        AidlServiceRegistry.INSTANCE.unregister(listener);
        super.onDestroy();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Cleared once all clients have unbound, so no callback from a departed client is kept.
        aidlStub = null;
        return super.onUnbind(intent);
    }
}
