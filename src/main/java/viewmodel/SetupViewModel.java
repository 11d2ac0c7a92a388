package viewmodel;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Drives SetupSavedFragment: its events say when to load the banner that the save waits for, and
 * its state holds what the done screen shows once the banner has finished loading.
 */
public final class SetupViewModel extends ViewModel {

    public enum Event {
        LoadBanner
    }

    /** Each time the screen starts collecting, it is told to load its banner. */
    public final Flow<Event> events = FlowKt.flowOf(Event.LoadBanner);

    public final State state = new State();

    /** The banner has finished loading, either way: the progress view goes and the done view shows. */
    public void bannerFinished() {
        state.primaryData.setValue(View.GONE);
        state.secondaryData.setValue(View.VISIBLE);
    }

    public static final class State {
        /** The progress view's visibility, unset while saving. */
        public final MutableLiveData<Integer> primaryData = new MutableLiveData<>();
        /** The done view's visibility, unset while saving. */
        public final MutableLiveData<Integer> secondaryData = new MutableLiveData<>();
    }
}
