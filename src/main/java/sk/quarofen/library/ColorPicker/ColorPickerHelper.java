/*
 * Starts the color picker screen and reads its result. ColorPickerBuilder chooses the list
 * activity when the is_tablet resource is true on Honeycomb or later, otherwise the fragment
 * activity. It packs the previous color, key and title into extras and starts that activity for
 * result. The caller then reads the chosen color from the returned Intent with hasColorExtra and
 * getColorExtra, and isDark is a brightness test used elsewhere to pick contrasting text.
 */
package sk.quarofen.library.ColorPicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import androidx.fragment.app.Fragment;

@SuppressWarnings("unused")
public class ColorPickerHelper {

	static public class ColorPickerBuilder {

		private Activity activity = null;
		private Fragment fragment = null;

		private String title = null;
		private String key = "";
		/**
		 * Sent as color_picker_previous when setPreviousColor is not called.
		 */
		private int previousColor = Color.BLACK;

		public ColorPickerBuilder(Activity activity) {
			this.activity = activity;
		}

		public ColorPickerBuilder setPreviousColor(int previousColor) {
			this.previousColor = previousColor;
			return this;
		}

		public void startForResult(int requestCode) {
			Intent intent;
			if (activity != null) {
				if (activity.getResources().getBoolean(R.bool.is_tablet) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					intent = new Intent(activity, ColorPickerListActivity.class);
				} else {
					intent = new Intent(activity, ColorPickerFragmentActivity.class);
				}
			} else {
				if (fragment.getResources().getBoolean(R.bool.is_tablet) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					intent = new Intent(fragment.getContext(), ColorPickerListActivity.class);
				} else {
					intent = new Intent(fragment.getContext(), ColorPickerFragmentActivity.class);
				}
			}
			intent.putExtra("color_picker_previous", previousColor);
			intent.putExtra("color_picker_key", key);

			// Without an explicit title the conf_cp_pick string is used and kept in the builder.
			if (title == null) {
				if (activity != null) title = activity.getString(R.string.conf_cp_pick);
				else title = fragment.getString(R.string.conf_cp_pick);
			}
			intent.putExtra("color_picker_title", title);

			if (activity != null) activity.startActivityForResult(intent, requestCode);
			else fragment.startActivityForResult(intent, requestCode);
		}
	}

	public static boolean isDark(int aColor) {
		int redValue = Color.red(aColor);
		int greenValue = Color.green(aColor);
		int blueValue = Color.blue(aColor);
		// Weighted sum 0.299R + 0.587G + 0.114B on a 0..255 scale; white gives 255 and returns
		// true, pure red gives 76.245 and returns false.
		float brightness = ((redValue * 299) + (greenValue * 587) + (blueValue * 114)) / 1000f;
		return brightness >= 128;
	}

	public static boolean hasColorExtra(Intent data) {
		return data != null && data.hasExtra("color_picker_res_value");
	}

	public static int getColorExtra(Intent data, int defaultColor) {
		// A null Intent, or one without the extra, yields defaultColor.
		return hasColorExtra(data) ? data.getIntExtra("color_picker_res_value", defaultColor) : defaultColor;
	}
}
