/*
 * Builds its view in code, with no layout file: an ImageView holding the saved gradient drawn at
 * the display's size.
 */
package sk.quarofen.colorsandgradientswp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import screen.SavedGradient;

import sk.quarofen.colorsandgradientswp.config.ViewUtils;

/**
 * Shows the saved gradient behind the screen.
 */
public final class BackgroundEffectFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context context = requireContext();
    ImageView view = new ImageView(context);
    // FIT_XY stretches the bitmap to the view's bounds, so a view of a different size still shows
    // the whole gradient, distorted rather than cropped.
    view.setScaleType(ImageView.ScaleType.FIT_XY);
    view.setImageBitmap(SavedGradient.draw(context, ViewUtils.getScreenWidth(context), ViewUtils.getScreenHeight(context)));
    return view;
  }
}
