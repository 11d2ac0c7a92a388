/*
 * Detail fragment editing the color as red, green and blue through three ColorPickerColorBar views
 * with plus and minus buttons. A swatch button shows the color as hex text and opens
 * HexColorDialogFragment. The red, green and blue fields mirror the bars, and every bar change
 * rebuilds an opaque color from them, repaints the swatch and reports it to the host's
 * OnColorChangedListener. Hex entries come back through onHexColorEntered and go through setColor.
 */
package sk.quarofen.library.ColorPicker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

@SuppressWarnings("ALL")
public class HsvRgbColorFragment extends BaseColorFragment implements
        View.OnClickListener, ColorPickerColorBar.OnColorBarChangedListener, HexColorDialogFragment.OnHexColorEnteredListener {

    private ColorPickerColorBar redBar;
    private ColorPickerColorBar greenBar;
    private ColorPickerColorBar blueBar;

    private Button newColorButton;


    /**
     * Channel fields, 0..255 when split from a color, kept in step with the bars.
     */
    private int red;

    private int blue;

    private int green;

    public static HsvRgbColorFragment newInstance() {
        return new HsvRgbColorFragment();
    }

    public HsvRgbColorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.color_picker2_hsvrgb_layout, container, false);

            redBar = (ColorPickerColorBar) view.findViewById(R.id.RValue);
            // The ids 1, 2 and 3 passed to setMode are the ones onColorChanged switches on.
            redBar.setMode(1, ColorPickerColorBar.ColorBarMode.COLOR_BAR_RED);

            greenBar = (ColorPickerColorBar) view.findViewById(R.id.GValue);
            greenBar.setMode(2, ColorPickerColorBar.ColorBarMode.COLOR_BAR_GREEN);

            blueBar = (ColorPickerColorBar) view.findViewById(R.id.BValue);
            blueBar.setMode(3, ColorPickerColorBar.ColorBarMode.COLOR_BAR_BLUE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // RGB
        Button button = (Button) view
                .findViewById(R.id.RValueButtonMinus);
        // All six buttons share onClick, which tells them apart by view id.
        button.setOnClickListener(this);
        button = (Button) view.findViewById(R.id.RValueButtonPlus);
        button.setOnClickListener(this);

        button = (Button) view.findViewById(R.id.GValueButtonMinus);
        button.setOnClickListener(this);
        button = (Button) view.findViewById(R.id.GValueButtonPlus);
        button.setOnClickListener(this);

        button = (Button) view.findViewById(R.id.BValueButtonMinus);
        button.setOnClickListener(this);
        button = (Button) view.findViewById(R.id.BValueButtonPlus);
        button.setOnClickListener(this);

        newColorButton = (Button) view.findViewById(R.id.new_color_rgb1);
        newColorButton.setBackgroundColor(color);
        newColorButton.setText(toHexString(color));
        newColorButton.setTextColor(contrastTextColor(color));
        newColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HexColorDialogFragment frag = HexColorDialogFragment.newInstance();
                // Being the target lets the dialog's findListener deliver the text here; request
                // code 1 is not read by this class.
                frag.setTargetFragment(HsvRgbColorFragment.this, 1);
                frag.show(getActivity().getSupportFragmentManager(), HexColorDialogFragment.class.getName());
            }
        });



            // Channels are split from color here, which also covers a color set before the bars
            // existed.
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
            redBar.setValue(red);
            greenBar.setValue(green);
            blueBar.setValue(blue);
            // Registering after the setValue calls means those calls cannot reach onColorChanged
            // through these listeners.
            redBar.setOnColorBarChangedListener(this);
            greenBar.setOnColorBarChangedListener(this);
            blueBar.setOnColorBarChangedListener(this);
    }

    @Override
    public void setColor(int newColor) {
        // Before onCreateView the bars are null, so only the fields change; onViewCreated later
        // pushes them into the bars.
        super.setColor(newColor);
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        if (redBar != null) redBar.setValue(red);
        if (greenBar != null) greenBar.setValue(green);
        if (blueBar != null) blueBar.setValue(blue);

    }

    private String toHexPair(int value) {
        // Pads single digits so each channel is two characters, e.g. 10 gives 0a and 171 gives ab.
        return value <= 0xF ? "0" + Integer.toHexString(value) : Integer.toHexString(value);
    }

    private String toHexString(int aColor) {
        return "#" + toHexPair(Color.red(aColor))
                + toHexPair(Color.green(aColor))
                + toHexPair(Color.blue(aColor));
    }

    private int contrastTextColor(int viewColor) {
        // isDark is true at brightness 128 or more, and such colors get black text; white gives
        // black text, pure blue (brightness 29.07) gives white.
        return ColorPickerHelper.isDark(viewColor) ? Color.BLACK : Color.WHITE;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.RValueButtonMinus) {
            // Steps the bar by one; no bounds are checked here.
            redBar.setValue(redBar.getValue() - 1);
        } else if (id == R.id.RValueButtonPlus) {
            redBar.setValue(redBar.getValue() + 1);
        } else if (id == R.id.GValueButtonMinus) {
            greenBar.setValue(greenBar.getValue() - 1);
        } else if (id == R.id.GValueButtonPlus) {
            greenBar.setValue(greenBar.getValue() + 1);
        } else if (id == R.id.BValueButtonMinus) {
            blueBar.setValue(blueBar.getValue() - 1);
        } else if (id == R.id.BValueButtonPlus) {
            blueBar.setValue(blueBar.getValue() + 1);
        }

    }

    @Override
    public void onColorChanged(int anId, int modValue) {
        // anId comes from the setMode ids 1 to 3. Any other id leaves the channels unchanged but
        // still reports the color again.
        if (anId == 1) {
            red = modValue;
        } else if (anId == 2) {
            green = modValue;
        } else if (anId == 3) {
            blue = modValue;
        }

        // Alpha is forced to 0xff; e.g. red 255, green 136, blue 0 gives 0xffff8800, shown as
        // #ff8800 with black text since its brightness is about 156.
        color = Color.argb(0xff, red, green, blue);
        newColorButton.setBackgroundColor(color);
        newColorButton.setText(toHexString(color));
        newColorButton.setTextColor(contrastTextColor(color));
        listener.onColorChanged(color);
    }

    @Override
    public void onHexColorEntered(String hexColor) {
        try {
            // Parses base 16 with no # prefix: ff8800 gives 0x00ff8800, whose channels 255, 136
            // and 0 go to the bars. #ff8800, or eight digits above 7fffffff that overflow int,
            // throw and show the invalid-hex toast.
            setColor(Integer.parseInt(hexColor, 16));
        } catch (NumberFormatException ex) {
            Toast.makeText(getActivity(), getString(R.string.conf_cp_invalid_hex), Toast.LENGTH_SHORT).show();
        }
    }
}
