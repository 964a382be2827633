/*
 * Checks the live wallpaper by drawing it into ShadowBaseSurfaceHolder's bitmap at several widths
 * and sampling pixels, and by advancing the main looper's clock to see when redraws happen.
 * Settings go into the shared "DALVONO2021" preferences before each engine is created. The
 * after-hook restores the shadow's static width and posted frame, since those outlive a test.
 */
package dalvono.hnhm.tuvi.lichviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The live wallpaper draws its background and both blocks, and redraws every minute. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
	@After
	public void reset() {
		ShadowBaseSurfaceHolder.width = 480;
		ShadowBaseSurfaceHolder.lastPosted = null;
	}

	/**
	 * lastPosted is cleared before the engine is made, so a null result means nothing was drawn;
	 * the width applies to this engine's bitmap.
	 */
	static Bitmap frame(int width) {
		ShadowBaseSurfaceHolder.width = width;
		ShadowBaseSurfaceHolder.lastPosted = null;
		WallpaperService.Engine engine = Robolectric.setupService(LichVietWallpaperService.class).onCreateEngine();
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowBaseSurfaceHolder.lastPosted;
	}

	/** Count of pixels in the band [top, bottom) that differ from the background at (0, top). */
	static int inked(Bitmap b, int top, int bottom) {
		int n = 0;
		for (int y = top; y < bottom; y += 2)
			for (int x = 0; x < b.getWidth(); x += 2)
				if (b.getPixel(x, y) != b.getPixel(0, top)) n++;
		return n;
	}

	@Test
	public void drawsTheCustomColourOrTheDailyImageWithDateAndLunarBlocks() {
		RuntimeEnvironment.getApplication().getSharedPreferences("DALVONO2021", 0).edit()
				.putString("BG_TYPE_OF_COLOR", "CUSTOM").putInt("BG_CUSTOMCOLOR", Color.YELLOW).commit();
		// At each width, pixel (0,0) must be the custom yellow and both the top 400 rows and rows
		// 500 to 800 must hold drawing; the height stays 800.
		for (int width : new int[]{480, 720, 1080, 1440}) {
			Bitmap b = frame(width);
			assertEquals(Color.YELLOW, b.getPixel(0, 0));
			assertTrue(width + " date block", inked(b, 0, 400) > 50);
			assertTrue(width + " lunar block", inked(b, 500, 800) > 50);
		}

		RuntimeEnvironment.getApplication().getSharedPreferences("DALVONO2021", 0).edit()
				.putString("BG_TYPE_OF_COLOR", "DEFAULT").commit();
		Bitmap b = frame(480);
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// With the default type the background is the day's image, picked by the same day-of-month
		// index as MainActivity, so the top-left pixels match.
		Bitmap image = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				MainActivity.backgroundImages[day % MainActivity.backgroundImages.length]);
		assertEquals(image.getPixel(0, 0), b.getPixel(0, 0));
	}

	@Test
	public void redrawsEveryMinuteWhileVisibleAndStopsWhenHidden() {
		WallpaperService.Engine engine = Robolectric.setupService(LichVietWallpaperService.class).onCreateEngine();
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		// Cleared after the first draw so only the minute tick can set it again.
		ShadowBaseSurfaceHolder.lastPosted = null;
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertFalse(ShadowBaseSurfaceHolder.lastPosted == null);
		// After an offsets change and hiding, two minutes pass with no frame posted, so hiding
		// stops the minute redraws.
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		engine.onVisibilityChanged(false);
		ShadowBaseSurfaceHolder.lastPosted = null;
		ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
		assertEquals(null, ShadowBaseSurfaceHolder.lastPosted);
	}
}
