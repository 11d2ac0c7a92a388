/*
 * Keeps the color being picked and hands it back to the caller as an activity result. onCreate
 * reads the previous color, a key and a title from the launching intent. Fragments report edits
 * through onColorChanged, which only stores the color. A grid pick or the save menu item finishes
 * with a result that holds a color and the key. The Up button finishes without setting a result,
 * and subclasses reach the stored color through getColor and setColor.
 */
package sk.quarofen.library.ColorPicker;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * An {@link Activity} which hosts the color picker.
 * <p/>
 *
 * @see sk.quarofen.library.ColorPicker.BaseColorFragment
 * @see sk.quarofen.library.ColorPicker.GridColorFragment
 * @see sk.quarofen.library.ColorPicker.HsvRgbColorFragment
 * @see sk.quarofen.library.ColorPicker.ColorPickerFragmentActivity
 * @see sk.quarofen.library.ColorPicker.ColorPickerListActivity
 */
public class ColorPickerAbstractActivity extends AppCompatActivity
        implements BaseColorFragment.OnColorChangedListener, GridColorFragment.OnGridColorSelectedListener {

    /**
     * Currently selected color.
     */
    private int mColor;

    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields -1, which as an ARGB int is opaque white, so the two cases read
        // the same.
        mColor = getIntent().getIntExtra("color_picker_previous", -1);
        key = getIntent().getStringExtra("color_picker_key");
        String title = getIntent().getStringExtra("color_picker_title");
        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.picker_compat_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_save:
                // Save returns mColor, the last color stored by onColorChanged or setColor, not a
                // grid pick.
                finishWithColor(mColor);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected int getColor() {
        return mColor;
    }

    protected void setColor(int color) {
        this.mColor = color;
    }

    private void finishWithColor(int color) {
        Intent data = new Intent();
        data.putExtra("color_picker_res_value", color);
        // The key read in onCreate is echoed back unchanged, and it is null when the launching
        // intent carried none.
        data.putExtra("color_picker_res_key", key);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onGridColorSelected(int color) {
        // A grid tap ends the activity at once with the tapped color and leaves mColor untouched.
        finishWithColor(color);
    }

    @Override
    public void onColorChanged(int color) {
        // Only records the color, and the activity stays open until save or a grid pick.
        mColor = color;
    }
}
