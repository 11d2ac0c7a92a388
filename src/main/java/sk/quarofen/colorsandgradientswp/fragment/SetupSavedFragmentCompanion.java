package sk.quarofen.colorsandgradientswp.fragment;

/**
 * SetupSavedFragment's companion object; the fragment calls none of its members.
 */
public final class SetupSavedFragmentCompanion {
}
