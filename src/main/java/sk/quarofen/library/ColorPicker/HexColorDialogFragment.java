/*
 * Dialog with a single text field for a hex color. OK passes the raw, unparsed text to an
 * OnHexColorEnteredListener: the target fragment if it implements one, otherwise the activity,
 * otherwise nobody. It then closes the dialog the same way Cancel does, and the keyboard is
 * requested when the dialog opens.
 */
package sk.quarofen.library.ColorPicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

@SuppressWarnings("ALL")
public class HexColorDialogFragment extends AppCompatDialogFragment {

	private EditText hexInput;
	
	public static HexColorDialogFragment newInstance() {
		return new HexColorDialogFragment();
	}
	
	public interface OnHexColorEnteredListener {
		void onHexColorEntered(String hexColor);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme 0 keeps the default theme; only the title is removed.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}
	
	@SuppressWarnings("ConstantConditions")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.color_picker2_hex_layout, null);
		builder.setView(view);
		
		// Kept in a field because the OK handler reads it later.
		hexInput = (EditText) view.findViewById(R.id.hex_color);
		
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				OnHexColorEnteredListener listener = findListener();
				if (listener != null) {
					listener.onHexColorEntered(hexInput.getText().toString());
				}
				
				// Both buttons end in onCancel, so the cancel path runs after OK as well.
				onCancel(dialog);
			}
		});
		
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onCancel(dialog);
			}
		});

        final AlertDialog dialog = builder.create();
        hexInput.requestFocus();
        // Together with the focus request on hexInput, this asks for the soft keyboard to show
        // when the window gets focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		return dialog;
	}
	
	private OnHexColorEnteredListener findListener() {
		// The target fragment is tried first; HsvRgbColorFragment sets itself as target, so its
		// entries reach it even when the activity also implements the interface.
		if (getTargetFragment() instanceof OnHexColorEnteredListener) {
			return ((OnHexColorEnteredListener) getTargetFragment());
		} else if (getActivity() instanceof OnHexColorEnteredListener) {
			return ((OnHexColorEnteredListener) getActivity());
		}
		return null;
	}
}
