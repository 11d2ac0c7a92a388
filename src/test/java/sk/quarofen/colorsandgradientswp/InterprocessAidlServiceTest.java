/*
 * Checks under Robolectric that InterprocessAidlService puts itself into
 * AidlServiceRegistry.INSTANCE when it is created and leaves it when destroyed, logging one Timber
 * message on registration. Between those steps, the test binds through onBind, gives a callback to
 * the returned AidlServiceBinder, and checks that the service keeps it in aidlStub only until the
 * controller unbinds.
 */
package sk.quarofen.colorsandgradientswp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import app.AidlClientCallback;
import app.AidlServiceBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import registry.AidlServiceRegistry;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class InterprocessAidlServiceTest {

    @Test
    public void registersItselfAndKeepsTheBoundClientsCallback() {
        List<String> log = new ArrayList<>();
        // The tree records the message text only and ignores priority, tag and throwable, so the
        // later list comparison checks text alone.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
        ServiceController<InterprocessAidlService> controller = Robolectric.buildService(InterprocessAidlService.class).create();
        InterprocessAidlService service = controller.get();
        // Uprooting right after create keeps bind and destroy messages out of the list, which must
        // then hold exactly the one registration message.
        Timber.uprootAll();

        assertSame(service, AidlServiceRegistry.INSTANCE.service);
        assertEquals(List.of("InterprocessAidlService registered"), log);

        // An anonymous subclass with no overrides is enough, because only its identity is checked
        // with assertSame.
        AidlClientCallback callback = new AidlClientCallback() {
        };
        ((AidlServiceBinder) service.onBind(new Intent())).setClientCallback(callback);
        assertSame(callback, service.aidlStub);
        controller.unbind();
        assertNull(service.aidlStub);

        // Destroyed, it leaves the registry; the next creation registers again.
        controller.destroy();
        assertNull(AidlServiceRegistry.INSTANCE.service);
        // A new controller is needed because the first service is destroyed; the registry must
        // then point at this new instance.
        InterprocessAidlService again = Robolectric.buildService(InterprocessAidlService.class).create().get();
        assertSame(again, AidlServiceRegistry.INSTANCE.service);
    }
}
