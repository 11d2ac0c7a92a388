package sk.quarofen.library.ColorPicker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Defines a Color Bar with a Color Pointer
 */
public class ColorPickerColorBar extends View {

    /**
     * The pointer's halo paint
     */
    private Paint haloPaint;

    /**
     * The pointer's fill paint
     */
    private Paint pointerPaint;

    /**
     * The bar's rectangle
     */
    private RectF barRect = new RectF();

    /**
     * The bar's paint
     */
    private Paint barPaint;

    /**
     * The bar length in pixels
     */
    private int barLength;

    /**
     * The bar height in pixels
     */
    private int barThickness;

    /**
     * The pointer radius
     */
    private int pointerRadius;

    /**
     * The pointer halo radius
     */
    private int haloRadius;

    /**
     * Color Bar mode
     */
    private ColorBarMode mode;

    /**
     * Base color
     */
    private int baseColor;

    /**
     * Pointer x position in pixels
     */
    private int pointerX;

    /*
     * The bar length read from the attributes, used as the preferred width when measuring.
     */
    private int initialBarLength;

    /**
     * Pixel to value ratio
     */
    private float valuePerPixel;

    /**
     * Value to pixel ratio
     */
    private float pixelsPerValue;

    /**
     * The bar shader
     */
    private Shader shader;

    /**
     * <code>true</code> while the user is pressing the bar, <code>false</code> when the user stops
     * pressing.
     */
    private boolean dragging;

    /**
     * Color Bar value between 0 and 255
     */
    private int value;

    /**
     * Defines the current listener registered to be notified of changes
     */
    private OnColorBarChangedListener listener;

    /**
     * Defines the ARGB set of the bar
     */
    public enum ColorBarMode {
        COLOR_BAR_RED,
        COLOR_BAR_GREEN,
        COLOR_BAR_BLUE
    }

    /**
     * Bar unique identifier
     */
    private int mId;

    /**
     * A callback that notifies clients when the value of a Bar changes.
     */
    public interface OnColorBarChangedListener {

        /**
         * Notify that the value of a Color Bar did change
         *
         * @param value The selected value between 0 and 255
         */
        void onColorChanged(int id, int value);
    }

    /**
     * Set a new listener interested in ColorBar changes
     *
     * @param listener The new listener
     */
    public void setOnColorBarChangedListener(OnColorBarChangedListener listener) {
        this.listener = listener;
    }

    public ColorPickerColorBar(Context context) {
        super(context, null);
        initStyle(null, 0);
    }

