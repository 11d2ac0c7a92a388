/*
 * Detail fragment wrapping the holocolorpicker wheel: it links whichever saturation, value or SV
 * bars the layout contains, loads the stored color, and forwards every wheel change to the host
 * activity's OnColorChangedListener.
 */
package sk.quarofen.library.ColorPicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

@SuppressWarnings("ALL")
public class CustomColorFragment extends BaseColorFragment implements ColorPicker.OnColorChangedListener {

	private ColorPicker picker;

	public static CustomColorFragment newInstance() {
		return new CustomColorFragment();
	}

	public CustomColorFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.color_picker2_custom_layout, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		picker = (ColorPicker) view.findViewById(R.id.picker);
		picker.setShowOldCenterColor(false);

		SaturationBar saturationBar = (SaturationBar) view
				.findViewById(R.id.saturationbar);
		ValueBar valueBar = (ValueBar) view.findViewById(R.id.valuebar);
		SVBar svBar = (SVBar) view.findViewById(R.id.svbar);

		// Each bar is optional; only those present in the inflated layout are linked.
		if (saturationBar != null)
			picker.addSaturationBar(saturationBar);

		if (valueBar != null)
			picker.addValueBar(valueBar);

		if (svBar != null)
			picker.addSVBar(svBar);

		// Applies a color given before the view existed, since setColor only stores it while
		// picker is null.
		picker.setColor(color);
		// Registered after the initial setColor, so that call cannot be forwarded through this
		// listener.
		picker.setOnColorChangedListener(this);
	}

	@Override
	public void setColor(int newColor) {
		super.setColor(newColor);
		if (picker != null)
			picker.setColor(color);
	}

	@Override
	public void onColorChanged(int newColor) {
		// listener is the host activity cast in BaseColorFragment.onAttach.
		listener.onColorChanged(newColor);
	}

}
