/*
 * Keeps one live wallpaper component in a static field shared by every WallpaperManager:
 * setWallpaperComponent stores it, getWallpaperInfo resolves that service with its metadata and
 * wraps it, and clear and the resetter drop it.
 */
package dalvono.hnhm.tuvi.lichviet;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Test-only shadow: Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and so
 * fails to load on SDK 35. This one keeps the live wallpaper component that a test sets, reports
 * it through getWallpaperInfo (built from the manifest's service and its xml), and clear() drops it.
 * Registered in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManagerSdk35 {
  /**
   * Static, so reset() must run between tests, or one test's wallpaper would still show as active
   * in the next.
   */
  private static ComponentName component;

  @Implementation
  protected boolean setWallpaperComponent(ComponentName name) {
    component = name;
    return true;
  }

  @Implementation
  protected WallpaperInfo getWallpaperInfo() throws Exception {
    if (component == null) return null;
    // GET_META_DATA is needed because WallpaperInfo reads the service's wallpaper xml through its
    // metadata; the constructor can throw, hence the throws clause.
    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(
        new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(component), PackageManager.GET_META_DATA);
    return new WallpaperInfo(RuntimeEnvironment.getApplication(), info);
  }

  @Implementation
  protected void clear() {
    component = null;
  }

  @Resetter
  public static void reset() {
    component = null;
  }
}
