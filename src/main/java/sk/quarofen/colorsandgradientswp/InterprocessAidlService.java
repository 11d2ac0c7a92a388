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

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AidlServiceRegistry aidlServiceRegistry = AidlServiceRegistry.INSTANCE;

        // The listener is added before register(this), so it is in place when registration
        // happens.
        aidlServiceRegistry.addListener(new AidlServiceListener(new AidlServiceStub(1, this), 1));
        aidlServiceRegistry.register(this);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Cleared so no client callback is kept after clients disconnect.
        aidlStub = null;
        return super.onUnbind(intent);
    }
}
