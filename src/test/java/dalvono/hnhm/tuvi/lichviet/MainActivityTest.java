/*
 * Drives MainActivity end to end by clicking its views, turning its pickers and feeding it touch
 * events, then reading back the texts, colours and visibility it shows. Static helpers start an
 * activity, click a view and idle the main looper, then return the newest dialog's root so a test
 * can keep working inside it; openDay chains them to reach any date through the date dialog.
 * MenuActionsTest imports these same helpers. Static app state such as AppSettings.showReminder
 * outlives one activity, so the order of starts within a test matters.
 */
package dalvono.hnhm.tuvi.lichviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.calendar.AppSettings;
import holidays.SpecialDays;
import lunar.LunarConverter;

/** The start, day view, navigation, date picker, day detail, month view, converter, menu and
 * watch-ad action, driven through MainActivity's own views and handlers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * setup() carries the activity through create, start, resume and visible, so its views are
	 * laid out and their handlers attached before a test touches them.
	 */
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static View root(MainActivity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * Idling the main looper lets posted work and dialog shows finish first; the result is the
	 * latest dialog shown so far, which may already be dismissed, or null when none has been
	 * shown.
	 */
	static View click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Turns a picker as a person would: the value and its change listener. */
	static void turn(View root, int id, int value) {
		NumberPicker p = root.findViewById(id);
		// NumberPicker.setValue does not notify the change listener, so the listener is called by
		// hand with the old value read before the change, the same pair a user's scroll would
		// deliver.
		int old = p.getValue();
		p.setValue(value);
		if (shadowOf(p).getOnValueChangeListener() != null)
			shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
	}

	/**
	 * Sends a down at fromX and an up at toX 10 ms later on one row; 400 to 100 steps forward, 100
	 * to 400 steps back, and a 100 px move is ignored, as the swipe test shows.
	 */
	static void swipe(MainActivity a, float fromX, float toX) {
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		a.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	/**
	 * Year, then month, then day: the day picker's maximum is already set by the month and year
	 * when the day is turned, so the chosen day is not clamped afterwards.
	 */
	static MainActivity openDay(int d, int m, int y) {
		MainActivity a = start();
		View dialog = click(root(a), R.id.bt_DuongLich_NgayThang);
		turn(dialog, R.id.picknumber_Nam, y);
		turn(dialog, R.id.picknumber_Thang, m);
		turn(dialog, R.id.picknumber_Ngay, d);
		click(dialog, R.id.btChonXong);
		return a;
	}

	@Test
	public void startShowsTodayAndTheSwipeReminderOnlyOnce() {
		MainActivity a = start();
		Calendar c = Calendar.getInstance();
		int d = c.get(Calendar.DATE), m = c.get(Calendar.MONTH) + 1, y = c.get(Calendar.YEAR);
		// Calendar months are zero-based, hence the +1 in the expected d/m/y label.
		assertEquals(d + "/" + m + "/" + y, text(root(a), R.id.bt_DuongLich_NgayThang));
		// Index 0 of the converter's result is the lunar day that the day view shows.
		assertEquals("" + LunarConverter.solarToLunar(d, m, y, 7)[0], text(root(a), R.id.tv_amlich_Ngay));
		// The first start shows the swipe reminder and clears AppSettings.showReminder, so the
		// second activity started below shows it as GONE.
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvLichNgayGhiChu).getVisibility());
		assertFalse(AppSettings.showReminder);
		assertEquals(View.GONE, start().findViewById(R.id.tvLichNgayGhiChu).getVisibility());
	}

	@Test
	public void dayViewShowsLunarDateCanChiHolidayAndLeapMonth() {
		MainActivity a = openDay(10, 2, 2024);
		View r = root(a);
		assertEquals("Thứ Bảy", text(r, R.id.tv_DuongLich_Thu));
		// 10/2/2024 is Tết, lunar 1/1 of the Giáp Thìn year, so day and month both read 1 and the
		// holiday text replaces the quote, in red.
		assertEquals("1", text(r, R.id.tv_amlich_Ngay));
		assertEquals("1", text(r, R.id.tv_amlich_Thang));
		assertEquals("Năm Giáp Thìn", text(r, R.id.tv_Ten_Namamlich));
		assertEquals("Tháng", text(r, R.id.tv_ThangAmLichTitle));
		assertTrue(text(r, R.id.tv_Gio_Amlich).startsWith("Giờ "));
		assertTrue(text(r, R.id.tv_Gio_Amlich_Range).matches("\\(\\d+h-\\d+h\\)"));
		TextView holiday = a.findViewById(R.id.tv_DanhNgon);
		assertEquals(SpecialDays.getSpecialDayInfo(10, 2, 1, 1), holiday.getText().toString());
		assertEquals(Color.RED, holiday.getCurrentTextColor());
		assertEquals(">Hôm Nay<", text(r, R.id.bt_LichNgay));
		// The background resource is chosen by the solar day modulo the image array, here 10 % 8.
		assertEquals(MainActivity.backgroundImages[10 % 8], a.backgroundRes);

		// 1/8/2025 lies in the leap sixth lunar month (25/7 to 22/8), so the month title gets
		// "(N)"; with no holiday the same view holds a quote in a colour other than red.
		a = openDay(1, 8, 2025);
		assertEquals("Tháng (N)", text(root(a), R.id.tv_ThangAmLichTitle));
		TextView quote = a.findViewById(R.id.tv_DanhNgon);
		assertFalse(quote.getText().toString().isEmpty());
		assertNotEquals(Color.RED, quote.getCurrentTextColor());
	}

	@Test
	public void swipesStepOneDayAndTheDayButtonReturnsToToday() {
		MainActivity a = openDay(10, 2, 2024);
		swipe(a, 400, 100);
		assertEquals("11/2/2024", text(root(a), R.id.bt_DuongLich_NgayThang));
		// 11/2/2024 is a Sunday, and its weekday label is red.
		assertEquals(Color.RED, ((TextView) a.findViewById(R.id.tv_DuongLich_Thu)).getCurrentTextColor());
		swipe(a, 100, 400);
		swipe(a, 100, 400);
		// Two backward swipes from 11/2 land on 9/2, and the 100 px swipe after them leaves the
		// date unchanged.
		assertEquals("9/2/2024", text(root(a), R.id.bt_DuongLich_NgayThang));
		swipe(a, 100, 200);
		assertEquals("9/2/2024", text(root(a), R.id.bt_DuongLich_NgayThang));
		// The day button returns to today whatever date is shown.
		click(root(a), R.id.bt_LichNgay);
		Calendar c = Calendar.getInstance();
		assertEquals(c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR),
				text(root(a), R.id.bt_DuongLich_NgayThang));
	}

	@Test
	public void datePickerDayMaximumFollowsMonthAndYearAndTodayResets() {
		MainActivity a = start();
		View dialog = click(root(a), R.id.bt_DuongLich_NgayThang);
		NumberPicker day = dialog.findViewById(R.id.picknumber_Ngay);
		// The day is set to 31 first so the month change has something to clamp: February 2023
		// cuts both maximum and value to 28, and switching the year to 2024 raises the maximum to
		// 29.
		turn(dialog, R.id.picknumber_Ngay, 31);
		turn(dialog, R.id.picknumber_Nam, 2023);
		turn(dialog, R.id.picknumber_Thang, 2);
		assertEquals(28, day.getMaxValue());
		assertEquals(28, day.getValue());
		turn(dialog, R.id.picknumber_Nam, 2024);
		assertEquals(29, day.getMaxValue());
		// btHomNay resets the pickers to today; day 1 is then chosen and btChonXong applies it to
		// the day view.
		click(dialog, R.id.btHomNay);
		Calendar c = Calendar.getInstance();
		assertEquals(c.get(Calendar.DATE), day.getValue());
		turn(dialog, R.id.picknumber_Ngay, 1);
		click(dialog, R.id.btChonXong);
		assertEquals("1/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR),
				text(root(a), R.id.bt_DuongLich_NgayThang));
	}

	@Test
	public void dayDetailFillsEverySectionAndShowsTheBannerToUnpaidUsers() {
		MainActivity a = openDay(10, 2, 2024);
		// The detail dialog is for the date shown in the day view, and each section is read from
		// the root that click returns.
		View d = click(root(a), R.id.btXemVanSu);
		assertEquals("10/2/2024", text(d, R.id.tvContentname));
		// The header is either hoàng or hắc đạo depending on the day, so the pattern accepts both.
		assertTrue(text(d, R.id.tvContentHoangHacDao).matches("\\(\\*\\) Ngày H(oàng|ắc) Đạo"));
		assertEquals("1", text(d, R.id.tv_lvs_item_ngay_so));
		assertEquals("Giáp Thìn", text(d, R.id.tv_lvs_item_nam_text));
		for (int id : new int[]{R.id.tvContentHoangDao6, R.id.tvContentnameHUONGXUATHANH, R.id.tvContentHeader,
				R.id.tvContentNenlam, R.id.tvContentKiengcu, R.id.tvContentVanTho, R.id.tvStrTietKhi,
				R.id.tvTruc_tinhchat, R.id.tvTruc_tuvitot, R.id.tvTruc_tuvixau, R.id.tvStrNguHanh}) {
			assertFalse(text(d, id).isEmpty());
			assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
		}
		assertTrue(text(d, R.id.tvStrTietKhi_Kinhdo).endsWith("°"));
		assertTrue(text(d, R.id.tvTruc_ten).startsWith("Trực "));
		// The banner's requests counter shows exactly one ad load for an unpaid user.
		com.google.android.gms.ads.AdView ad = d.findViewById(R.id.adView2);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(1, ad.requests);
		click(d, R.id.bt_back_dialog);
		// The back button closes only the dialog; the latest dialog is the one just dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void monthViewFillsFortyTwoCellsAndMovesByButtonsSwipesAndPicker() {
		MainActivity a = start();
		// The month view opens first, and its header then opens the month/year picker, where the
		// year is set before the month.
		click(root(a), R.id.bt_LichThang);
		View picker = click(root(a), R.id.lichthangheader);
		turn(picker, R.id.picknumber_Nam, 2024);
		turn(picker, R.id.picknumber_Thang, 2);
		click(picker, R.id.btChonXong);
		View r = root(a);
		assertEquals("Tháng 2/2024", text(r, R.id.lichthangheader));
		// 1 Feb 2024 is a Thursday: the grid starts on Monday 29 Jan.
		assertEquals("29", text(r, R.id.duonglich1));
		assertEquals("1", text(r, R.id.duonglich4));
		assertEquals("1/1", text(r, R.id.amlich13));
		assertEquals("10", text(r, R.id.duonglich13));
		assertEquals(">Hôm Nay<", text(r, R.id.bt_LichThang));
		assertNotNull(a.findViewById(R.id.hoangdao13).getBackground());
		// Clicking a cell opens the same detail dialog as the day view, for that cell's date.
		a.findViewById(R.id.ibg13).performClick();
		assertEquals("10/2/2024", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvContentname));
		click(root(a), R.id.NextMonth);
		assertEquals("Tháng 3/2024", text(root(a), R.id.lichthangheader));
		// BackMonth returns to February; swipes then move by a month in the same directions as the
		// day view.
		click(root(a), R.id.BackMonth);
		swipe(a, 100, 400);
		assertEquals("Tháng 1/2024", text(root(a), R.id.lichthangheader));
		swipe(a, 400, 100);
		assertEquals("Tháng 2/2024", text(root(a), R.id.lichthangheader));
	}

	@Test
	public void converterTurnsLunarIntoSolarWithLeapMonthsAndDayThirty() {
		MainActivity a = start();
		// The converter lives in the activity's own layout, not a dialog, so its pickers are read
		// from the activity root.
		click(root(a), R.id.bt_DoiNgay);
		View r = root(a);
		// Solar 31/1/2025 turned to April: the lunar side follows the clamped 30/4 (lunar 3/4).
		turn(r, R.id.picknumber_NamDuong, 2025);
		turn(r, R.id.picknumber_ThangDuong, 1);
		turn(r, R.id.picknumber_NgayDuong, 31);
		turn(r, R.id.picknumber_ThangDuong, 4);
		// Day 31 of January turned to April clamps the solar day to 30/4/2025, and the lunar
		// pickers follow the clamped date, lunar day 3.
		assertEquals(3, ((NumberPicker) r.findViewById(R.id.picknumber_NgayAm)).getValue());
		// Solar February first (day picker up to 28): lunar 30/12/2024 (a 29-day month) is 29/1/2025.
		turn(r, R.id.picknumber_NamDuong, 2025);
		turn(r, R.id.picknumber_ThangDuong, 2);
		turn(r, R.id.picknumber_NamAm, 2024);
		turn(r, R.id.picknumber_ThangAm, 12);
		turn(r, R.id.picknumber_NgayAm, 30);
		assertEquals(29, ((NumberPicker) r.findViewById(R.id.picknumber_NgayDuong)).getValue());
		assertEquals(1, ((NumberPicker) r.findViewById(R.id.picknumber_ThangDuong)).getValue());
		assertEquals("Ất Tỵ", text(r, R.id.tvAmlichText_Nam));
		// Lunar 1/1/2024 maps to 10/2, and the year name follows the lunar year; 2024 has no leap
		// first month, so the leap check box is invisible.
		turn(r, R.id.picknumber_NamAm, 2024);
		turn(r, R.id.picknumber_ThangAm, 1);
		turn(r, R.id.picknumber_NgayAm, 1);
		assertEquals(10, ((NumberPicker) r.findViewById(R.id.picknumber_NgayDuong)).getValue());
		assertEquals(2, ((NumberPicker) r.findViewById(R.id.picknumber_ThangDuong)).getValue());
		assertEquals("Giáp Thìn", text(r, R.id.tvAmlichText_Nam));
		assertEquals(View.INVISIBLE, r.findViewById(R.id.cbAlThangNhuan).getVisibility());

		// Lunar 2023 has a leap second month, so the check box appears; ticking it converts the
		// leap month instead, giving 22/3/2023 and the 「N」 mark.
		turn(r, R.id.picknumber_NamAm, 2023);
		turn(r, R.id.picknumber_ThangAm, 2);
		assertEquals(View.VISIBLE, r.findViewById(R.id.cbAlThangNhuan).getVisibility());
		r.findViewById(R.id.cbAlThangNhuan).performClick();
		assertEquals(22, ((NumberPicker) r.findViewById(R.id.picknumber_NgayDuong)).getValue());
		assertEquals(3, ((NumberPicker) r.findViewById(R.id.picknumber_ThangDuong)).getValue());
		assertTrue(text(r, R.id.tvAmlichText_Thang).endsWith("「N」"));

		// Lunar month 1 of 2023 has 29 days: day 30 shows the day it falls on, 1/2/2023 (20 Feb).
		turn(r, R.id.picknumber_ThangAm, 1);
		turn(r, R.id.picknumber_NgayAm, 30);
		assertEquals(1, ((NumberPicker) r.findViewById(R.id.picknumber_NgayAm)).getValue());
		assertEquals(2, ((NumberPicker) r.findViewById(R.id.picknumber_ThangAm)).getValue());
		assertEquals(20, ((NumberPicker) r.findViewById(R.id.picknumber_NgayDuong)).getValue());

		// Changing the solar day and pressing btChonXong leaves the converter and shows that date
		// in the day view.
		turn(r, R.id.picknumber_NgayDuong, 25);
		click(r, R.id.btChonXong);
		assertEquals("25/2/2023", text(root(a), R.id.bt_DuongLich_NgayThang));
	}

	@Test
	public void menuTogglesClosesAndBackTwiceExits() {
		MainActivity a = start();
		View menu = a.findViewById(R.id.layoutmenu);
		// ibt_menu shows the menu layout and layoutmenu_cancel hides it again.
		click(root(a), R.id.ibt_menu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		click(root(a), R.id.layoutmenu_cancel);
		assertEquals(View.GONE, menu.getVisibility());
		// Back with the menu closed opens it and shows the press-twice toast; after the clock
		// advances 1001 ms the next back only closes the menu, and the one right after it finishes
		// the activity.
		a.onBackPressed();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("Bấm nút quay lui 2 lần liên tiếp để tắt.", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(1001, java.util.concurrent.TimeUnit.MILLISECONDS);
		a.onBackPressed();
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());

		MainActivity b = start();
		// The menu's exit entry finishes at once, with no double press.
		click(root(b), R.id.btmenudialog_exit);
		assertTrue(b.isFinishing());
	}

	@Test
	public void watchAdSaysTheSystemIsNotReady() {
		MainActivity a = start();
		click(root(a), R.id.ibt_menu);
		// With no ad loaded, the watch-ad entry only shows the not-ready toast and closes the
		// menu.
		click(root(a), R.id.btmenudialog_xemqc);
		assertEquals("Hệ thống chưa sẵn sàng.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.layoutmenu).getVisibility());
	}
}
