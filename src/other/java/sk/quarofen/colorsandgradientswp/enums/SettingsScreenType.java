/*
 * Names the two settings screens, home and lock. toString returns the lowercase label kept in
 * type, while a parcel stores name(), so the label and the parcelled form are different strings
 * and must not be mixed up.
 */
package sk.quarofen.colorsandgradientswp.enums;

import creators.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import b4.u0_2;

import s5.h_2;

public enum SettingsScreenType implements Parcelable {
    SCR_HOME("home"),
    SCR_LOCK("lock");

    private static final l5.a_2 $ENTRIES = u0_2.j(values());
    private final String type;

    public static final Creator<SettingsScreenType> CREATOR = new ParcelCreator(20);

    public static l5.a_2 getEntries() {
        return $ENTRIES;
    }

    SettingsScreenType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        h_2.f("dest", parcel);
        parcel.writeString(name());
    }
}
