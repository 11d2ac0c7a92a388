/*
 * Detail fragment showing the palette grid. The host must implement both OnColorChangedListener,
 * checked by the base onAttach, and OnGridColorSelectedListener. Grid picks go only to the latter,
 * through colorListener.
 */
package sk.quarofen.library.ColorPicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GridColorFragment extends BaseColorFragment {

    public static GridColorFragment newInstance() {
        return new GridColorFragment();
    }

    public interface OnGridColorSelectedListener {
        void onGridColorSelected(int newColor);
    }

    OnGridColorSelectedListener gridColorSelectedListener;

    @SuppressWarnings("deprecation")
	@Override
    public void onAttach(Activity activity) {
        // super runs first, so the base cast is checked before this one.
        super.onAttach(activity);
        try {
            gridColorSelectedListener = (OnGridColorSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnGridColorSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.color_picker2_grid_layout, container, false);
        ColorPickerGridView colorPickerGridView = (ColorPickerGridView) view.findViewById(R.id.color_picker_grid_view);

        // A color given through setColor before the view exists is marked as selected; this class
        // does not override setColor, so later calls do not move the grid's selection.
        colorPickerGridView.setSelectedColor(color);
        colorPickerGridView.setOnColorChangedListener(colorListener);
        return view;
    }

    /**
     * Created with the instance, so it exists by the time onCreateView registers it.
     */
    private ColorPickerGridView.OnColorChangedListener colorListener = new ColorPickerGridView.OnColorChangedListener() {
        @Override
        public void onColorPicked(int newColor) {
            gridColorSelectedListener.onGridColorSelected(newColor);
        }
    };
}
