/*
 * Reads the saved colour count, direction and colours from GradientPrefs, then paints a bitmap of
 * the requested size. It uses a flat fill for one colour, and otherwise a linear or radial
 * gradient over the whole rectangle.
 */
package screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import sk.quarofen.colorsandgradientswp.config.GradientMath;
import sk.quarofen.colorsandgradientswp.config.GradientPrefs;
import sk.quarofen.colorsandgradientswp.config.ViewUtils;

/**
 * Draws the gradient saved in GradientPrefs the way ConfigActivity draws its preview, with the
 * same defaults.
 */
public final class SavedGradient {

  public static Bitmap draw(Context context, int width, int height) {
    int numColors = GradientPrefs.getNumColors(context, 2);
    int direction = GradientPrefs.getGradientDirection(context, 45);
    int color1 = GradientPrefs.getColor1(context, Color.GREEN);
    int color2 = GradientPrefs.getColor2(context, Color.BLUE);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    if (numColors == 1) {
      canvas.drawColor(color1);
      return bitmap;
    }

    int[] colors;
    float[] stops;
    // With two colours, both stops are derived through GradientMath from a single stored value.
    if (numColors == 2) {
      float sum = GradientPrefs.getColor2Stop2Sum(context, 1.0f);
      colors = new int[]{color1, color2};
      stops = new float[]{GradientMath.shiftStop(sum), GradientMath.clampToUnit(sum)};
    } else {
      colors = new int[]{color1, GradientPrefs.getColor3(context, Color.WHITE), color2};
      stops = new float[]{0.0f, GradientPrefs.getColor3Stop2(context, 0.5f), 1.0f};
    }

    Paint paint = new Paint();
    paint.setDither(true);
    paint.setAntiAlias(true);
    // A direction of -1 selects a radial gradient centred on the bitmap. For example, at 1080 by
    // 1920 the centre is 540, 960, and the radius, half the diagonal, is about 1101.
    if (direction == -1) {
      // Past its radius the radial gradient repeats mirrored, while the linear one holds its end
      // colours past its end points.
      paint.setShader(new RadialGradient(width / 2, height / 2, ViewUtils.getRadius(width, height),
          colors, stops, Shader.TileMode.MIRROR));
    } else {
      paint.setShader(new LinearGradient(GradientMath.getStartX(direction, width),
          GradientMath.getStartY(direction, height), GradientMath.getEndX(direction, width),
          GradientMath.getEndY(direction, height), colors, stops, Shader.TileMode.CLAMP));
    }
    canvas.drawRect(0, 0, width, height, paint);
    return bitmap;
  }
}
