/*
 * Shows an upgrade dialog with a custom layout, a star icon, a title and a cancel button. The host
 * activity becomes the listener in onAttach. Tapping the layout's buy view calls onBuyPremium and
 * then dismisses the dialog, while cancel only cancels it.
 */
package sk.quarofen.colorsandgradientswp.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import sk.quarofen.colorsandgradientswp.R;

public class PremiumDialogFragment extends DialogFragment {

    private OnBuyPremiumListener listener;

    public interface OnBuyPremiumListener {
        void onBuyPremium();
    }

    /**
     * Checks listener for null before calling it, then dismisses the dialog in either case.
     */
    private View.OnClickListener buyClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (listener != null) {
                listener.onBuyPremium();
            }
            PremiumDialogFragment.this.dismiss();
        }
    };

    public static PremiumDialogFragment newInstance () {
        return new PremiumDialogFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must be a ConfigActivity; any other activity fails this cast, and onAttach
            // rethrows the error with the activity named in the message.
            listener = (ConfigActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBuyPremiumListener");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.premium_dialog_layout, null);

        builder.setView(dialogView);
        builder.setIcon(R.drawable.ic_toggle_star);
        builder.setTitle(R.string.buy_upg_premium);
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        final TextView btnBuyPremium = (TextView) dialogView.findViewById(R.id.button_buy);
        btnBuyPremium.setOnClickListener(buyClickListener);

        return builder.create();
    }
}
