/*
 * Draws the saved gradient at screen size, writes it as a PNG into the cache's shared folder, and
 * opens the share chooser with a content URI for it. All the work runs inside invoke, which
 * returns Unit without suspending.
 */
package screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sk.quarofen.colorsandgradientswp.activity.AbstractAppActivity;
import sk.quarofen.colorsandgradientswp.config.ViewUtils;

/**
 * Launched once the storage permission is granted: saves the stored gradient as a PNG image
 * and shares it through the share chooser; a failed write shows the sharing-failed message.
 */
public final class SharingCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
  public final AbstractAppActivity activity;

  public SharingCoroutine(AbstractAppActivity activity, Continuation<? super Unit> continuation) {
    this.activity = activity;
  }

  @Override
  public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
    // The same file name is reused each time, so a new share overwrites the previous image.
    File file = new File(new File(activity.getCacheDir(), "shared"), "gradient.png");
    Bitmap bitmap = SavedGradient.draw(activity, ViewUtils.getScreenWidth(activity), ViewUtils.getScreenHeight(activity));
    // If the folder cannot be made, opening the stream throws, and the failure message is shown.
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      activity.showSharingFailedMessage();
      return Unit.INSTANCE;
    }
    // getUriForFile throws unless a FileProvider with this authority is declared and its paths
    // cover the cache's shared folder.
    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    Intent send = new Intent(Intent.ACTION_SEND)
        .setType("image/png")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    activity.startActivity(Intent.createChooser(send, null));
    return Unit.INSTANCE;
  }
}