    public ColorPickerColorBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initStyle(attrs, 0);
    }

    public ColorPickerColorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle(attrs, defStyle);
    }

    /**
     * Read the styled attributes from the ColorBars XML resource definition
     *
     * @param attrs    The Attribute Set for a View
     * @param defStyle The related style syle
     */
    private void initStyle(AttributeSet attrs, int defStyle) {

        // The TypedArray must be recycled once all values are read, which happens below.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ColorBars, defStyle, 0);
        final Resources res = getContext().getResources();

        barThickness = a.getDimensionPixelSize(R.styleable.ColorBars_bar_thickness,
                res.getDimensionPixelSize(R.dimen.bar_thickness));

        barLength = a.getDimensionPixelSize(R.styleable.ColorBars_bar_length,
                res.getDimensionPixelSize(R.dimen.bar_length));
        // barLength is overwritten by onMeasure and onSizeChanged, so the attribute value is kept
        // here as the preferred size.
        initialBarLength = barLength;

        pointerRadius = a.getDimensionPixelSize(R.styleable.ColorBars_bar_pointer_radius,
                res.getDimensionPixelSize(R.dimen.bar_pointer_radius));

        haloRadius = a.getDimensionPixelSize(R.styleable.ColorBars_bar_pointer_halo_radius,
                res.getDimensionPixelSize(R.dimen.bar_pointer_halo_radius));

        a.recycle();

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setShader(shader);

        // The bar starts haloRadius pixels in, so the halo circle still fits inside the view at
        // both ends.
        pointerX = haloRadius; // for the pointer to be at the 0 value, whatever its size.

        haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        haloPaint.setColor(0xff000000);
        haloPaint.setAlpha(0x50);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(0xff81ff00);

        // Ratios between the 0..255 range and the bar's pixel length, e.g. barLength 510 gives
        // valuePerPixel 0.5 and pixelsPerValue 2.0.
        valuePerPixel = 255f / barLength;
        pixelsPerValue = barLength / 255f;
    }

    /**
     * @param id   This Identifer allows you to have more than one bar at your disposal
     * @param mode Sets the mode (ARGB) of this Color Pointer.
     */
    public void setMode(int id, ColorBarMode mode) {

        // Must be called before any touch or setValue, since toColor switches on mode and a null
        // enum in a switch throws NullPointerException. It must also come before layout, because
        // baseColor feeds the gradient built in onSizeChanged.
        mId = id;
        this.mode = mode;

        switch (this.mode) {
            case COLOR_BAR_RED:
                baseColor = Color.RED;
                break;
            case COLOR_BAR_GREEN:
                baseColor = Color.GREEN;
                break;
            case COLOR_BAR_BLUE:
                baseColor = Color.BLUE;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width is the bar plus a halo radius on each side, e.g. 200 + 2 * 20 = 240.
        final int maxWidth = initialBarLength + (haloRadius * 2);
        final int specSize = MeasureSpec.getSize(widthMeasureSpec);

        int width;

        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                width = specSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(maxWidth, specSize);
                break;
            default:
                width = maxWidth;
                break;
        }

        barLength = width - 2 * haloRadius;
        // Height is always twice the halo radius, so the pointer circle centred at y = haloRadius
        // exactly fits.
        setMeasuredDimension(barLength + 2 * haloRadius, 2 * haloRadius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int newShaderBarLength = barLength + haloRadius;
        int newShaderBarThickness = barThickness;

        barLength = w - (2 * haloRadius);
        // The bar is a strip barThickness high, centred on the same line as the pointer.
        barRect.set(haloRadius, haloRadius - (barThickness / 2), haloRadius + barLength, haloRadius + (barThickness / 2));

        // Re-create shader with for the dimensions for the bar
        shader = new LinearGradient(haloRadius, 0, newShaderBarLength, newShaderBarThickness,
                new int[]{Color.BLACK, baseColor}, null, Shader.TileMode.CLAMP);

        barPaint.setShader(shader);

        // A width of exactly 2 * haloRadius gives barLength 0 and an infinite valuePerPixel.
        valuePerPixel = 255f / barLength;
        pixelsPerValue = barLength / 255f;
        // In the layout editor the pointer is drawn at the 0 end.
        if (!isInEditMode()) {
            pointerX = Math.round(pixelsPerValue * value) + haloRadius;
        } else {
            pointerX = haloRadius;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(barRect, barPaint);
        canvas.drawCircle(pointerX, haloRadius, haloRadius, haloPaint);
        canvas.drawCircle(pointerX, haloRadius, pointerRadius, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Keeps the parent from taking over the gesture, for example to scroll, while the bar is
        // being dragged.
        getParent().requestDisallowInterceptTouchEvent(true);

        float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;

                // A press on the bar moves the pointer and notifies the listener, as a drag does.
                if (x >= haloRadius && x <= haloRadius + barLength) {
                    pointerX = Math.round(x);
                    updateValue(Math.round(x));
                    pointerPaint.setColor(toColor(value));

                    if (listener != null) {
                        listener.onColorChanged(mId, value);
                    }

                    invalidate();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (x >= haloRadius && x <= haloRadius + barLength) {
                        pointerX = Math.round(x);
                        updateValue(Math.round(x));
                        pointerPaint.setColor(toColor(value));

                        if (listener != null) {
                            listener.onColorChanged(mId, value);
                        }

                        invalidate();
                    } else if (x < haloRadius) {
                        pointerX = haloRadius;
                        value = 0;
                        pointerPaint.setColor(toColor(value));

                        if (listener != null) {
                            listener.onColorChanged(mId, value);
                        }

                        invalidate();
                    } else if (x > haloRadius + barLength) {
                        pointerX = haloRadius + barLength;
                        value = 255;
                        pointerPaint.setColor(toColor(value));

                        if (listener != null) {
                            listener.onColorChanged(mId, value);
                        }

                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        // The event is always consumed so that the following MOVE and UP events reach this view.
        return true;
    }

    /**
     * Set a new bar value.
     *
     * @param value 0 to 255.
     */
    public void setValue(int value) {

        // Clamp to a value between 0 and 255
        if (value < 0) {
            this.value = 0;
        } else if (value > 255) {
            this.value = 255;
        } else {
            this.value = value;
        }

        // Also notifies the listener, including when called from onRestoreInstanceState.
        pointerX = Math.round(pixelsPerValue * this.value) + haloRadius;
        pointerPaint.setColor(toColor(this.value));

        if (listener != null)
            listener.onColorChanged(mId, this.value);

        invalidate();
    }

    private void updateValue(int x) {
        // Adjust for offset
        x -= haloRadius;

        if (x < 0) {
            x = 0;
        } else if (x > barLength) {
            x = barLength;
        }

        // Truncates: with barLength 510, an offset of 255 px gives 255 * 0.5 = 127.5, stored as
        // 127; the far end gives 255.
        value = (int) (x * valuePerPixel);
    }

    private int toColor(int value) {
        switch (mode) {
            case COLOR_BAR_RED:
                return Color.argb(0xFF, value, 0x00, 0x00);
            case COLOR_BAR_GREEN:
                return Color.argb(0xFF, 0x00, value, 0x00);
            case COLOR_BAR_BLUE:
                return Color.argb(0xFF, 0x00, 0x00, value);
            default:
                return Color.argb(0xFF, 0x00, 0x00, 0x00);
        }
    }

    /**
     * Return the current value of the bar.
     *
     * @return int 0 to 255.
     */
    public int getValue() {
        return value;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        /* Save values in to bundle */
        Bundle bundle = new Bundle();
        bundle.putParcelable("parent", parcelable);
        // Only the value is saved; mode, id and listener must be set again by the owner after
        // recreation.
        bundle.putInt("value", value);

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState above.
        Bundle bundle = (Bundle) state;
        Parcelable parcelable = bundle.getParcelable("parent");

        super.onRestoreInstanceState(parcelable);

        /* Restore values from bundle */
        setValue(bundle.getInt("value"));
    }
}
