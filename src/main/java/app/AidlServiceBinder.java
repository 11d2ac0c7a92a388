package app;

import android.os.Binder;

import sk.quarofen.colorsandgradientswp.InterprocessAidlService;

/**
 * What binding to InterprocessAidlService returns: a bound client reaches the service through it
 * and hands it its callback.
 */
public final class AidlServiceBinder extends Binder {
    private final InterprocessAidlService service;

    public AidlServiceBinder(InterprocessAidlService service) {
        this.service = service;
    }

    public void setClientCallback(AidlClientCallback callback) {
        service.aidlStub = callback;
    }
}
