package sk.quarofen.colorsandgradientswp.fragment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a SaveState back by the constant name that writeToParcel wrote.
 */
public final class SaveStateCreator implements Parcelable.Creator<SetupSavedFragment.SaveState> {
    @Override
    public SetupSavedFragment.SaveState createFromParcel(Parcel source) {
        return SetupSavedFragment.SaveState.valueOf(source.readString());
    }

    @Override
    public SetupSavedFragment.SaveState[] newArray(int size) {
        return new SetupSavedFragment.SaveState[size];
    }
}
