package listener;

/**
 * Receives the button a dialog was closed with, under the request code it was shown with.
 */
public interface DialogResultListener {
  void onDialogResult(int requestCode, int resultCode);
}
