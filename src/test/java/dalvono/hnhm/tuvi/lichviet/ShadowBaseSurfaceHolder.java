/*
 * Backs each surface holder with one lazily made ARGB bitmap of the static width and height: every
 * lockCanvas draws into it, and every unlockCanvasAndPost publishes a copy in lastPosted for tests
 * to read.
 */
package dalvono.hnhm.tuvi.lichviet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow: gives WallpaperService.Engine's SurfaceHolder (an anonymous subclass of
 * com.android.internal.view.BaseSurfaceHolder) a Bitmap-backed Canvas, so the engine's real
 * lockCanvas / draw / unlockCanvasAndPost path runs and the pixels can be read back.
 * Registered for all tests in robolectric.properties (shadows=...), not per class: Robolectric
 * remembers the shadow type of WallpaperService$Engine$1 across test classes of one sandbox.
 */
@Implements(className = "com.android.internal.view.BaseSurfaceHolder", isInAndroidSdk = false)
public class ShadowBaseSurfaceHolder {
  /**
   * Static so tests can set the size before creating an engine; the bitmap is made at first lock,
   * so a later change leaves that holder's bitmap as it was although getSurfaceFrame reports the
   * new size.
   */
  public static int width = 480, height = 800;
  public static Bitmap lastPosted;
  private Bitmap bitmap;

  @Implementation
  protected Canvas lockCanvas() {
    return lockCanvas(null);
  }

  @Implementation
  protected Canvas lockCanvas(Rect dirty) {
    if (bitmap == null) bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    return new Canvas(bitmap);
  }

  @Implementation
  protected void unlockCanvasAndPost(Canvas canvas) {
    // An immutable copy keeps later frames, drawn into the same bitmap, from changing what a test
    // holds.
    lastPosted = bitmap.copy(Bitmap.Config.ARGB_8888, false);
  }

  @Implementation
  protected Rect getSurfaceFrame() {
    return new Rect(0, 0, width, height);
  }
}
