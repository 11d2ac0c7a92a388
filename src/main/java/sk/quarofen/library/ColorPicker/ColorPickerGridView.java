package sk.quarofen.library.ColorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the 6x6 ColorPalette as circular swatches and reports the color of the swatch the touch is
 * released on.
 */
public class ColorPickerGridView extends View {

    /**
     * The padding around the palette.
     */
    private float padding = 4;

    /**
     * An x/y coordinate grid containing the pixel components of all the color swatches.
     */
    private RectF[][] cells = new RectF[6][6];

    /**
     * The paint used when drawing {@link #cells}.
     */
    private Paint paint;

    /**
     * Size (width/height) in pixels of each color swatch.
     */
    private int swatchSize;

    /**
     * The row/cell index of the swatch of the selected color.
     */
    private int selectedRow = -1;
    private int selectedCol = -1;

    /**
     * The row/cell index of the swatch that is currently being touched by the user.
     */
    private int touchedRow = -1;
    private int touchedCol = -1;

    /**
     * Used when rendering the marker of the selected color.
     */
    private Rect tmpRect = new Rect();

    /**
     * The drawable used to mark the selected color choice.
     */
    private Drawable selectedDrawable;

    public ColorPickerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    public ColorPickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public ColorPickerGridView(Context context) {
        super(context);
        initResources();
    }

    /**
     * A callback that notifies clients when the color of a Color Picker Grid changes.
     */
    public interface OnColorChangedListener {

        /**
         * Notify a Color Grid View that its selection value did change
         *
         * @param color The new selected color
         */
        void onColorPicked(int color);
    }

    private OnColorChangedListener listener;

    /**
     * Set a new listener interested in Color Grid View changes
     * @param listener The new listener
     */
    public void setOnColorChangedListener(OnColorChangedListener listener){
        this.listener = listener;
    }

    private void initResources() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedDrawable = getResources().getDrawable(R.drawable.ic_colorpicker_swatch_selected);
        // The padding is given in dp, e.g. 4 * density 2.0 = 8 px.
        padding *= getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the currently selected color in this palette.
     *
     * @param selectedColor The current color.
     */
    public void setSelectedColor(int selectedColor) {
        // Row and column are assigned the same way as in updateTouch, so the comparison in onDraw
        // matches both. No redraw is requested here.
        selectedRow = ColorPalette.findColumn(selectedColor);
        selectedCol = ColorPalette.findRow(selectedColor);
    }

