/*
 * Lets the user build a one-, two- or three-color gradient, linear in one of eight directions or
 * radial, and shows it live as the screen background. Settings are written to GradientPrefs only
 * on Done or on Save in the back-press dialog. The m* working fields start from GradientPrefs or
 * from the saved instance state, while the mSaved* fields hold the stored values that
 * hasUnsavedChanges compares against. The direction, slider and color-count controls change a
 * working field and then call refreshColorViews. That method sets section visibility and button
 * colors, then either paints a flat color or wakes BackgroundUpdateThread to render the gradient
 * bitmap off the main thread. Color picks return through onActivityResult by request code, and the
 * billing callbacks set mIsPremium, which decides whether ads and the premium drawer entry appear.
 */
package sk.quarofen.colorsandgradientswp.config;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import rating.prompt.lib.RatingPrompt;
import sk.quarofen.colorsandgradientswp.R;
import sk.quarofen.colorsandgradientswp.session.SessionValues;
import sk.quarofen.library.ColorPicker.ColorPickerHelper;

/**
 * Besides the billing callbacks, it receives onBuyPremium from the premium dialog so that dialog
 * can start a purchase through this activity's BillingProcessor.
 */
public class ConfigActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler, PremiumDialogFragment.OnBuyPremiumListener {

    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private ActionBarDrawerToggle mDrawerToggle;

    private RelativeLayout mMainLayout;
    private RelativeLayout mColor2Layout;
    private RelativeLayout mColor3Layout;

    private CheckBox mColorButton1;
    private CheckBox mColorButton2;
    private CheckBox mColorButton3;

    private ImageView mColorButton1Icon;
    private ImageView mColorButton2Icon;
    private ImageView mColorButton3Icon;

    private LinearLayout mDirCheckboxesLayout;
    private CheckBox mDir315Checkbox;
    private CheckBox mDir000Checkbox;
    private CheckBox mDir045Checkbox;
    private CheckBox mDir270Checkbox;
    private CheckBox mDir090Checkbox;
    private CheckBox mDir225Checkbox;
    private CheckBox mDir180Checkbox;
    private CheckBox mDir135Checkbox;
    private CheckBox mDirRadialCheckbox;

    private LinearLayout mSeekbarLayout;
    private SeekBar mColorStopSeekBar;

    private com.google.android.gms.ads.AdView mAdView;

    /**
     * Gradient angle in degrees, one of 0, 45, 90, 135, 180, 225, 270 or 315 as set by the
     * direction checkboxes, or -1 for a radial gradient centered on the screen.
     */
    private int mDirValue;
    private int mColor1;
    private int mColor2;
    private int mColor3;
    /**
     * Number of active colors, 1 to 3; it decides which sections refreshColorViews shows and what
     * the slider edits.
     */
    private int mNumColors;
    /**
     * The mSaved* fields hold the values last read from GradientPrefs and are never updated after
     * onCreate, because saving is always followed by finish().
     */
    private int mSavedDirValue;
    private int mSavedColor1;
    private int mSavedColor2;
    private int mSavedColor3;
    private int mSavedNumColors;
    /**
     * Color-stop positions of the two-color gradient, recomputed from mColorStop2Sum by
     * updateGradientPositions and read by BackgroundUpdateThread.
     */
    private float mGradientPos0 = 0.0f;
    private float mGradientPos1 = 1.0f;
    /**
     * Slider value for two-color mode, in the range 0 to 2: progress 75 gives 2 * 75 / 100 = 1.5.
     */
    private float mColorStop2Sum;
    /**
     * Position, from 0 to 1, of the middle color (mColor3) in three-color mode, which is progress
     * / 100.
     */
    private float mColorStop3 = 0.5f;
    private float mSavedColorStop3;
    private float mSavedColorStop2Sum;
    /**
     * Stays null in one-color mode and until refreshColorViews first runs with two or more colors.
     */
    private BackgroundUpdateThread mBackgroundThread = null;

