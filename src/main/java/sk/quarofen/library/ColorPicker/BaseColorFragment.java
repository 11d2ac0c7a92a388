/*
 * Base for the color picker detail fragments: it holds the current color in a public field and,
 * once attached, casts the host activity to OnColorChangedListener so subclasses can report color
 * changes through listener.
 */
package sk.quarofen.library.ColorPicker;

import android.app.Activity;
import androidx.fragment.app.Fragment;

@SuppressWarnings("ALL")
public abstract class BaseColorFragment extends Fragment {

    OnColorChangedListener listener;
    public int color;

    @SuppressWarnings("deprecation")
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnColorChangedListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's text added, so the error names the host that lacks the
            // interface.
            throw new ClassCastException(activity.toString()
                    + " must implement OnColorChangedListener");
        }
    }

    /**
     * The base only stores the value; subclasses override this to also push it into their views
     * once those exist.
     */
    public void setColor(int newColor) {
        color = newColor;
    }

    /**
     * Interface for the color selection callback.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }
}
