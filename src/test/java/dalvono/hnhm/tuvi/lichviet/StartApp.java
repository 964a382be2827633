/*
 * Renders the day screen and one wallpaper frame to PNG files under target, on a fixed 360x640 dp
 * xhdpi screen so the image sizes stay the same between runs. The activity is drawn straight from
 * its decor view, and the wallpaper frame is ShadowBaseSurfaceHolder.lastPosted after the engine
 * is made visible and the looper idled.
 */
package dalvono.hnhm.tuvi.lichviet;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start in its host here (README): runs MainActivity and LichVietWallpaperService under
 * Robolectric and writes target/day-screen.png and target/wallpaper.png. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		// setup() has laid out the decor view, so its width and height bound the bitmap.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		save(screen, "target/day-screen.png");

		LichVietWallpaperService service = Robolectric.setupService(LichVietWallpaperService.class);
		service.onCreateEngine().onVisibilityChanged(true);
		// Idling runs the engine's posted draw; without it lastPosted may still be null and save
		// would fail.
		shadowOf(Looper.getMainLooper()).idle();
		save(ShadowBaseSurfaceHolder.lastPosted, "target/wallpaper.png");
	}

	private static void save(Bitmap bitmap, String path) throws Exception {
		// try-with-resources closes the stream even when compress throws; PNG is lossless, so the
		// quality 100 is ignored.
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + path);
	}
}
