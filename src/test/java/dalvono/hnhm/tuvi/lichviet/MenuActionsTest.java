/*
 * Exercises the menu's actions and MainActivity's public helpers through an activity started with
 * MainActivityTest's helpers, then checks the intents started, the clipboard, preferences,
 * wallpaper state and dialogs. Started intents are queued on the shadow activity, so each check
 * takes the next one right after its click. Paid state is switched with
 * purchaseManager.setPurchased, after which screens are redrawn or helpers called directly to see
 * its effect.
 */
package dalvono.hnhm.tuvi.lichviet;

import static dalvono.hnhm.tuvi.lichviet.MainActivityTest.click;
import static dalvono.hnhm.tuvi.lichviet.MainActivityTest.root;
import static dalvono.hnhm.tuvi.lichviet.MainActivityTest.start;
import static dalvono.hnhm.tuvi.lichviet.MainActivityTest.text;
import static dalvono.hnhm.tuvi.lichviet.MainActivityTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import almanac.DivinationTexts;
import com.google.android.gms.ads.AdView;
import lunar.Divination;
import utilities.UtilityItems;

/** Utilities, the menu's actions and MainActivity's public helpers. */
@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {
	/**
	 * The web listing that rating falls back to when no app resolves the market link, and the link
	 * that share offers.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=dalvono.hnhm.tuvi.lichviet";

	/**
	 * Share actions wrap a text intent in a chooser; this checks the wrapper's action and returns
	 * the inner EXTRA_TEXT.
	 */
	static String sharedText(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	static String clipboard(MainActivity a) {
		return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	@Test
	public void utilitiesListOpensADetailThatCopiesSharesAndGoesBack() {
		MainActivity a = start();
		click(root(a), R.id.bt_TienIch);
		ListView list = a.findViewById(R.id.listview);
		assertEquals(UtilityItems.getAll().size(), list.getAdapter().getCount());
		// Item 1 opens its detail screen, with a body text and one ad request on that screen's
		// banner.
		shadowOf(list).performItemClick(1);
		assertEquals("TIENICH_CHITIET", a.screenName);
		String body = text(root(a), R.id.tienichText);
		assertFalse(body.isEmpty());
		assertEquals(1, ((AdView) a.findViewById(R.id.adView)).requests);
		click(root(a), R.id.tienichCopy);
		// Copy puts the body on the clipboard, and share starts a chooser carrying the same body.
		assertEquals(body, clipboard(a));
		click(root(a), R.id.tienichShare);
		assertEquals(body, sharedText(shadowOf(a).getNextStartedActivity()));
		// Back from the detail returns to the list screen, which still holds every item.
		a.onBackPressed();
		assertEquals("TIENICH", a.screenName);
		assertEquals(list.getAdapter().getCount(), ((ListView) a.findViewById(R.id.listview)).getCount());
	}

	@Test
	public void rateOpensTheStoreOrFallsBackToTheWebAndShareOffersTheLink() {
		MainActivity a = start();
		click(root(a), R.id.btmenudialog_rate);
		// With activity checking off, the market link is started without being resolved.
		assertEquals("market://details?id=dalvono.hnhm.tuvi.lichviet",
				shadowOf(a).getNextStartedActivity().getDataString());
		// checkActivities(true) makes starting an intent with no resolver fail, so the market
		// intent fails and the app falls back to the web URL, which is registered as resolvable
		// just below.
		shadowOf(a.getApplication()).checkActivities(true);
		ResolveInfo web = new ResolveInfo();
		web.activityInfo = new ActivityInfo();
		web.activityInfo.packageName = "browser";
		web.activityInfo.name = "Browser";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), web);
		click(root(a), R.id.btmenudialog_rate);
		assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
		// Checking is turned off again so the share chooser starts without a registered handler.
		shadowOf(a.getApplication()).checkActivities(false);
		click(root(a), R.id.btmenudialog_share);
		assertEquals(STORE, sharedText(shadowOf(a).getNextStartedActivity()));
	}

	@Test
	public void removeAdsEndsUnpaidAndOnlyAPaidUserLosesTheAdEntries() {
		MainActivity a = start();
		// Pressing remove-ads alone does not make the user ad-free, and the button stays visible.
		click(root(a), R.id.btXoaQuangCao);
		assertFalse(MainActivity.isAdFree());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btXoaQuangCao).getVisibility());
		// Once purchased, redrawing the month view hides the remove-ads button and the watch-ad
		// entry, and a detail dialog opened from cell 10 hides its banner.
		a.purchaseManager.setPurchased(true);
		a.showMonthView();
		assertEquals(View.GONE, a.findViewById(R.id.btXoaQuangCao).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.btmenudialog_xemqc).getVisibility());
		View d = click(root(a), R.id.ibg10);
		assertEquals(View.GONE, d.findViewById(R.id.adView2).getVisibility());
	}

	@Test
	public void settingsPersistTheChecksAndTheColourAndReapplyTheBackground() {
		MainActivity a = start();
		View d = click(root(a), R.id.btSetting);
		// The check box is saved as the string "true" in the activity's own preferences.
		d.findViewById(R.id.cb_khungiobatmon).performClick();
		assertEquals("true", a.getPreferences(0).getString("KHUNGGIO_BATMON", ""));
		click(d, R.id.ra_background_custom);
		// The background type goes to the shared "DALVONO2021" file, the one WallpaperServiceTest
		// writes before drawing the wallpaper.
		assertEquals("CUSTOM", a.getSharedPreferences("DALVONO2021", 0).getString("BG_TYPE_OF_COLOR", ""));
		click(d, R.id.bt_background_colorpick);
		// Button -1 is the positive button; accepting stores the picked colour as a string in the
		// activity's preferences and as an int in the shared file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int color = ((ColorDrawable) d.findViewById(R.id.bt_background_colorpick).getBackground()).getColor();
		assertEquals(color + "", a.getPreferences(0).getString("BG_CUSTOMCOLOR", ""));
		assertEquals(color, a.getSharedPreferences("DALVONO2021", 0).getInt("BG_CUSTOMCOLOR", 0));
		// Closing settings applies the custom colour to lichbgimage as a ColorDrawable; choosing
		// the default then puts a non-colour background back.
		click(d, R.id.ibtclosedialog);
		assertEquals(color, ((ColorDrawable) a.findViewById(R.id.lichbgimage).getBackground()).getColor());

		d = click(root(a), R.id.btSetting);
		click(d, R.id.ra_background_default);
		click(d, R.id.ibtclosedialog);
		assertFalse(a.findViewById(R.id.lichbgimage).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void wallpaperDialogOpensThePickerOrClearsOurWallpaper() throws Exception {
		MainActivity a = start();
		View d = click(root(a), R.id.btSetLichVietWallpaper);
		// The button label shows our wallpaper is not active, and pressing it opens the system
		// live-wallpaper picker with LichVietWallpaperService preselected.
		assertEquals("Ok, Tiếp tục >>", text(d, R.id.bt_setwallpaper));
		click(d, R.id.bt_setwallpaper);
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		ComponentName ours = new ComponentName(a, LichVietWallpaperService.class);
		assertEquals(ours, picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		WallpaperManager wm = WallpaperManager.getInstance(a);
		// With our component set through ShadowWallpaperManagerSdk35 the dialog offers to turn it
		// off, and pressing the button clears it with a success toast.
		wm.setWallpaperComponent(ours);
		d = click(root(a), R.id.btSetLichVietWallpaper);
		assertEquals("Tắt, Không dùng nữa.", text(d, R.id.bt_setwallpaper));
		click(d, R.id.bt_setwallpaper);
		assertEquals("Hủy thành công.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void divinationFollowsThePickersAndTheSpinnerShowsEachText() {
		MainActivity a = start();
		View d = click(root(a), R.id.btBamDonQue);
		// Year, month, day, hour and minute are turned in that order; the year label holds the
		// solar year over its can-chi name, and 9:30 falls in the Tỵ hour.
		turn(d, R.id.picknumber_NamDuong, 2024);
		turn(d, R.id.picknumber_ThangDuong, 2);
		turn(d, R.id.picknumber_NgayDuong, 10);
		turn(d, R.id.picknumber_Gio, 9);
		turn(d, R.id.picknumber_Phut, 30);
		assertEquals("2024\nGiáp Thìn", text(d, R.id.tv_amlichview_nam));
		assertTrue(text(d, R.id.tv_amlichview_gioam).endsWith(" Tỵ"));
		// The result is the hexagram cast from lunar day, lunar month, hour and minute (10/2/2024
		// is lunar 1/1), its name at index 1 upper-cased after "quẻ ".
		assertEquals("quẻ " + Divination.INSTANCE.castHexagram(1, 1, 9, 30)[1].toUpperCase(),
				text(d, R.id.tvBamQueKetqua));
		// Day 31 turned to April is cast from the clamped 30/4/2025 (lunar 3/4).
		turn(d, R.id.picknumber_NamDuong, 2025);
		turn(d, R.id.picknumber_ThangDuong, 1);
		turn(d, R.id.picknumber_NgayDuong, 31);
		turn(d, R.id.picknumber_ThangDuong, 4);
		assertEquals("quẻ " + Divination.INSTANCE.castHexagram(3, 4, 9, 30)[1].toUpperCase(),
				text(d, R.id.tvBamQueKetqua));
		Spinner sp = d.findViewById(R.id.spinnerCatalog);
		// Selecting item 2 and idling the looper shows DivinationTexts item 2.
		sp.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DivinationTexts.getText(2), text(d, R.id.tvNoiDungDonQue));
	}

	@Test
	public void publicHelpersWork() {
		MainActivity a = start();
		// copyToClipboard also shows a toast; shareText copies as well and starts a chooser.
		a.copyToClipboard("abc");
		assertEquals("abc", clipboard(a));
		assertEquals("Đã copy xong.", ShadowToast.getTextOfLatestToast());
		a.shareText("xyz");
		assertEquals("xyz", clipboard(a));
		assertEquals("xyz", sharedText(shadowOf(a).getNextStartedActivity()));
		// openStoreListing starts the market link first.
		a.openStoreListing();
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://"));
		a.showMessageDialog("Tiêu đề", "Nội dung");
		View m = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("Nội dung", text(m, R.id.dialogContent));
		click(m, R.id.ibtclosedialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A fresh AdView gets one request from loadAd while unpaid; after setPurchased(true),
		// isAdFree is true and loadAd adds no request.
		AdView ad = new AdView(a, null);
		a.loadAd(ad);
		assertEquals(1, ad.requests);
		a.openUtilities();
		assertEquals("TIENICH", a.screenName);
		a.showMonthView();
		assertEquals("LICHTHANG", a.screenName);
		// showAdIfReady runs with no ad loaded, and the test only requires that it returns.
		a.showAdIfReady();
		a.purchaseManager.setPurchased(true);
		assertTrue(MainActivity.isAdFree());
		a.loadAd(ad);
		assertEquals(1, ad.requests);
	}
}