    private BillingProcessor mBillingProcessor;
    /**
     * Remains false until a billing callback reports the premium purchase.
     */
    private boolean mIsPremium = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a recreation such as a rotation, the working values come from the bundle, but the
        // baselines are re-read from GradientPrefs, so edits made before the rotation still count
        // as unsaved.
        if(savedInstanceState != null) {
            mDirValue = savedInstanceState.getInt("state_dir_value");
            mColor1 = savedInstanceState.getInt("state_color1");
            mColor2 = savedInstanceState.getInt("state_color2");
            mColor3 = savedInstanceState.getInt("state_color3");
            mNumColors = savedInstanceState.getInt("state_num_colors");
            mColorStop3 = savedInstanceState.getFloat("state_color_stop3");
            mColorStop2Sum = savedInstanceState.getFloat("state_color_stop2_sum");

            mSavedDirValue = GradientPrefs.getGradientDirection(this, 45);
            mSavedColor1 = GradientPrefs.getColor1(this, Color.GREEN);
            mSavedColor2 = GradientPrefs.getColor2(this, Color.BLUE);
            mSavedColor3 = GradientPrefs.getColor3(this, Color.WHITE);
            mSavedNumColors = GradientPrefs.getNumColors(this, 2);
            mSavedColorStop3 = GradientPrefs.getColor3Stop2(this, 0.5f);
            mSavedColorStop2Sum = GradientPrefs.getColor2Stop2Sum(this, 1.0f);
        } else {
            // On a fresh start the working values and baselines are equal, so hasUnsavedChanges
            // returns false until the user changes something.
            mDirValue = GradientPrefs.getGradientDirection(this, 45);
            mColor1 = GradientPrefs.getColor1(this, Color.GREEN);
            mColor2 = GradientPrefs.getColor2(this, Color.BLUE);
            mColor3 = GradientPrefs.getColor3(this, Color.WHITE);
            mNumColors = GradientPrefs.getNumColors(this, 2);
            mColorStop3 = GradientPrefs.getColor3Stop2(this, 0.5f);
            mColorStop2Sum = GradientPrefs.getColor2Stop2Sum(this, 1.0f);

            mSavedDirValue = mDirValue;
            mSavedColor1 = mColor1;
            mSavedColor2 = mColor2;
            mSavedColor3 = mColor3;
            mSavedNumColors = mNumColors;
            mSavedColorStop3 = mColorStop3;
            mSavedColorStop2Sum = mColorStop2Sum;
        }

