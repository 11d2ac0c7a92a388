package lockscreen;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds whether the lock screen is visible, for whoever observes it; LockScreenVisibleReceiver
 * updates it.
 */
public class LockScreenObserver {
    public final Visibility lockScreenVisible = new Visibility();

    public static final class Visibility extends MutableLiveData<Boolean> {
        public void update(boolean visible) {
            setValue(visible);
        }
    }
}
