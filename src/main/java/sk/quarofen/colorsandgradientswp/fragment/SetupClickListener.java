package sk.quarofen.colorsandgradientswp.fragment;

import android.view.View;

/**
 * SetupSavedFragment's click listeners: 4 is the toolbar's close icon, which leaves the screen.
 */
public final class SetupClickListener implements View.OnClickListener {
    private final int id;
    private final SetupSavedFragment fragment;

    public SetupClickListener(int id, SetupSavedFragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4:
                fragment.requireActivity().finish();
                break;
        }
    }
}