        // adding custom toolbar instead of actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        try {
            setSupportActionBar(toolbar);
        } catch (Throwable tr) { }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Keeps views inside the drawer from taking focus.
        mDrawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        setupNavigationDrawer();

        // The two string resources serve as the toggle's open and close accessibility
        // descriptions.
        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, android.R.string.ok, android.R.string.cancel) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
            // Passing 0 instead of slideOffset keeps the toggle icon in its closed-drawer form
            // while the drawer slides.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, 0);
            };

        };

        // Posting defers syncState until the layout has run, so the toggle icon matches the
        // drawer's actual open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mMainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        mColor2Layout = (RelativeLayout) findViewById(R.id.color2_layout);
        mColor3Layout = (RelativeLayout) findViewById(R.id.color3_layout);

        mColorButton1 = (CheckBox) findViewById(R.id.color_btn1);
        mColorButton2 = (CheckBox) findViewById(R.id.color_btn2);
        mColorButton3 = (CheckBox) findViewById(R.id.color_btn3);
        mColorButton1.setOnClickListener(mColorButtonListener);
        mColorButton2.setOnClickListener(mColorButtonListener);
        mColorButton3.setOnClickListener(mColorButtonListener);
        mColorButton1Icon = (ImageView) findViewById(R.id.color_btn1_icon);
        mColorButton2Icon = (ImageView) findViewById(R.id.color_btn2_icon);
        mColorButton3Icon = (ImageView) findViewById(R.id.color_btn3_icon);

        mDirCheckboxesLayout = (LinearLayout) findViewById(R.id.dir_checkboxes_layout);
        mDir315Checkbox = (CheckBox) findViewById(R.id.dir_checkbox_315);
        mDir000Checkbox = (CheckBox) findViewById(R.id.dir_checkbox_000);
        mDir045Checkbox = (CheckBox) findViewById(R.id.dir_checkbox_045);
        mDir270Checkbox = (CheckBox) findViewById(R.id.dir_checkbox_270);
        mDir090Checkbox = (CheckBox) findViewById(R.id.dir_checkbox_090);
        mDir225Checkbox = (CheckBox) findViewById(R.id.dir_checkbox_225);
        mDir180Checkbox = (CheckBox) findViewById(R.id.dir_checkbox_180);
        mDir135Checkbox = (CheckBox) findViewById(R.id.dir_checkbox_135);
        mDirRadialCheckbox = (CheckBox) findViewById(R.id.dir_checkbox_radial);
        mDir315Checkbox.setOnCheckedChangeListener(mDirCheckedListener);
        mDir000Checkbox.setOnCheckedChangeListener(mDirCheckedListener);
        mDir045Checkbox.setOnCheckedChangeListener(mDirCheckedListener);
        mDir270Checkbox.setOnCheckedChangeListener(mDirCheckedListener);
        mDir090Checkbox.setOnCheckedChangeListener(mDirCheckedListener);
        mDir225Checkbox.setOnCheckedChangeListener(mDirCheckedListener);
        mDir180Checkbox.setOnCheckedChangeListener(mDirCheckedListener);
        mDir135Checkbox.setOnCheckedChangeListener(mDirCheckedListener);
        mDirRadialCheckbox.setOnCheckedChangeListener(mDirCheckedListener);

        mSeekbarLayout = (LinearLayout) findViewById(R.id.seekbar_layout);
        mColorStopSeekBar = (SeekBar) findViewById(R.id.color_stop);

        // Both slider mappings divide progress by 100, so this maximum must stay at 100.
        mColorStopSeekBar.setMax(100);

        // Progress is set before the change listener is attached. Otherwise this call would feed
        // back through mColorStopListener and replace the restored stop with one recomputed from
        // the truncated integer progress. updateGradientPositions then derives the two-color stops
        // before the first render.
        updateColorStopSeekBar();
        updateGradientPositions();

        mColorStopSeekBar.setOnSeekBarChangeListener(mColorStopListener);

        // This is the first render: with two or more colors it starts BackgroundUpdateThread,
        // which draws at once.
        refreshColorViews();
        updateDirectionCheckboxes();

        mAdView = (AdView) findViewById(R.id.adView);

        // Ads are loaded only by updateAds, which runs only from the billing callbacks, so nothing
        // is loaded until billing reports its state.
        mBillingProcessor = new BillingProcessor(this, "YOUR_PLAY_LICENSE_KEY", this);

        initAppRater();
    }

    /** Sets up the navigation drawer. */
    private void setupNavigationDrawer()
    {
        // Set a listener to handle the selections
        mNavigationView.setNavigationItemSelectedListener(mDrawerItemListener);

        //header on drawer menu will open About dialog
        View drawerHeader = mNavigationView.getHeaderView(0);
        drawerHeader.findViewById(R.id.drawer_header_click_overlay).setOnClickListener(mDrawerHeaderClickListener);

        //set navigation checkbox depending on selected option
        if (mNumColors == 1) {
            mNavigationView.getMenu().findItem(R.id.drawer_1color).setChecked(true);
        } else {
            if (mNumColors == 3) {
                mNavigationView.getMenu().findItem(R.id.drawer_3color).setChecked(true);
            } else {
                mNavigationView.getMenu().findItem(R.id.drawer_2color).setChecked(true);
            }
        }
    }

    /**
     * The premium purchase entry is hidden once mIsPremium is true and shown again if it becomes
     * false.
     */
    private void updatePremiumMenuItem(NavigationView navigationView) {
        Menu navigationMenu = navigationView.getMenu();
        MenuItem premiumItem = navigationMenu.findItem(R.id.drawer_premium);

        premiumItem.setVisible(!mIsPremium);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(mAdView != null )  {
            mAdView.resume();
        }
    }

    @Override
    public void onPause()
    {
        // The ad is paused before super.onPause, the reverse of onResume, where it resumes after
        // super.
        if(mAdView != null )  {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        if(mAdView != null )  {
            mAdView.destroy();
        }

        // Stopping wakes the thread from its wait so that its loop exits instead of blocking
        // forever.
        if(mBackgroundThread != null) {
            mBackgroundThread.stopUpdating();
        }

        if (mBillingProcessor != null) {
            mBillingProcessor.release();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys must match the ones read back in onCreate.
        savedInstanceState.putInt("state_dir_value", mDirValue);
        savedInstanceState.putInt("state_color1", mColor1);
        savedInstanceState.putInt("state_color2", mColor2);
        savedInstanceState.putInt("state_color3", mColor3);
        savedInstanceState.putInt("state_num_colors", mNumColors);
        savedInstanceState.putFloat("state_color_stop3", mColorStop3);
        savedInstanceState.putFloat("state_color_stop2_sum", mColorStop2Sum);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done saves without asking and closes the screen; ids not handled here, such as the
        // drawer toggle, go to the superclass.
        boolean retValue = true;
        switch (item.getItemId()) {
            case R.id.menu_about:
                AboutDialogFragment.newInstance(mIsPremium).show(getSupportFragmentManager(), "about_fragment_dialog");
                break;
            case R.id.menu_feedback:
                // Request code 30001 is not matched in onActivityResult, so this result only
                // triggers refreshColorViews.
                startActivityForResult(new Intent(getBaseContext(), ComposeMailFeedback.class), 30001);
                break;
            case R.id.menu_done:
                saveSettings();
                finish();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void onBackPressed() {
        // The dialog's Save saves and finishes, Discard finishes, and cancelling it with back or
        // an outside touch also finishes without saving.
        if (hasUnsavedChanges()) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            saveSettings();
                            finish();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            finish();
                            break;
                    }
                }
            };

            DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    finish();
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getBaseContext().getString(R.string.conf_quit_body));
            builder.setTitle(getString(R.string.conf_quit_title));
            builder.setOnCancelListener(onCancelListener);
            builder.setPositiveButton(getBaseContext().getString(R.string.txt_Save), dialogClickListener);
            builder.setNegativeButton(getBaseContext().getString(R.string.txt_Discard), dialogClickListener);
            builder.show();
        } else {
            // With nothing to lose, back behaves normally.
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The billing processor sees each result first; when it handles the result, the color
        // codes and the refresh are skipped.
        if(!mBillingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            switch (requestCode) {
                case 10001:
                    // A result without a color extra, such as a cancelled picker, leaves the color
                    // unchanged. The fallbacks passed here match the onCreate defaults.
                    if (ColorPickerHelper.hasColorExtra(data)) {
                        mColor1 = ColorPickerHelper.getColorExtra(data, Color.GREEN);
                    }
                    break;
                case 10002:
                    if (ColorPickerHelper.hasColorExtra(data)) {
                        mColor2 = ColorPickerHelper.getColorExtra(data, Color.BLUE);
                    }
                    break;
                case 10003:
                    if (ColorPickerHelper.hasColorExtra(data)) {
                        mColor3 = ColorPickerHelper.getColorExtra(data, Color.WHITE);
                    }
                    break;
            }
            // Runs for every result the billing processor did not handle, including the
            // preferences, developer-page and feedback screens.
            refreshColorViews();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Color 2 and its stop are written only in two- or three-color mode, and color 3 and its stop
     * only in three-color mode. Stored values for unused slots are left as they were. The color
     * count is written last.
     */
    private void saveSettings() {
        GradientPrefs.setGradientDirection(this, mDirValue);
        GradientPrefs.setColor1(this, mColor1);

        if(mNumColors >= 2) {
            GradientPrefs.setColor2(this, mColor2);
            GradientPrefs.setColor2Stop2Sum(this, mColorStop2Sum);
        }
        if(mNumColors >= 3) {
            GradientPrefs.setColor3(this, mColor3);
            GradientPrefs.setColor3Stop2(this, mColorStop3);
        }

        GradientPrefs.setNumColors(this, mNumColors);
    }

    /**
     * Direction, color count and color 1 are always compared; further fields are compared only if
     * the current mode uses them. Switching from three colors back to two is flagged through the
     * color count alone, even if every color is unchanged.
     */
    private boolean hasUnsavedChanges() {
        boolean retValue = false;

        retValue |= mDirValue != mSavedDirValue;
        retValue |= mNumColors != mSavedNumColors;
        retValue |= mColor1 != mSavedColor1;

        if (mNumColors == 2) {
            retValue |= mColor2 != mSavedColor2;
            retValue |= mColorStop2Sum != mSavedColorStop2Sum;
        }
        if (mNumColors == 3) {
            retValue |= mColor2 != mSavedColor2;
            retValue |= mColor3 != mSavedColor3;
            retValue |= mColorStop3 != mSavedColorStop3;
        }

        return retValue;
    }

    /**
     * The picker opens on the current color, and requestCode tells onActivityResult which of the
     * three colors to replace.
     */
    private void launchColorPicker(int previousColor, int requestCode) {
        new ColorPickerHelper.ColorPickerBuilder(this)
                .setPreviousColor(previousColor)
                .startForResult(requestCode);
    }

    /** Handles selection of navigation drawer items. */
    private final NavigationView.OnNavigationItemSelectedListener mDrawerItemListener = new NavigationView.OnNavigationItemSelectedListener()
    {
        /** Starts new activity after delay. */
        private void startDelayedActivity(final Intent intent, final int requestCode){
            // The 300 ms delay lets the closeDrawers call at the end of onNavigationItemSelected
            // begin closing the drawer before the new screen appears; results come back to
            // onActivityResult under 20001 or 20002.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){
                    startActivityForResult(intent, requestCode);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            }, 300);
        }

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem)
        {
            // The three count entries change mode immediately through setNumColors. The
            // preferences screen receives the premium flag as an extra.
            switch(menuItem.getItemId()) {
                case R.id.drawer_1color:
                    setNumColors(1);
                    menuItem.setChecked(true);
                    break;
                case R.id.drawer_2color:
                    setNumColors(2);
                    menuItem.setChecked(true);
                    break;
                case R.id.drawer_3color:
                    setNumColors(3);
                    menuItem.setChecked(true);
                    break;
                case R.id.drawer_preferences:
                    Intent startSettingsIntent = new Intent(getBaseContext(), PreferencesActivity.class);
                    Bundle settingsExtras = new Bundle();
                    settingsExtras.putBoolean("arg_preferences_premium", mIsPremium);
                    startSettingsIntent.putExtras(settingsExtras);
                    startDelayedActivity(startSettingsIntent, 20001);
                    break;
                case R.id.drawer_more_from_developer:
                    startDelayedActivity(new Intent(getBaseContext(), OpenMoreFromDeveloperActivity.class), 20002);
                    break;
                case R.id.drawer_premium:
                    // The premium dialog is shown after the same delay as the screens; its buy
                    // button returns through onBuyPremium.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            PremiumDialogFragment.newInstance().show(getSupportFragmentManager(), "buy_premium_dialog");
                        }
                    }, 300);
                    break;
            }

            // Close the nav drawer
            mDrawerLayout.closeDrawers();
            return true;
        }
    };

    private final View.OnClickListener mDrawerHeaderClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch(view.getId()) {
                case R.id.drawer_header_click_overlay:
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AboutDialogFragment.newInstance(mIsPremium).show(getSupportFragmentManager(), "about_fragment_dialog");
                        }
                    }, 300);
                    break;
            }

            // Close the nav drawer
            mDrawerLayout.closeDrawers();
        }
    };

    private final CompoundButton.OnCheckedChangeListener mDirCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking a box sets mDirValue, then updateDirectionCheckboxes unchecks the others.
            // Each of those re-enters here with isChecked false and changes nothing. Unchecking
            // the current box leaves mDirValue unchanged, and updateDirectionCheckboxes checks it
            // again, so the boxes act as a radio group in which the selection cannot be cleared.
            // The re-entry stops because setChecked does not call the listener when the state is
            // already the requested one.
            int btnId = buttonView.getId();
            if(isChecked) {
                switch (btnId) {
                    case R.id.dir_checkbox_315:
                        mDirValue = 315;
                        break;
                    case R.id.dir_checkbox_000:
                        mDirValue = 0;
                        break;
                    case R.id.dir_checkbox_045:
                        mDirValue = 45;
                        break;
                    case R.id.dir_checkbox_270:
                        mDirValue = 270;
                        break;
                    case R.id.dir_checkbox_radial:
                        mDirValue = -1;
                        break;
                    case R.id.dir_checkbox_090:
                        mDirValue = 90;
                        break;
                    case R.id.dir_checkbox_225:
                        mDirValue = 225;
                        break;
                    case R.id.dir_checkbox_180:
                        mDirValue = 180;
                        break;
                    case R.id.dir_checkbox_135:
                        mDirValue = 135;
                        break;
                }
            }
            refreshColorViews();
            updateDirectionCheckboxes();
        }
    };

    private final SeekBar.OnSeekBarChangeListener mColorStopListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // In one-color mode the slider is hidden; a change there would fall into the
            // three-color branch and set mColorStop3.
            if(seekBar.getId() == R.id.color_stop) {
                if(mNumColors == 2) {
                    mColorStop2Sum = 2.0f * progress / 100.0f;
                    updateGradientPositions();
                } else {
                    mColorStop3 = progress / 100.0f;
                }
            }
            // Only mColorStop2Sum feeds updateGradientPositions; the three-color stop is read
            // directly by the render thread.
            refreshColorViews();
            updateDirectionCheckboxes();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { }
    };

    private final View.OnClickListener mColorButtonListener = new  View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.color_btn1:
                    launchColorPicker(mColor1, 10001);
                    break;
                case R.id.color_btn2:
                    launchColorPicker(mColor2, 10002);
                    break;
                case R.id.color_btn3:
                    launchColorPicker(mColor3, 10003);
                    break;
            }
        }
    };

    /**
     * Sets the rating prompt's mode and makes it non-cancelable before this launch is registered
     * with it.
     */
    private void initAppRater() {
        RatingPrompt.setCancelable(false);
        RatingPrompt.setPromptMode(2);

        RatingPrompt.onAppLaunched(this, 1, 10, 2, 30);
    }

    /**
     * For any of the nine known values, exactly one box ends up checked; any other value leaves
     * all nine unchecked.
     */
    private void updateDirectionCheckboxes() {
        mDir315Checkbox.setChecked(mDirValue == 315);
        mDir000Checkbox.setChecked(mDirValue == 0);
        mDir045Checkbox.setChecked(mDirValue == 45);
        mDir270Checkbox.setChecked(mDirValue == 270);
        mDir090Checkbox.setChecked(mDirValue == 90);
        mDir225Checkbox.setChecked(mDirValue == 225);
        mDir180Checkbox.setChecked(mDirValue == 180);
        mDir135Checkbox.setChecked(mDirValue == 135);
        mDirRadialCheckbox.setChecked(mDirValue == -1);
    }

    private void updateColorStopSeekBar() {
        if (mNumColors == 2) {
            // This is the inverse of the listener's mapping, truncated to an integer: a stop sum
            // of 1.333 gives (int) 66.65 = 66, which maps back to 1.32.
            mColorStopSeekBar.setProgress((int) (100.0f * mColorStop2Sum/2.0f));
        } else {
            if (mNumColors == 3) {
                // In one-color mode the progress is left untouched.
                mColorStopSeekBar.setProgress((int) (100.0f * mColorStop3/1.0f));
            }
        }
    }
    /**
     * Both two-color stops are derived by GradientMath from the single slider value, so they must
     * be recomputed whenever mColorStop2Sum changes.
     */
    private void updateGradientPositions() {
        mGradientPos0 = GradientMath.shiftStop(mColorStop2Sum);
        mGradientPos1 = GradientMath.clampToUnit(mColorStop2Sum);
    }

    /**
     * Hiding the slider and direction boxes in one-color mode matches the flat background painted
     * below.
     */
    private void refreshColorViews() {
        //refresh view
        mSeekbarLayout.setVisibility(mNumColors == 1 ? View.GONE : View.VISIBLE);
        mDirCheckboxesLayout.setVisibility(mNumColors == 1 ? View.GONE : View.VISIBLE);
        mColor2Layout.setVisibility(mNumColors >= 2 ? View.VISIBLE : View.GONE);
        mColor3Layout.setVisibility(mNumColors >= 3 ? View.VISIBLE : View.GONE);

        //set colors for icon buttons
        StateListDrawable stateListDrawable;
        LayerDrawable layersDrawable;
        GradientDrawable circleDrawable;

        stateListDrawable = new StateListDrawable();

        //color 1
        layersDrawable = (LayerDrawable) ContextCompat.getDrawable(ConfigActivity.this, R.drawable.color_circle_background).mutate();
        circleDrawable = (GradientDrawable) layersDrawable.findDrawableByLayerId(R.id.color1_color_layer);
        circleDrawable.setColor(mColor1);
        stateListDrawable.addState(new int[]{}, layersDrawable);
        mColorButton1.setButtonDrawable(stateListDrawable);
        // Chooses the light or dark lens icon from ViewUtils.isDark so that it stands out against
        // the circle's color.
        if (ViewUtils.isDark(mColor1))
            mColorButton1Icon.setImageResource(R.drawable.ic_action_image_color_lens);
        else mColorButton1Icon.setImageResource(R.drawable.ic_action_image_color_lens_dark);

        stateListDrawable = new StateListDrawable();

        //color 2
        layersDrawable = (LayerDrawable) ContextCompat.getDrawable(ConfigActivity.this, R.drawable.color_circle_background).mutate();
        circleDrawable = (GradientDrawable) layersDrawable.findDrawableByLayerId(R.id.color1_color_layer);
        circleDrawable.setColor(mColor2);
        stateListDrawable.addState(new int[]{}, layersDrawable);
        mColorButton2.setButtonDrawable(stateListDrawable);
        if (ViewUtils.isDark(mColor2))
            mColorButton2Icon.setImageResource(R.drawable.ic_action_image_color_lens);
        else mColorButton2Icon.setImageResource(R.drawable.ic_action_image_color_lens_dark);

        stateListDrawable = new StateListDrawable();

        //color 3
        layersDrawable = (LayerDrawable) ContextCompat.getDrawable(ConfigActivity.this, R.drawable.color_circle_background).mutate();
        circleDrawable = (GradientDrawable) layersDrawable.findDrawableByLayerId(R.id.color1_color_layer);
        circleDrawable.setColor(mColor3);
        stateListDrawable.addState(new int[]{}, layersDrawable);
        mColorButton3.setButtonDrawable(stateListDrawable);
        if (ViewUtils.isDark(mColor3))
            mColorButton3Icon.setImageResource(R.drawable.ic_action_image_color_lens);
        else mColorButton3Icon.setImageResource(R.drawable.ic_action_image_color_lens_dark);

        //set background
        if(mNumColors == 1) {
            if (mBackgroundThread != null) {
                mBackgroundThread.stopUpdating();
                mBackgroundThread = null;
            }
            mMainLayout.setBackgroundColor(mColor1);
        }
        else if(mBackgroundThread == null) {
            mBackgroundThread = new BackgroundUpdateThread();
            mBackgroundThread.start();
        } else {
            mBackgroundThread.requestUpdate();
        }
    }

    /**
     * Progress is set for the new mode before the refresh. With the listener attached, a changed
     * progress passes through mColorStopListener and recomputes that mode's stop from the integer
     * progress.
     */
    private void setNumColors(int numColors) {
        mNumColors = numColors;
        updateColorStopSeekBar();
        refreshColorViews();
    }

    /**
     * Premium hides the ad view entirely. Otherwise the ad is loaded if ViewUtils.shouldShowAds
     * allows it; if not, the view is made INVISIBLE, which, unlike GONE, keeps its space in the
     * layout.
     */
    private void updateAds() {
        updatePremiumMenuItem(mNavigationView);

        if(mIsPremium) {
            mAdView.setVisibility(View.GONE);
        } else {
            if(ViewUtils.shouldShowAds(this)) {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            } else {
                mAdView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        // mIsPremium is set from the product id of this purchase, compared case-insensitively, so
        // a purchase of any other product sets it to false.
        mIsPremium = transactionDetails.productId.equalsIgnoreCase("premium");

        SessionValues.logEvent(10, "IBillingHandler:onProductPurchased, Premium=" + mIsPremium);

        updateAds();

        Snackbar.make(findViewById(R.id.mainLayout), R.string.buy_upg_success, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // After a restore, the state comes from the processor's own record of the premium product.
        mIsPremium = mBillingProcessor.isPurchased("premium");

        SessionValues.logEvent(10, "IBillingHandler:onPurchaseHistoryRestored, Premium=" + mIsPremium);

        updateAds();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Errors are only logged; mIsPremium and the ads are left unchanged.
        SessionValues.logEvent(10, "IBillingHandler:onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        // The premium state is read from the processor's current record before owned purchases are
        // reloaded, and the ads are then updated from that value.
        mIsPremium = mBillingProcessor.isPurchased("premium");

        SessionValues.logEvent(10, "IBillingHandler:onBillingInitialized, Premium=" + mIsPremium);
        mBillingProcessor.loadOwnedPurchasesFromGoogle();
        updateAds();
    }

    @Override
    public void onBuyPremium() {
        // The request is ignored until the processor exists and reports it is initialized, so an
        // early tap does nothing.
        if (mBillingProcessor != null && mBillingProcessor.isInitialized()) {
            mBillingProcessor.purchase(this, "premium");
        }
    }


    /**
     * Renders the gradient into a full-screen bitmap off the main thread, posts it as the main
     * layout's background, then sleeps until requestUpdate or stopUpdating. Each pass reads the
     * activity's current color, stop and direction fields.
     */
    private class BackgroundUpdateThread extends Thread {
        /**
         * Guards mUpdatePending and the writes to mRunning, and serves as the monitor for wait and
         * notifyAll.
         */
        private final Object mLock = new Object();
        private boolean mRunning = true;
        private boolean mUpdatePending = false;

        public BackgroundUpdateThread() {
            super();
        }

        /**
         * A timeout of 0 waits with no time limit. An interrupt is swallowed, so the loop simply
         * runs another pass. A requestUpdate or stopUpdating that came during the last pass returns
         * at once.
         */
        private void waitForUpdate(long timeout) {
            synchronized(mLock) {
                try {
                    if(!mUpdatePending && mRunning) mLock.wait(timeout);
                } catch(InterruptedException e) {
                }
                // Clearing the flag after the wait merges any number of requests made during one
                // pass into a single further redraw.
                mUpdatePending = false;
            }
        }

        /**
         * Marks an update as pending before notifying, so a request made while the thread is
         * drawing is not lost; the next waitForUpdate returns at once.
         */
        public void requestUpdate() {
            synchronized(mLock) {
                mUpdatePending = true;
                mLock.notifyAll();
            }
        }

        /**
         * Clears mRunning and wakes the thread; the loop checks mRunning after the wait and exits.
         */
        public void stopUpdating() {
            synchronized(mLock) {
                mRunning = false;
                mLock.notifyAll();
            }
        }

        @Override
        public void run() {
            // The first pass draws immediately on start, without waiting for a request.
            while(mRunning) {
                int[] colors;
                float[] stops;

                // In three-color mode color 3 is placed in the middle at mColorStop3, between
                // color 1 at 0 and color 2 at 1.
                if(mNumColors == 2) {
                    colors = new int[]{mColor1, mColor2};
                    stops = new float[]{mGradientPos0, mGradientPos1};
                } else {
                    colors = new int[]{mColor1, mColor3, mColor2};
                    stops = new float[]{0.0f, mColorStop3, 1.0f};
                }

                // A new bitmap the size of the screen is allocated on every pass.
                final int width = ViewUtils.getScreenWidth(ConfigActivity.this.getBaseContext());
                final int height = ViewUtils.getScreenHeight(getBaseContext());
                final Bitmap bitmap;
                final Paint paint;
                final Canvas canvas;

                paint = new Paint();
                paint.setDither(true);
                paint.setAntiAlias(true);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);

                // Calculate shader vector positions according to gradient direction (angle).
                if (mDirValue == -1) {
                    // The radial gradient is centered on the screen with a radius from
                    // ViewUtils.getRadius, and MIRROR repeats the colors in reverse beyond that
                    // radius.
                    paint.setShader(new RadialGradient((width / 2), (height / 2),
                            ViewUtils.getRadius(width, height),
                            colors, stops, Shader.TileMode.MIRROR));
                } else {
                    // The line endpoints come from GradientMath for the chosen angle, and CLAMP
                    // extends the end colors past them.
                    paint.setShader(new LinearGradient(GradientMath.getStartX(mDirValue, width),
                            GradientMath.getStartY(mDirValue, height), GradientMath.getEndX(mDirValue, width), GradientMath.getEndY(mDirValue, height),
                            colors, stops, Shader.TileMode.CLAMP));
                }

                // Fill up the area.
                canvas.drawRect(new RectF(0, 0, width, height), paint);

                // Update the drawable on UI thread
                new Handler(ConfigActivity.this.getBaseContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // setBackground must run on the main thread, so the bitmap is captured as
                        // a final local and handed over through a Handler on the main looper.
                        mMainLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                    }
                });

                //wait for signal
                waitForUpdate(0);

                // Stopping during a pass lets that pass finish, and its bitmap is still posted,
                // before the loop exits here.
                if(mRunning == false) {
                    SessionValues.logEvent(15, "backgUpdateThread.stopping thread");
                    break;
                }
            }
        }
    }
}
