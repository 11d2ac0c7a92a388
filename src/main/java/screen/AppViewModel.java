package screen;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;

/**
 * The app screens' view model: dialog results as (request code, result code) pairs.
 */
public final class AppViewModel extends ViewModel {
  public final MutableLiveData<Pair<Integer, Integer>> dialogResults = new MutableLiveData<>();
}
