/*
 * List adapter of ColorItem entries that shows each item's label in the platform's single-line
 * activated list row, reusing recycled rows.
 */
package sk.quarofen.library.ColorPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

@SuppressLint("NewApi")
public class ColorPickerAdapter extends ArrayAdapter<ColorPickerAdapter.ColorItem> {

	public ColorPickerAdapter(Context context) {
		// Resource 0 is passed because getView inflates its own row layout.
		super(context, 0);
	}

	/**
	 * Only the text is filled in, from toString, so the label is shown and id plays no part in
	 * display.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext())
					.inflate(android.R.layout.simple_list_item_activated_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(getItem(position).toString());

		return convertView;
	}

	static public class ColorItem {

		public String id;
		public String label;

		public ColorItem(String anId, String aLabel) {
			this.id = anId;
			this.label = aLabel;
		}

		@Override
		public String toString() {
			// This is the text getView puts in each row.
			return label;
		}
	}
}
