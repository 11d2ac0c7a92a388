/*
 * Wraps the button inside a button layout so that a parent binding can reach it; bind looks the
 * button up by id under the given root view.
 */
package databinding;

import android.view.View;

import sk.quarofen.colorsandgradientswp.R;
import sk.quarofen.colorsandgradientswp.view.CustomStyledButton;

/**
 * The views of R.layout.button_layout.
 */
public final class ButtonLayoutBinding {
    public final CustomStyledButton button;

    private ButtonLayoutBinding(CustomStyledButton button) {
        this.button = button;
    }

    public static ButtonLayoutBinding bind(View rootView) {
        return new ButtonLayoutBinding(rootView.findViewById(R.id.button));
    }
}
