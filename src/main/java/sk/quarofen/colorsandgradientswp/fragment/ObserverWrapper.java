package sk.quarofen.colorsandgradientswp.fragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Hands LiveData values to a callback; 2 is the only kind the fragment uses.
 */
public final class ObserverWrapper implements Observer<Object> {
    private final Function1<Object, ?> callback;
    private final int id;

    public ObserverWrapper(Function1<Object, ?> callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onChanged(Object value) {
        switch (id) {
            case 2:
                callback.invoke(value);
                break;
        }
    }
}
