/*
 * Shows the picker in a two-pane layout whose list fragment marks the clicked item as activated.
 * It then sizes its own window smaller than the screen and dims what lies behind it. Color state
 * and result handling come from ColorPickerAbstractActivity.
 */
package sk.quarofen.library.ColorPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * An {@link Activity} which hosts the color picker.
 * <p/>
 * It uses a two-pane layout.
 *
 * @see sk.quarofen.library.ColorPicker.BaseColorFragment
 * @see sk.quarofen.library.ColorPicker.GridColorFragment
 * @see sk.quarofen.library.ColorPicker.HsvRgbColorFragment
 * @see sk.quarofen.library.ColorPicker.ColorPickerFragmentActivity
 * @see sk.quarofen.library.ColorPicker.ColorPickerListActivity
 */
@SuppressLint("NewApi")
public class ColorPickerListActivity extends ColorPickerAbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.color_picker2_twopane);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ab_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The layout must declare item_list as a ColorPickerListFragment, or this cast fails.
        ColorPickerListFragment listFragment = (ColorPickerListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.item_list);

        listFragment.setActivateOnItemClick(true);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        display.getMetrics(dm);
        sizeWindow(this, dm.widthPixels, dm.heightPixels);
    }

    private void sizeWindow(FragmentActivity p, int width, int height) {

        // dimAmount below only takes effect while FLAG_DIM_BEHIND is set.
        p.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams params = p.getWindow().getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.6f;
        p.getWindow().setAttributes(params);

        // The longer side loses a quarter and the shorter side an eighth. For example, 1920x1080
        // becomes 1920-480 by 1080-135, which is 1440x945 with integer division.
        if (width > height) {
            p.getWindow().setLayout(width - (width / 4), height - (height / 8));
        } else {
            p.getWindow().setLayout(width - (width / 8), height - (height / 4));
        }

    }
}
