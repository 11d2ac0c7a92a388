/*
 * AppCompatButton subclass with the three standard view constructors, each passing straight to the
 * parent, so it can be created in code or inflated from XML with or without a default style
 * attribute.
 */
package sk.quarofen.colorsandgradientswp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public final class CustomStyledButton extends AppCompatButton {
    public CustomStyledButton(Context context) {
        super(context);
    }

    public CustomStyledButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStyledButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