    /**
     * Render the color swatch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // cells[y][x] holds the color ColorPalette.colors[x][y], the same pairing findCell uses.
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 6; x++) {
                if (y == touchedRow && x == touchedCol) {
                    paint.setColor(getResources().getColor(R.color.holo_blue_light));
                    canvas.drawRect(cells[y][x], paint);
                }
                paint.setColor(ColorPalette.colors[x][y]);
                // The radius is one pixel short of half a cell, leaving a gap between neighbouring
                // swatches.
                canvas.drawCircle(cells[y][x].centerX(), cells[y][x].centerY(), swatchSize / 2 - 1, paint);
                if (y == selectedRow && x == selectedCol) {
                    cells[y][x].round(tmpRect);
                    selectedDrawable.setBounds(tmpRect);
                    selectedDrawable.draw(canvas);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Usable area after view padding and the extra padding on both sides, e.g. width 300 with
        // density 2 gives 300 - 16 = 284, so swatchSize = 47.
        int w = width - getPaddingRight() - getPaddingLeft() - Math.round(padding * 2);
        int h = height - getPaddingTop() - getPaddingBottom() - Math.round(padding * 2);
        // Cells are square and sized by the smaller side; leftover space stays empty at the right
        // or bottom.
        if (w > h) {
            swatchSize = h / 6;
        } else {
            swatchSize = w / 6;
        }
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 6; col++) {
                // The first index is the horizontal position and the second the vertical:
                // left/right grow with the first, top/bottom with the second.
                cells[col][row] = new RectF();
            }
        }
        // left edges
        cells[0][0].left = getPaddingLeft() + Math.round(padding);
        cells[1][0].left = cells[0][0].left + swatchSize;
        cells[2][0].left = cells[1][0].left + swatchSize;
        cells[3][0].left = cells[2][0].left + swatchSize;
        cells[4][0].left = cells[3][0].left + swatchSize;
        cells[5][0].left = cells[4][0].left + swatchSize;
        for (int col = 1; col < 6; col++) {
            cells[0][col].left = cells[0][0].left;
            cells[1][col].left = cells[1][0].left;
            cells[2][col].left = cells[2][0].left;
            cells[3][col].left = cells[3][0].left;
            cells[4][col].left = cells[4][0].left;
            cells[5][col].left = cells[5][0].left;
        }
        // right edges
        cells[0][0].right = getPaddingLeft() + Math.round(padding) + swatchSize;
        cells[1][0].right = cells[0][0].right + swatchSize;
        cells[2][0].right = cells[1][0].right + swatchSize;
        cells[3][0].right = cells[2][0].right + swatchSize;
        cells[4][0].right = cells[3][0].right + swatchSize;
        cells[5][0].right = cells[4][0].right + swatchSize;
        for (int col = 1; col < 6; col++) {
            cells[0][col].right = cells[0][0].right;
            cells[1][col].right = cells[1][0].right;
            cells[2][col].right = cells[2][0].right;
            cells[3][col].right = cells[3][0].right;
            cells[4][col].right = cells[4][0].right;
            cells[5][col].right = cells[5][0].right;
        }
        // top edges
        cells[0][0].top = getPaddingTop() + Math.round(padding);
        cells[0][1].top = cells[0][0].top + swatchSize;
        cells[0][2].top = cells[0][1].top + swatchSize;
        cells[0][3].top = cells[0][2].top + swatchSize;
        cells[0][4].top = cells[0][3].top + swatchSize;
        cells[0][5].top = cells[0][4].top + swatchSize;
        for (int row = 1; row < 6; row++) {
            cells[row][0].top = cells[0][0].top;
            cells[row][1].top = cells[0][1].top;
            cells[row][2].top = cells[0][2].top;
            cells[row][3].top = cells[0][3].top;
            cells[row][4].top = cells[0][4].top;
            cells[row][5].top = cells[0][5].top;
        }
        // bottom edges
        cells[0][0].bottom = getPaddingTop() + Math.round(padding) + swatchSize;
        cells[0][1].bottom = cells[0][0].bottom + swatchSize;
        cells[0][2].bottom = cells[0][1].bottom + swatchSize;
        cells[0][3].bottom = cells[0][2].bottom + swatchSize;
        cells[0][4].bottom = cells[0][3].bottom + swatchSize;
        cells[0][5].bottom = cells[0][4].bottom + swatchSize;
        for (int row = 1; row < 6; row++) {
            cells[row][0].bottom = cells[0][0].bottom;
            cells[row][1].bottom = cells[0][1].bottom;
            cells[row][2].bottom = cells[0][2].bottom;
            cells[row][3].bottom = cells[0][3].bottom;
            cells[row][4].bottom = cells[0][4].bottom;
            cells[row][5].bottom = cells[0][5].bottom;
        }
    }

    private int pickedColor;

    /**
     * The first matching cell wins; on a shared edge, where both tests use >=, that is the cell
     * reached first in the loops.
     */
    private boolean findCell(MotionEvent event) {
        boolean found = false;
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 6; col++) {
                RectF cell = cells[col][row];
                if (event.getX() >= cell.left && cell.right >= event.getX() && event.getY() >= cell.top
                        && cell.bottom >= event.getY()) {
                    pickedColor = ColorPalette.colors[row][col];
                    return true;
                }
            }
        }
        // False when the touch falls in the padding or outside the grid.
        return found;
    }

    /**
     * Update the touched cell depending on whether the touch is within the bounds of a color cell.
     */
    private void updateTouch(MotionEvent event) {
        if (findCell(event)) {
            touchedCol = ColorPalette.findRow(pickedColor);
            touchedRow = ColorPalette.findColumn(pickedColor);
        } else {
            touchedCol = -1;
            touchedRow = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Follow thru on purpose to update the selected swatch.
            case MotionEvent.ACTION_MOVE:
                updateTouch(event);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // The color comes from the cell under the release point, not the one pressed
                // first; releasing outside any cell picks nothing.
                if (findCell(event) && listener != null) {
                    listener.onColorPicked(pickedColor);
                }
                break;
        }
        return true;
    }
}
