/*
 * Runs a solar/lunar calendar with a single activity that swaps between four screens by calling
 * setContentView: a day page, a six-week month grid, a two-way solar–lunar converter and a
 * utilities list. It also opens dialogs for day details, divination, date and month picking,
 * wallpaper and messages. Each screen method stores its name in screenName, which onBackPressed
 * and onTouchEvent read to decide what a back press or a horizontal swipe does. Because every
 * layout swap creates new views, each screen then calls bindMainButtons to rewire the footer, the
 * menu and the ad buttons. The day page follows selectedCalendar, the month grid follows
 * monthCalendar, and todayYear, todayMonth and todayDay decide which date gets the today styling.
 * Lunar dates, stem-branch names and almanac texts come from the lunar and astrology helpers,
 * while PurchaseManager's purchased state decides whether ads and the ad-related buttons appear.
 */
package dalvono.hnhm.tuvi.lichviet;

import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import almanac.DivinationTexts;
import holidays.SpecialDays;

import astrology.DayCycle;
import astrology.DayFortune;
import astrology.DayFortuneTable;
import astrology.DayInfo;
import astrology.ElementInfo;
import astrology.LeapMonth;
import astrology.SolarPosition;
import astrology.SolarTerms;
import astrology.Truc;

import app.calendar.AppSettings;
import app.calendar.BackgroundDialog;
import app.calendar.ScreenUtils;

import lunar.CalendarUtils;
import lunar.CanChi;
import lunar.CanChiName;
import lunar.DayQuality;
import lunar.Divination;
import lunar.HourInfo;
import lunar.LunarConverter;
import lunar.TravelDirection;
import lunar.ZodiacHourTable;

import monetization.AdManager;
import monetization.PurchaseListener;
import monetization.PurchaseManager;

import quotes.Quotes;

import utilities.UtilityAdapter;
import utilities.UtilityItem;
import utilities.UtilityItems;
import utilities.UtilityScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to the running activity in onCreate. isAdFree and other static callers reach purchase
     * and ad state through it, so they only work after onCreate has run.
     */
    public static MainActivity instance;
    /**
     * Drawable currently behind the day page. When no custom color is set, the converter,
     * utilities and month screens reuse it, so they show the picture last chosen by showSolarDay.
     */
    public int backgroundRes = 0;
    /**
     * Eight backgrounds indexed by day of month modulo the array length in showSolarDay. For
     * example, day 9 and day 17 both give index 1, the second entry.
     */
    public static int[] backgroundImages = new int[]{
            R.drawable.source29,
            R.drawable.source30,
            R.drawable.source31,
            R.drawable.source32,
            R.drawable.source33,
            R.drawable.source34,
            R.drawable.source35,
            R.drawable.source36,
    };
    /**
     * Built in onCreate with inAppSku. Its purchased flag drives isAdFree, and its availability
     * flag decides whether the remove-ads button stays visible before a purchase.
     */
    public PurchaseManager purchaseManager;
    /**
     * Interstitial helper used by the watch-ad menu item and by showAdIfReady. It is created in
     * onCreate inside the same try block as MobileAds.initialize.
     */
    public AdManager adManager;
    /**
     * Name of the screen now shown: LICHNGAY for the day page, LICHTHANG for the month grid,
     * DOINGAY for the converter, TIENICH for the utilities list and TIENICH_CHITIET for a utility
     * detail. It is empty until the first screen is drawn.
     */
    public String screenName = "";
    /**
     * If set, showWallpaperDialog dismisses this dialog before it opens its own.
     */
    Dialog previousDialog;
    /**
     * Created on the main thread when the activity is constructed, so runnables posted to it from
     * the fade thread run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Four parallel lists of 42 month-grid views, filled by bindDayViews after each month layout
     * is set. Index k is the same grid cell in every list.
     */
    private List solarDayViews;
    private List lunarDayViews;
    private List cellViews;
    private List starViews;
    /**
     * Date shown on the day page. Swipes add or subtract one day, and the date picker and
     * converter overwrite it before calling showSolarDay.
     */
    private Calendar selectedCalendar;
    /**
     * Today's date with a 1-based month. It is taken in onCreate and refreshed by the day footer
     * button, and it is used for the today highlight and to reset pickers.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * X of the last ACTION_DOWN. onTouchEvent compares it with touchX on ACTION_UP to detect a
     * horizontal swipe.
     */
    private float touchDownX;
    private float touchX;
    /**
     * Month shown on the month grid. showMonthView reads only its year and month, never its day.
     */
    private Calendar monthCalendar;
    /**
     * Shared by showDatePicker and showMonthPicker. Each confirm handler dismisses whichever
     * dialog was assigned here last.
     */
    private Dialog dateDialog = null;
    /**
     * Kept in fields so that the close handlers, and updateDivinationResult for the divination
     * dialog, can reach the dialog built most recently.
     */
    private Dialog messageDialog;
    private Dialog dayDialog;
    private Dialog divinationDialog;
    private Dialog wallpaperDialog;
    /**
     * Created on the first openUtilities call and reused afterwards. While a utility detail is
     * open, onBackPressed delegates to it.
     */
    private UtilityScreen utilityScreen = null;
    /**
     * True for about one second after a back press that did not exit. A second press within that
     * window finishes the activity through super.onBackPressed.
     */
    boolean exitArmed = false;
    private static long startTime = System.currentTimeMillis() - (50 * 1000);

    /**
     * Has three outcomes. On a utility detail the press goes back inside UtilityScreen. Within a
     * second of the previous press the activity closes. Otherwise the press toggles the menu
     * overlay, and opening the menu also shows the press-twice toast. Example: a press at t=0
     * opens the menu and a press at t=0.5 s exits. A press at t=1.5 s instead closes the menu and
     * arms again.
     */
    @Override
    public void onBackPressed() {

        // Checked first, so that while a utility detail is open a back press never exits the
        // activity or toggles the menu.
        if (screenName.equals("TIENICH_CHITIET")) {
            utilityScreen.goBack();
            return;
        }

        if (exitArmed) {
            super.onBackPressed();
            return;
        }

        // Armed before the menu toggle. disarmBackExit clears it after 1000 ms.
        this.exitArmed = true;
        new Handler().postDelayed(() -> disarmBackExit(), 1000);

        if (findViewById(R.id.layoutmenu).getVisibility() == View.VISIBLE) {
            View menu = findViewById(R.id.layoutmenu);
            menu.setVisibility(View.GONE);
        } else {
            View menu = findViewById(R.id.layoutmenu);
            menu.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Bấm nút quay lui 2 lần liên tiếp để tắt.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the loading layout, wires purchases and ads, then draws today's day page. Each stage
     * has its own try block, so a failure in one stage still lets the later stages run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initloading);
        instance = this;
        // Default background until showSolarDay picks one by day of month.
        backgroundRes = backgroundImages[0];
        AppSettings.password = getString(R.string.EnLinePassword);
        AppSettings.loadSettings();
        // The listener keeps the remove-ads button in step with purchase state. It hides the
        // button when onStatusChanged gets true or after onPurchased, and shows it otherwise. The
        // catch blocks absorb callbacks that arrive while the current layout has no such button,
        // because findViewById then returns null.
        purchaseManager = new PurchaseManager(this, inAppSku, new PurchaseListener() {
            @Override
            public void onStatusChanged(boolean flag) {
                try {
                    findViewById(R.id.btXoaQuangCao).setVisibility(flag ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPurchased() {
                try {
                    findViewById(R.id.btXoaQuangCao).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Initialization completes asynchronously, and initAds only logs when it does. Setting
            // the app volume to zero mutes ad audio.
            MobileAds.initialize(this, initializationStatus -> initAds(initializationStatus));
            MobileAds.setAppVolume(0.0f);
            adManager = new AdManager(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Both calendars start at the current moment. todayMonth adds one because
            // Calendar.MONTH is 0-based, e.g. March reads 2 and is stored as 3.
            selectedCalendar = Calendar.getInstance();
            monthCalendar = Calendar.getInstance();
            todayYear = selectedCalendar.get(Calendar.YEAR);
            todayMonth = selectedCalendar.get(Calendar.MONTH) + 1;
            todayDay = selectedCalendar.get(Calendar.DATE);
            // Replaces the loading layout with the day page and its footer.
            showSolarDay(selectedCalendar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The reminder note lives in the day layout, so it can only be faded after
            // showSolarDay has set that layout. Saving the flag as false makes the note appear on
            // one launch only.
            if (AppSettings.showReminder) {
                showNoteFading();
                AppSettings.setShowReminder(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Keeps the display on for as long as this window is visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Completion callback for MobileAds.initialize. It only logs and does not inspect the adapter
     * status.
     */
    private static void initAds(InitializationStatus initializationStatus) {
        Log.d("TAG", "onCreate: MobileAds.initialize.");
    }

    /**
     * Treats a horizontal movement of more than 150 px between press and release as a swipe. On
     * the day page, a rightward swipe goes back one day and a leftward swipe goes forward one day.
     * On the month grid the same swipes change the month. Example: down at x=400 and up at x=200
     * gives a distance of 200, and since touchX < touchDownX the next day is shown. Other screens
     * ignore swipes, and the event always continues to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                // Shorter movements, including plain taps, change nothing.
                if (Math.abs(touchX - touchDownX) > 150) {
                    if (screenName.equals("LICHNGAY")) {
                        // DAY_OF_YEAR arithmetic rolls over month and year ends, so 31 December
                        // plus one gives 1 January of the next year.
                        selectedCalendar.add(Calendar.DAY_OF_YEAR,
                                (touchX > touchDownX) ? -1 : 1);
                        showSolarDay(selectedCalendar);
                    } else if (screenName.equals("LICHTHANG")) {
                        if (touchX > touchDownX) {
                            previousMonth();
                        } else {
                            nextMonth();
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing. It is registered only so that the view it is attached to becomes clickable and
     * consumes taps itself.
     */
    private static void ignoreClick(View v) {
        // nothing here
    }

    /**
     * Reads the purchased state through the static instance, so it needs onCreate to have assigned
     * both instance and purchaseManager.
     */
    public static boolean isAdFree() {
        return instance.purchaseManager.isPurchased();
    }

    private void disarmBackExit() {
        exitArmed = false;
    }

    /**
     * Compares the active live wallpaper's package with LichVietWallpaperService's package. A
     * static wallpaper yields a null WallpaperInfo and therefore false.
     */
    private boolean isLiveWallpaperSet() {
        WallpaperInfo wInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        if (wInfo != null
                && wInfo.getPackageName().equals(LichVietWallpaperService.class.getPackage().getName())) {
            return true;
        }
        return false;
    }

    /**
     * Asks the system live-wallpaper chooser to preselect LichVietWallpaperService, naming it by
     * package and canonical class name. If starting the chooser throws, a long toast tells the
     * user how to switch the wallpaper manually.
     */
    private void openLiveWallpaperPicker() {
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        String pkg = LichVietWallpaperService.class.getPackage().getName();
        String cls = LichVietWallpaperService.class.getCanonicalName();
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pkg,
                cls));
        try {
            startActivityForResult(intent, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "Hãy thiết lập màn hình của bạn chuyển sang sử dụng chế độ của Lịch Việt Truyền Thống.",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calendar carries month overflow into the year, so December advances to January of the next
     * year before the grid is rebuilt.
     */
    private void nextMonth() {
        monthCalendar.add(Calendar.MONTH, 1);
        showMonthView();
    }

    /**
     * Builds the day page for calendar. It sets the layout, rebinds shared buttons, then fills the
     * solar date, the weekday, the lunar day and month with stem-branch names, the current hour
     * with its lunar hour name, a special-day text or quote, and the background. Any exception
     * aborts the page and falls back to the utilities screen.
     */
    private void showSolarDay(Calendar calendar) {
        try {
            screenName = "LICHNGAY";
            setContentView(R.layout.activity_lichngay);
            bindMainButtons();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            // The clock shows the current time, whatever date calendar holds, and the lunar hour
            // name below is computed from this time.
            Date now = new Date();
            int hour = now.getHours();
            int minute = now.getMinutes();
            String duonglich = day + "/" + month + "/" + year;
            Log.d("TAG", "LoadGUI: " + duonglich);

            ((TextView) findViewById(R.id.bt_DuongLich_NgayThang)).setText(duonglich);
            ((TextView) findViewById(R.id.tv_DuongLich_Ngay)).setText("" + day);
            // Sunday is the only weekday drawn in red. The layout is inflated again on every call,
            // so other days get the layout's default color.
            String thu = weekdayName(calendar);
            ((TextView) findViewById(R.id.tv_DuongLich_Thu)).setText(thu);
            if (thu.equals("Chủ Nhật"))
                ((TextView) findViewById(R.id.tv_DuongLich_Thu)).setTextColor(Color.RED);
            // Index 0 is read as the lunar day and index 1 as the lunar month. The year label
            // comes from CanChi, not from this array.
            int[] amlich = LunarConverter.solarToLunar(day, month, year, 7);

            int tenngayan = amlich[0];
            int tenthangan = amlich[1];
            // This name's stem is also needed later to compute the lunar hour name.
            CanChiName ngayChiNam = CanChi.forDay(day, month, year);
            ((TextView) findViewById(R.id.tv_Ten_Ngayamlich)).setText("Ngày " + ngayChiNam.getName());
            // Month name followed by whatever suffix LeapMonth returns for this date. The suffix
            // depends on the lunar day as well as the solar date.
            final String strthangam = CanChi.forMonth(day, month, year).getName() + LeapMonth.getMonthSuffix(day, month, year, tenngayan);
            ((TextView) findViewById(R.id.tv_Ten_Thangamlich)).setText("Tháng " + strthangam);
            final String strnamam = CanChi.forYear(day, month, year).getName();
            ((TextView) findViewById(R.id.tv_Ten_Namamlich)).setText("Năm " + strnamam);
            ((TextView) findViewById(R.id.tv_amlich_Ngay)).setText("" + tenngayan);
            ((TextView) findViewById(R.id.tv_amlich_Thang)).setText(""
                    + tenthangan);
            // Minutes are zero-padded but hours are not. Hour 9 and minute 5 give "9:05", never
            // "09:05".
            String gio = hour + ":"
                    + (minute < 10 ? "0" + minute : minute);
            ((TextView) findViewById(R.id.tv_Gio)).setText(gio);
            // Hour name depends on the clock time, the day's stem and the lunar month.
            final String gioam = ZodiacHourTable.INSTANCE.getHourName(hour, minute, ngayChiNam.stem, tenthangan);
            ((TextView) findViewById(R.id.tv_Gio_Amlich)).setText("Giờ " + gioam);
            // Takes the second space-separated word of the hour name and looks up its clock range
            // for the lunar month. A name with no space throws here, which sends the page to the
            // utilities fallback.
            String tenchigio = gioam.split("\\ ")[1];
            String hourRange = HourInfo.getHourRange(tenchigio, tenthangan);
            ((TextView) findViewById(R.id.tv_Gio_Amlich_Range)).setText("(" + hourRange + ")");
            // The lunar-month title gets the (N) mark only when LeapMonth reports this lunar month
            // as leap.
            boolean laThangNhuan = LeapMonth.isLeapMonth(day, month, year, tenngayan, tenthangan);
            ((TextView) findViewById(R.id.tv_ThangAmLichTitle))
                    .setText(laThangNhuan ? "Tháng (N)" : "Tháng");
            // A special-day text takes priority and is drawn in red. A random quote is shown only
            // when no special-day text exists.
            final String specialDayInfo = SpecialDays.getSpecialDayInfo(day, month, tenngayan, tenthangan);
            TextView dn = (TextView) findViewById(R.id.tv_DanhNgon);
            if (specialDayInfo != null) {
                dn.setText(specialDayInfo);
                dn.setTextColor(Color.RED);
            } else {
                final String danhngon = Quotes.getRandom();
                dn.setText(danhngon);
            }

            // A non-zero custom color replaces the picture, and zero means no custom color. The
            // picture is then picked by day, e.g. day 20 gives 20 % 8 = 4, the fifth drawable. It
            // is stored in backgroundRes for the other screens.
            int color = AppSettings.getCustomColor(this);
            if (color != 0) {
                findViewById(R.id.lichbgimage).setBackgroundColor(color);
            } else {
                backgroundRes = backgroundImages[day % backgroundImages.length];
                findViewById(R.id.lichbgimage).setBackgroundResource(backgroundRes);
            }
            ((Button) findViewById(R.id.bt_DuongLich_NgayThang))
                    .setOnClickListener(new View.OnClickListener() {
                        // Opens the picker preset to the date shown on this page.
                        public void onClick(View v) {
                            showDatePicker(day, month, year);
                        }
                    });
            ((Button) findViewById(R.id.btXemVanSu))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The handler captures calendar itself and reads its fields only when
                            // tapped.
                            onViewDetailsClicked(calendar, v);
                        }
                    });
            // When the page shows a date other than today, the day footer button becomes a
            // highlighted return-to-today button. Tapping it runs onTodayClicked.
            if ((year != todayYear) || (month != todayMonth) || (day != todayDay)) {
                highlightTodayButton((Button) findViewById(R.id.bt_LichNgay));
            }
            try {
                // The reminder note is hidden on every day page. showNoteFading shows it again
                // only when the reminder is due.
                findViewById(R.id.tvLichNgayGhiChu).setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            Log.d("TAG", "LoadGUI: EERRR");
            ex.printStackTrace();
            openUtilities();
        }
    }

    /**
     * The day picker starts at the given month's length. Month and year changes, and the today
     * button, fit it to the real month length.
     */
    private void showDatePicker(int day, int month, int year) {

        dateDialog = new Dialog(this);
        dateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateDialog.setCancelable(true);
        dateDialog.setContentView(R.layout.dialog_chonngaythangnam);
        final NumberPicker dayPicker = (NumberPicker) dateDialog.findViewById(R.id.picknumber_Ngay);
        // Day 1 is the lowest value. The upper bound comes from CalendarUtils for the starting
        // month and year.
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(CalendarUtils.daysInMonth(month, year));
        dayPicker.setWrapSelectorWheel(true);
        dayPicker.setValue(day);
        final NumberPicker monthPicker = (NumberPicker) dateDialog.findViewById(R.id.picknumber_Thang);
        final NumberPicker yearPicker = (NumberPicker) dateDialog.findViewById(R.id.picknumber_Nam);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setWrapSelectorWheel(true);
        monthPicker.setValue(month);
        // NumberPicker.setMaxValue lowers the current value when it is above the new maximum. This
        // keeps the day valid when the month shrinks, e.g. a day of 31 becomes 30 if daysInMonth
        // returns 30.
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int day_in_month = CalendarUtils.daysInMonth(monthPicker.getValue(), yearPicker.getValue());
                dayPicker.setMaxValue(day_in_month);
            }
        });
        // The year does not wrap, so scrolling stops at 1900 and 2999, while the day and month
        // wheels wrap around.
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2999);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(year);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int day_in_month = CalendarUtils.daysInMonth(monthPicker.getValue(), yearPicker.getValue());
                dayPicker.setMaxValue(day_in_month);
            }
        });
        Button homnay = (Button) dateDialog.findViewById(R.id.btHomNay);
        // The today button only moves the pickers. The day page changes only when the confirm
        // button is pressed.
        homnay.setOnClickListener(v -> resetToToday(dayPicker, monthPicker, yearPicker, v));
        // btChonXong
        Button chonxong = (Button) dateDialog.findViewById(R.id.btChonXong);
        chonxong.setOnClickListener(v -> confirmDatePick(dayPicker, monthPicker, yearPicker, v));
        dateDialog.show();
    }

    /**
     * Sets the day maximum before the day value, because setValue on the month and year pickers
     * fires no change listener. For example, a picker left at February with a maximum of 28 can
     * then still take a today of 31.
     */
    private void resetToToday(NumberPicker dayPicker, NumberPicker monthPicker, NumberPicker yearPicker, View v) {
        dayPicker.setMaxValue(CalendarUtils.daysInMonth(todayMonth, todayYear));
        dayPicker.setValue(todayDay);
        monthPicker.setValue(todayMonth);
        yearPicker.setValue(todayYear);
    }

    /**
     * Picker months are 1-based and Calendar.set expects 0-based months, so picker month 3 becomes
     * Calendar.MARCH (2). The dialog is dismissed before the day page replaces the layout.
     */
    private void confirmDatePick(NumberPicker dayPicker, NumberPicker monthPicker, NumberPicker yearPicker, View v) {
        int y = yearPicker.getValue();
        int m = monthPicker.getValue() - 1;
        int d = dayPicker.getValue();
        selectedCalendar.set(y, m, d);
        dateDialog.dismiss();
        showSolarDay(selectedCalendar);
    }

    private void previousMonth() {
        monthCalendar.add(Calendar.MONTH, -1);
        showMonthView();
    }

    /**
     * Must run after every setContentView, because the footer, menu and ad buttons belong to the
     * new layout. Besides wiring the buttons, it hides the menu through bindMenuButtons. For users
     * without ad removal, it also lets AdManager decide on each screen switch whether an
     * interstitial is due.
     */
    private void bindMainButtons() {
        // bind events for the footer buttons.
        ((Button) findViewById(R.id.bt_LichNgay)).setOnClickListener(v -> onTodayClicked(v));
        ((Button) findViewById(R.id.bt_LichThang)).setOnClickListener(v -> onMonthButtonClicked(v));
        ((Button) findViewById(R.id.bt_DoiNgay)).setOnClickListener(v -> onConverterClicked(v));
        ((Button) findViewById(R.id.bt_TienIch)).setOnClickListener(v -> onUtilitiesClicked(v));
        ImageButton ib = (ImageButton) findViewById(R.id.ibt_menu);
        // A missing menu button is skipped, so layouts without one still bind everything else.
        if (ib != null) {
            ib.setOnClickListener(v -> toggleMenu(v));
        }
        try {
            bindMenuButtons();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!isAdFree()) {
            showAdIfReady();
        }
    }

    /**
     * Refreshes the cached today fields from a new Calendar, so the highlight stays correct if the
     * date changed while the app was open, then shows that day.
     */
    private void onTodayClicked(View v) {
        selectedCalendar = Calendar.getInstance();
        todayYear = selectedCalendar.get(Calendar.YEAR);
        todayMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        todayDay = selectedCalendar.get(Calendar.DATE);
        showSolarDay(selectedCalendar);
    }

    private void onMonthButtonClicked(View v) {
        // Always resets the grid to the current month, discarding any month the user had browsed
        // to.
        monthCalendar = Calendar.getInstance();
        showMonthView();
    }

    private void onConverterClicked(View v) {
        openDayConverter();
    }

    private void onUtilitiesClicked(View v) {
        openUtilities();
    }

    private void toggleMenu(View v) {
        boolean visible = (findViewById(R.id.layoutmenu).getVisibility() == View.VISIBLE);
        findViewById(R.id.layoutmenu).setVisibility(visible ? View.GONE : View.VISIBLE);
    }
    private void onMenuCancelClicked(View v) {
        findViewById(R.id.layoutmenu).setVisibility(View.GONE);
    }

    /**
     * Catches failures such as a null lookup when the current layout has no layoutmenu.
     */
    private void hideMenu() {
        try {
            findViewById(R.id.layoutmenu).setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wires every menu item, and each item handler closes the menu after acting. The menu starts
     * hidden on every new layout. After a purchase, both the remove-ads and watch-ad buttons are
     * hidden. Before a purchase, remove-ads is hidden only when billing reports itself
     * unavailable. The wallpaper item is hidden on large screens.
     */
    private void bindMenuButtons() {
        findViewById(R.id.layoutmenu).setVisibility(View.GONE);
        findViewById(R.id.layoutmenu_cancel).setOnClickListener(v -> onMenuCancelClicked(v));
        // -- view and action for layoutmenu_maingroup
        findViewById(R.id.layoutmenu_maingroup).setOnClickListener(v -> ignoreClick(v));
        // -- view and action for layoutmenu_xemquangcao
        findViewById(R.id.btmenudialog_xemqc).setOnClickListener(v -> onWatchAdClicked(v));
        // -- view and action for layoutmenu_rateapp
        findViewById(R.id.btmenudialog_rate).setOnClickListener(v -> onRateClicked(v));
        // -- view and action for layoutmenu_shareapp
        findViewById(R.id.btmenudialog_share).setOnClickListener(v -> onShareClicked(v));
        // -- view and action for layoutmenu_xoaqc
        if (isAdFree()) {
            findViewById(R.id.btXoaQuangCao).setVisibility(View.GONE);
            findViewById(R.id.btmenudialog_xemqc).setVisibility(View.GONE);
        } else {
            if (!instance.purchaseManager.isAvailable()) {
                findViewById(R.id.btXoaQuangCao).setVisibility(View.GONE);
            }
        }
        findViewById(R.id.btXoaQuangCao).setOnClickListener(v -> onRemoveAdsClicked(v));
        // -- view and action for layoutmenu_setting
        findViewById(R.id.btSetting).setOnClickListener(v -> onSettingsClicked(v));
        // -- view and action for layoutmenu_wallpaper
        findViewById(R.id.btSetLichVietWallpaper).setOnClickListener(v -> onWallpaperClicked(v));
        if (ScreenUtils.isLargeScreen(getApplicationContext())) {
            findViewById(R.id.btSetLichVietWallpaper).setVisibility(View.GONE);
        }
        // -- view and action for layoutmenu_baiquethanxuan
        findViewById(R.id.btBamDonQue).setOnClickListener(v -> onDivinationClicked(v));
        // -- view and action for layoutmenu_Exit
        findViewById(R.id.btmenudialog_exit).setOnClickListener(v -> onExitClicked(v));
    }

    /**
     * Shows an ad only when AdManager reports one ready, and otherwise a not-ready toast. The menu
     * closes in both cases.
     */
    private void onWatchAdClicked(View v) {
        if (adManager.isReady()) {
            adManager.showAd();
        } else {
            Toast.makeText(getApplicationContext(), "Hệ thống chưa sẵn sàng.",
                    Toast.LENGTH_SHORT).show();
        }
        hideMenu();
    }

    private void onRateClicked(View v) {
        rateApp();
        hideMenu();
    }

    private void onShareClicked(View v) {
        shareApp();
        hideMenu();
    }

    /**
     * Starts the purchase flow. The PurchaseListener from onCreate hides the button once
     * onPurchased fires.
     */
    private void onRemoveAdsClicked(View v) {
        this.purchaseManager.purchase();
        hideMenu();
    }

    private void onSettingsClicked(View v) {
        // The background dialog receives the static instance rather than this.
        BackgroundDialog.show(instance);
        hideMenu();
    }

    private void onWallpaperClicked(View v) {
        showWallpaperDialog();
        hideMenu();
    }

    private void onDivinationClicked(View v) {
        // Presets the dialog to the current moment, not to the date shown on the day page.
        showDivinationDialog(Calendar.getInstance());
        hideMenu();
    }

    private void onExitClicked(View v) {
        // Finishes directly, without the double back-press window.
        this.finish();
    }

    /**
     * Tries the store app's market URI first and falls through to the web page if no activity
     * handles it. Any other failure while building or starting the first intent logs and returns
     * without the fallback. Failures of the web intent are ignored.
     */
    private void rateApp() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store activity out of the history stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
                return;
            } catch (ActivityNotFoundException e) {
                // fall back to the web page below.
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName())));
        } catch (Exception ex) {
            // no action here.
        }
    }

    /**
     * Shares the web store link for this package as plain text, with the app name as subject,
     * through a chooser. Any failure only logs.
     */
    private void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String link = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(sendIntent, "Chia sẻ ứng dụng qua:"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses previousDialog if one is set, then builds a new dialog. The button label reflects
     * whether this app's live wallpaper is active when the dialog opens.
     */
    private void showWallpaperDialog() {
        try {
            if (previousDialog != null) {
                previousDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        wallpaperDialog = new Dialog(this);
        wallpaperDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wallpaperDialog.setCancelable(true);
        wallpaperDialog.setContentView(R.layout.dialog_setwallpaper);
        Button btSetWallpaper = (Button) wallpaperDialog.findViewById(R.id.bt_setwallpaper);
        btSetWallpaper.setText(isLiveWallpaperSet() ? "Tắt, Không dùng nữa." : "Ok, Tiếp tục >>");
        btSetWallpaper.setOnClickListener(v -> onWallpaperButtonClicked(v));
        wallpaperDialog.show();
    }

    /**
     * Reads the wallpaper state again at click time rather than relying on the label. When the
     * wallpaper is inactive, the system picker opens. When it is active, WallpaperManager.clear
     * runs and a toast confirms. If clear throws, the dialog stays open.
     */
    private void onWallpaperButtonClicked(View v) {
        if (!isLiveWallpaperSet()) {
            openLiveWallpaperPicker();
            wallpaperDialog.dismiss();
        } else {
            try {
                WallpaperManager.getInstance(getApplicationContext()).clear();
                Toast.makeText(getApplicationContext(), "Hủy thành công.", Toast.LENGTH_LONG).show();
                wallpaperDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a full-screen dialog and assigns dayDialog before fillDayDetail, which finds every
     * view through that field. For users without ad removal, a banner is requested into the
     * dialog; otherwise the ad view is hidden.
     */
    private void showDayDetail(int day, int month, int year) {
        dayDialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dayDialog.setCancelable(true);
        dayDialog.setContentView(R.layout.dialog_lichvansu);
        Button btn_closedialog = (Button) dayDialog.findViewById(R.id.bt_back_dialog);
        btn_closedialog.setText("<<");
        btn_closedialog.setOnClickListener(v -> dismissDayDialog(v));
        AdView adDetailDay = (AdView) dayDialog.findViewById(R.id.adView2);

        if (!isAdFree()) {
            adDetailDay.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adDetailDay.loadAd(adRequest);
        } else {
            adDetailDay.setVisibility(View.GONE);
        }

        fillDayDetail(day, month, year);

        dayDialog.show();
    }

    /**
     * Opens the divination dialog for the moment in c. Changing any of the five pickers recomputes
     * both the hexagram result and the lunar summary. divinationDialog is assigned before the
     * first updateDivinationResult call, because that method reads the pickers through the field.
     */
    private void showDivinationDialog(Calendar c) {

        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH) + 1;
        final int day = c.get(Calendar.DATE);
        final int h_12 = c.get(Calendar.HOUR);
        final int AM_PM = c.get(Calendar.AM_PM);
        // Calendar.HOUR runs 0 to 11 and AM_PM gives the half of the day. So 1:30 PM gives 1 + 12
        // = 13, 12:10 PM gives 0 + 12 = 12, and morning hours stay unchanged.
        final int hour = AM_PM == Calendar.PM ? h_12 + 12 : h_12;
        final int minute = c.get(Calendar.MINUTE);

        divinationDialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        divinationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        divinationDialog.setCancelable(true);
        divinationDialog.setContentView(R.layout.dialog_bamdonque);

        Button btn_closedialog = (Button) divinationDialog.findViewById(R.id.bt_back_dialog);
        btn_closedialog.setText("<<");
        btn_closedialog.setOnClickListener(v -> dismissDivination(v));

        final NumberPicker numberPicker_NgayDuong = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_NgayDuong);
        final NumberPicker numberPicker_ThangDuong = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_ThangDuong);
        final NumberPicker numberPicker_NamDuong = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_NamDuong);
        numberPicker_NgayDuong.setMinValue(1);
        // The day maximum starts at the length CalendarUtils gives for the starting month and
        // year.
        numberPicker_NgayDuong.setMaxValue(CalendarUtils.daysInMonth(month, year));
        numberPicker_NgayDuong.setWrapSelectorWheel(true);
        numberPicker_NgayDuong.setValue(day);
        // Day changes need no maximum adjustment, only a refresh of the result and summary.
        numberPicker_NgayDuong.setOnValueChangedListener(((picker, oldVal, newVal) -> onDivinationDayChanged(numberPicker_NgayDuong, numberPicker_ThangDuong, numberPicker_NamDuong, picker, oldVal, newVal)));

        numberPicker_ThangDuong.setMinValue(1);
        numberPicker_ThangDuong.setMaxValue(12);
        numberPicker_ThangDuong.setWrapSelectorWheel(true);
        numberPicker_ThangDuong.setValue(month);
        numberPicker_ThangDuong.setOnValueChangedListener(((picker, oldVal, newVal) -> onDivinationMonthChanged(numberPicker_ThangDuong, numberPicker_NamDuong, numberPicker_NgayDuong, picker, oldVal, newVal)));

        numberPicker_NamDuong.setMinValue(1900);
        // The year range here ends at 2900, while the day-page and month pickers go up to 2999.
        numberPicker_NamDuong.setMaxValue(2900);
        numberPicker_NamDuong.setWrapSelectorWheel(false);
        numberPicker_NamDuong.setValue(year);
        numberPicker_NamDuong.setOnValueChangedListener(((picker, oldVal, newVal) -> onDivinationYearChanged(numberPicker_ThangDuong, numberPicker_NamDuong, numberPicker_NgayDuong, picker, oldVal, newVal)));

        final NumberPicker picknumber_Gio = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_Gio);
        final NumberPicker picknumber_Phut = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_Phut);

        // Hour covers 0 to 23 and minute 0 to 59. Their wrap setting is left at the picker
        // default.
        picknumber_Gio.setMinValue(0);
        picknumber_Gio.setMaxValue(23);
        picknumber_Gio.setValue(hour);
        picknumber_Gio.setOnValueChangedListener(((picker, oldVal, newVal) -> onDivinationHourChanged(numberPicker_NgayDuong, numberPicker_ThangDuong, numberPicker_NamDuong, picker, oldVal, newVal)));
        picknumber_Phut.setMinValue(0);
        picknumber_Phut.setMaxValue(59);
        picknumber_Phut.setValue(minute);
        picknumber_Phut.setOnValueChangedListener(((picker, oldVal, newVal) -> onDivinationMinuteChanged(numberPicker_NgayDuong, numberPicker_ThangDuong, numberPicker_NamDuong, picker, oldVal, newVal)));
        // The summary and result are filled once from the starting values, because the change
        // listeners fire only when the user scrolls.
        fillLunarDetails(divinationDialog, numberPicker_NgayDuong.getValue(), numberPicker_ThangDuong.getValue(), numberPicker_NamDuong.getValue());
        updateDivinationResult();
        setupPoemSpinner(divinationDialog);
        divinationDialog.show();
    }

    /**
     * Reads all five pickers through divinationDialog, converts the solar date to lunar, and casts
     * a hexagram from the lunar day, lunar month, hour and minute. Element 1 of the returned array
     * is uppercased and shown. Any exception leaves the previous result text in place.
     */
    private void updateDivinationResult() {
        try {
            final NumberPicker numberPicker_NgayDuong = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_NgayDuong);
            final NumberPicker numberPicker_ThangDuong = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_ThangDuong);
            final NumberPicker numberPicker_NamDuong = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_NamDuong);
            final NumberPicker picknumber_Gio = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_Gio);
            final NumberPicker picknumber_Phut = (NumberPicker) divinationDialog.findViewById(R.id.picknumber_Phut);
            int day = numberPicker_NgayDuong.getValue();
            int month = numberPicker_ThangDuong.getValue();
            int year = numberPicker_NamDuong.getValue();
            int[] amlich = LunarConverter.solarToLunar(day, month, year, 7);
            String bien_quechu = Divination.INSTANCE.castHexagram(amlich[0], amlich[1], picknumber_Gio.getValue(), picknumber_Phut.getValue())[1].toUpperCase();
            String quechu = "quẻ " + bien_quechu;
            ((TextView) divinationDialog.findViewById(R.id.tvBamQueKetqua)).setText(quechu);
        } catch (Exception ex) {
            // bỏ qua.
        }
    }

    private void onDivinationDayChanged(NumberPicker numberPicker_NgayDuong, NumberPicker numberPicker_ThangDuong, NumberPicker numberPicker_NamDuong, NumberPicker picker, int oldVal, int newVal) {
        updateDivinationResult();
        fillLunarDetails(divinationDialog, numberPicker_NgayDuong.getValue(), numberPicker_ThangDuong.getValue(), numberPicker_NamDuong.getValue());
    }

    /**
     * The result and fillLunarDetails run after the day maximum is adjusted, so they see the
     * clamped day.
     */
    private void onDivinationMonthChanged(NumberPicker numberPicker_ThangDuong, NumberPicker numberPicker_NamDuong, NumberPicker numberPicker_NgayDuong, NumberPicker picker, int oldVal, int newVal) {
        // The day maximum is recomputed first, so the clamped day is what the result and the
        // summary read.
        int day_in_month = CalendarUtils.daysInMonth(numberPicker_ThangDuong.getValue(), numberPicker_NamDuong.getValue());
        numberPicker_NgayDuong.setMaxValue(day_in_month);
        updateDivinationResult();
        fillLunarDetails(divinationDialog, numberPicker_NgayDuong.getValue(), numberPicker_ThangDuong.getValue(), numberPicker_NamDuong.getValue());
    }

    /**
     * A year change can change a month's length, so the day maximum is recomputed and the day
     * clamped before the refresh.
     */
    private void onDivinationYearChanged(NumberPicker numberPicker_ThangDuong, NumberPicker numberPicker_NamDuong, NumberPicker numberPicker_NgayDuong, NumberPicker picker, int oldVal, int newVal) {
        int day_in_month = CalendarUtils.daysInMonth(numberPicker_ThangDuong.getValue(), numberPicker_NamDuong.getValue());
        numberPicker_NgayDuong.setMaxValue(day_in_month);
        updateDivinationResult();
        fillLunarDetails(divinationDialog, numberPicker_NgayDuong.getValue(), numberPicker_ThangDuong.getValue(), numberPicker_NamDuong.getValue());
    }

    /**
     * The date itself is unchanged, but the lunar summary includes the hour name, so it is
     * refreshed as well.
     */
    private void onDivinationHourChanged(NumberPicker numberPicker_NgayDuong, NumberPicker numberPicker_ThangDuong, NumberPicker numberPicker_NamDuong, NumberPicker picker, int oldVal, int newVal) {
        updateDivinationResult();
        fillLunarDetails(divinationDialog, numberPicker_NgayDuong.getValue(), numberPicker_ThangDuong.getValue(), numberPicker_NamDuong.getValue());
    }

    private void onDivinationMinuteChanged(NumberPicker numberPicker_NgayDuong, NumberPicker numberPicker_ThangDuong, NumberPicker numberPicker_NamDuong, NumberPicker picker, int oldVal, int newVal) {
        // The minute can move the time into another lunar hour, so the summary is refreshed
        // together with the result.
        updateDivinationResult();
        fillLunarDetails(divinationDialog, numberPicker_NgayDuong.getValue(), numberPicker_ThangDuong.getValue(), numberPicker_NamDuong.getValue());
    }

    /**
     * Shows a fixed eight-line text and a spinner of divination titles. Selecting position i shows
     * DivinationTexts.getText(i), so the title list and the text lookup must keep the same order.
     * An empty selection clears the text.
     */
    private void setupPoemSpinner(Dialog dgDonQue) {
        TextView dsLoiBamQue = (TextView) dgDonQue.findViewById(R.id.tvHuutaikham);
        dsLoiBamQue.setText("Hưu tại Khảm\nSinh tại Cấn\nThương tại Chấn\nĐổ tại Tốn\nCảnh tại Ly\nTử tại Khôn\nKinh tại Đoài\nKhai tại Càn");
        Spinner sp = (Spinner) dgDonQue.findViewById(R.id.spinnerCatalog);
        String[] catalogs = DivinationTexts.getTitles().toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                dgDonQue.getContext(),
                android.R.layout.simple_spinner_dropdown_item, catalogs);
        sp.setAdapter(adapter);

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("tag", position + "/" + id);
                String text = DivinationTexts.getText(position);
                TextView dcnd = (TextView) dgDonQue.findViewById(R.id.tvNoiDungDonQue);
                dcnd.setText(text);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                TextView dcnd = (TextView) dgDonQue.findViewById(R.id.tvNoiDungDonQue);
                dcnd.setText("");
            }
        });
    }

    private void dismissMessage(View v) {
        messageDialog.dismiss();
    }

    private void dismissDivination(View v) {
        divinationDialog.dismiss();
    }

    private void dismissDayDialog(View v) {
        dayDialog.dismiss();
    }

    /**
     * Fills the day-detail dialog from one DayInfo: solar and lunar numbers, stem-branch names, a
     * good or bad day label, special bad days, six good hours, travel directions, a
     * DayFortuneTable entry, the solar term and sun longitude, the Truc section and an element
     * description. Each optional section has its own try block, so a failure hides or skips only
     * that section.
     */
    private void fillDayDetail(int day, int month, int year) {
        DayInfo d = new DayInfo(day, month, year);
        String duonglich = d.day + "/" + d.month + "/" + d.year;
        ((TextView) dayDialog.findViewById(R.id.tvContentname)).setText(duonglich);
        TextView tvDetailHHD = (TextView) dayDialog.findViewById(R.id.tvContentHoangHacDao);
        // The good-day label takes priority. A day that is neither good nor bad hides the label.
        if (d.isGoodDay()) {
            tvDetailHHD.setText("(*) Ngày Hoàng Đạo");
            tvDetailHHD.setTextColor(Color.BLUE);
            tvDetailHHD.setVisibility(View.VISIBLE);
        } else {
            if (d.isBadDay()) {
                tvDetailHHD.setText("(*) Ngày Hắc Đạo");
                tvDetailHHD.setTextColor(Color.BLACK);
                tvDetailHHD.setVisibility(View.VISIBLE);
            } else {
                tvDetailHHD.setVisibility(View.GONE);
            }
        }
        ((TextView) dayDialog.findViewById(R.id.tv_lvs_item_ngay_so)).setText(d.lunarDay + "");
        ((TextView) dayDialog.findViewById(R.id.tv_lvs_item_thang_so)).setText(d.lunarMonth + "");
        ((TextView) dayDialog.findViewById(R.id.tv_lvs_item_nam_so)).setText(d.lunarYear + "");
        ((TextView) dayDialog.findViewById(R.id.tv_lvs_item_ngay_text)).setText(d.getDayCanChi().getName());
        ((TextView) dayDialog.findViewById(R.id.tv_lvs_item_thang_text)).setText(d.getMonthCanChi().getName());
        ((TextView) dayDialog.findViewById(R.id.tv_lvs_item_nam_text)).setText(d.getYearCanChi().getName());
        // An empty string hides the whole special-bad-day group.
        String tendac = d.getSpecialBadDays();
        if (tendac.length() > 0) {
            ((TextView) dayDialog.findViewById(R.id.tvContentnameNGAYXAU)).setText(tendac);
            (dayDialog.findViewById(R.id.groupNgayxaudatbiet)).setVisibility(View.VISIBLE);
        } else {
            (dayDialog.findViewById(R.id.groupNgayxaudatbiet)).setVisibility(View.GONE);
        }
        // Good hours depend on the day's branch and the lunar month.
        List dshd = HourInfo.getGoodHours((d.getDayCanChi().branch), d.lunarMonth);
        // The six slots are filled only when exactly six hours come back. Any other count leaves
        // the layout's own text in place.
        if (dshd.size() == 6) {
            ((TextView) dayDialog.findViewById(R.id.tvContentHoangDao1)).setText((CharSequence) dshd.get(0));
            ((TextView) dayDialog.findViewById(R.id.tvContentHoangDao2)).setText((CharSequence) dshd.get(1));
            ((TextView) dayDialog.findViewById(R.id.tvContentHoangDao3)).setText((CharSequence) dshd.get(2));
            ((TextView) dayDialog.findViewById(R.id.tvContentHoangDao4)).setText((CharSequence) dshd.get(3));
            ((TextView) dayDialog.findViewById(R.id.tvContentHoangDao5)).setText((CharSequence) dshd.get(4));
            ((TextView) dayDialog.findViewById(R.id.tvContentHoangDao6)).setText((CharSequence) dshd.get(5));
        }
        // Directions are looked up from the day's stem together with its full stem-branch name.
        final String huongxuathanh = TravelDirection.getDirections((d.getDayCanChi().stem), d.getDayCanChi().getName());

        ((TextView) dayDialog.findViewById(R.id.tvContentnameHUONGXUATHANH))
                .setText(huongxuathanh);

        try {
            DayCycle thapnhi = new DayCycle();
            // getDayNumber is 1-based and the table is 0-based, so day number 1 reads entry 0. If
            // anything in this block throws, all five texts of the section are hidden.
            int set = thapnhi.getDayNumber(day, month, year);

            DayFortune thapnhitruc = DayFortuneTable.get(set - 1);

            ((TextView) dayDialog.findViewById(R.id.tvContentHeader))
                    .setText(thapnhitruc.getTitle());

            ((TextView) dayDialog.findViewById(R.id.tvContentNenlam))
                    .setText(thapnhitruc.getGoodFor());

            ((TextView) dayDialog.findViewById(R.id.tvContentKiengcu))
                    .setText(thapnhitruc.getAvoid());

            ((TextView) dayDialog.findViewById(R.id.tvContentNgoaile))
                    .setText(thapnhitruc.getExceptions());

            ((TextView) dayDialog.findViewById(R.id.tvContentVanTho))
                    .setText(thapnhitruc.getVerse());
        } catch (Exception e) {
            dayDialog.findViewById(R.id.tvContentHeader).setVisibility(View.GONE);
            dayDialog.findViewById(R.id.tvContentNenlam).setVisibility(View.GONE);
            dayDialog.findViewById(R.id.tvContentKiengcu).setVisibility(View.GONE);
            dayDialog.findViewById(R.id.tvContentNgoaile).setVisibility(View.GONE);
            dayDialog.findViewById(R.id.tvContentVanTho).setVisibility(View.GONE);
            e.printStackTrace();
        }
        // Stays -1 if getSunLongitude throws, and that -1 is still passed to Truc.getTruc below.
        double jdut = -1;
        try {
            // The term is judged from the longitude at 23:59 of the day. An empty name hides the
            // term group.
            jdut = SolarPosition.getSunLongitude(day, month, year, 23, 59);
            String tietkhi = SolarTerms.getTermName(jdut);
            if (tietkhi.equals("")) {
                dayDialog.findViewById(R.id.group_lvs_tietkhi).setVisibility(View.GONE);
            } else {
                ((TextView) dayDialog.findViewById(R.id.tvStrTietKhi)).setText(tietkhi);
            }

            // The displayed longitude takes its hour from selectedCalendar and its date from the
            // day passed in, with minute 0.
            double kinhdo = SolarPosition.getSunLongitude(day, month, year, selectedCalendar.get(Calendar.HOUR_OF_DAY), 0);

            // %.2f uses the default locale, so 285.4567 shows as 285.46° or, in a locale with
            // comma decimals, as 285,46°.
            String strKinhdo = String.format("%.2f", kinhdo) + "°";

            ((TextView) dayDialog.findViewById(R.id.tvStrTietKhi_Kinhdo)).setText(strKinhdo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The Truc name found here, from the DayInfo and jdut, is the key for the nature,
            // good-for, bad-for and birth texts that follow.
            String tructrang = Truc.getTruc(d, jdut);
            ((TextView) dayDialog.findViewById(R.id.tvTruc_ten))
                    .setText("Trực " + tructrang.toUpperCase());

            String stinhchat = "Tính chất Trực: " + Truc.getNature(tructrang);
            ((TextView) dayDialog.findViewById(R.id.tvTruc_tinhchat)).setText(stinhchat);

            String sNenLam = Truc.getGoodFor(tructrang);

            ((TextView) dayDialog.findViewById(R.id.tvTruc_tuvitot))
                    .setText(sNenLam);

            String sKiengLam = Truc.getBadFor(tructrang);
            ((TextView) dayDialog.findViewById(R.id.tvTruc_tuvixau))
                    .setText(sKiengLam);

            String sinhcon = Truc.getBirthMeaning(tructrang);
            ((TextView) dayDialog.findViewById(R.id.tvTruc_tuviSinhcon))
                    .setText("Sinh con ngày này: " + sinhcon);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The element group is made visible on success and hidden when describe throws.
            String nguhanh_thaybang = ElementInfo.describe(d.getDayCanChi());
            ((TextView) dayDialog.findViewById(R.id.tvStrNguHanh)).setText(nguhanh_thaybang);
            (dayDialog.findViewById(R.id.group_lvs_nguhanh)).setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            (dayDialog.findViewById(R.id.group_lvs_nguhanh)).setVisibility(View.GONE);
            ex.printStackTrace();
        }

    }

    /**
     * Shows the reminder note and fades it on a background thread. It returns at once when the
     * current layout has no note view.
     */
    private void showNoteFading() {

        View v = findViewById(R.id.tvLichNgayGhiChu);

        if (v == null) return;

        v.setVisibility(View.VISIBLE);

        // A plain thread drives the timing, and every view change is posted to handler so it runs
        // on the UI thread.
        Thread t = new Thread(() -> runNoteFadeOut());
        t.start();
    }

    /**
     * Posts alpha values to the UI thread every 100 ms, lowering alpha by 0.01 each time. The note
     * fades from 1.0 to below 0 in about 100 steps, roughly ten seconds, and is then hidden. An
     * interrupted sleep returns immediately and skips the hide.
     */
    private void runNoteFadeOut() {
        float alpha = 1.0f;
        while (true) {
            try {
                // Copied into an effectively final local because the lambda cannot capture the
                // changing alpha.
                float al = alpha;
                handler.post(() -> fadeNote(al));
                Thread.sleep(100);
            } catch (Exception ex) {
                return;
            }
            alpha = (float) (alpha - 0.01);
            if (alpha < 0f) break;
            try {
                // Stops early when the note can no longer be found, as after a switch to a layout
                // that lacks it.
                if (findViewById(R.id.tvLichNgayGhiChu) == null) break;
            } catch (Exception ex) {
                // keep fading.
            }
        }
        try {
            handler.post(() -> hideNote());
        } catch (Exception xe) {

        }
    }

    /**
     * The lookup happens on the UI thread when the runnable runs. If the note is gone, the
     * exception is caught.
     */
    private void hideNote() {
        try {
            findViewById(R.id.tvLichNgayGhiChu).setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    private void fadeNote(float v) {
        try {
            findViewById(R.id.tvLichNgayGhiChu).setAlpha(v);
        } catch (Exception e) {

        }
    }

    /**
     * Sets up the two-way converter. Solar pickers start at today, lunar pickers are filled from
     * today's conversion, and the leap checkbox appears only when the picked lunar month can be
     * leap. Solar changes convert to lunar through updateLunarDisplay, and lunar changes or the
     * leap box convert to solar through updateLunarDate. NumberPicker.setValue fires no change
     * listener, so filling one side never triggers the other.
     */
    private void openDayConverter() {
        screenName = "DOINGAY";
        setContentView(R.layout.activity_doingay_amduong);
        int color = AppSettings.getCustomColor(this);
        if (color != 0) {
            findViewById(R.id.lichbgimage).setBackgroundColor(color);
        } else {
            findViewById(R.id.lichbgimage).setBackgroundResource(backgroundRes);
        }
        bindMainButtons();

        final NumberPicker picknumber_NgayDuong = (NumberPicker) findViewById(R.id.picknumber_NgayDuong);
        final NumberPicker picknumber_ThangDuong = (NumberPicker) findViewById(R.id.picknumber_ThangDuong);
        final NumberPicker picknumber_NamDuong = (NumberPicker) findViewById(R.id.picknumber_NamDuong);
        picknumber_NgayDuong.setMinValue(1);
        // Starts from the cached today fields, not from selectedCalendar.
        picknumber_NgayDuong.setMaxValue(CalendarUtils.daysInMonth(todayMonth, todayYear));
        picknumber_NgayDuong.setWrapSelectorWheel(true);
        picknumber_NgayDuong.setValue(todayDay);
        picknumber_NgayDuong.setOnValueChangedListener((p, oldVal, newVal) -> onSolarDayChanged(picknumber_NgayDuong, picknumber_ThangDuong, picknumber_NamDuong, p, oldVal, newVal));

        picknumber_ThangDuong.setMinValue(1);
        picknumber_ThangDuong.setMaxValue(12);
        picknumber_ThangDuong.setWrapSelectorWheel(true);
        picknumber_ThangDuong.setValue(todayMonth);
        picknumber_ThangDuong.setOnValueChangedListener((p, oldVal, newVal) -> onSolarMonthChanged(picknumber_NgayDuong, picknumber_ThangDuong, picknumber_NamDuong, p, oldVal, newVal));

        picknumber_NamDuong.setMinValue(1900);
        picknumber_NamDuong.setMaxValue(2900);
        picknumber_NamDuong.setWrapSelectorWheel(false);
        picknumber_NamDuong.setValue(todayYear);
        picknumber_NamDuong.setOnValueChangedListener((p, oldVal, newVal) -> onSolarYearChanged(picknumber_NgayDuong, picknumber_ThangDuong, picknumber_NamDuong, p, oldVal, newVal));
        final NumberPicker picknumber_NgayAm = (NumberPicker) findViewById(R.id.picknumber_NgayAm);
        final NumberPicker picknumber_ThangAm = (NumberPicker) findViewById(R.id.picknumber_ThangAm);
        final NumberPicker picknumber_NamAm = (NumberPicker) findViewById(R.id.picknumber_NamAm);
        picknumber_NgayAm.setMinValue(1);
        // The lunar day always allows 30. When day 30 is chosen, updateLunarDate re-derives the
        // lunar side from the solar result.
        picknumber_NgayAm.setMaxValue(30);
        picknumber_NgayAm.setWrapSelectorWheel(true);
        picknumber_NgayAm.setOnValueChangedListener((p, oldVal, newVal) -> onLunarDayChanged(picknumber_NgayAm, picknumber_ThangAm, picknumber_NamAm, p, oldVal, newVal));

        picknumber_ThangAm.setMinValue(1);
        picknumber_ThangAm.setMaxValue(12);
        picknumber_ThangAm.setWrapSelectorWheel(true);
        picknumber_ThangAm.setOnValueChangedListener((p, oldVal, newVal) -> onLunarMonthChanged(picknumber_NgayAm, picknumber_ThangAm, picknumber_NamAm, p, oldVal, newVal));

        picknumber_NamAm.setMinValue(1900);
        picknumber_NamAm.setMaxValue(2900);
        picknumber_NamAm.setWrapSelectorWheel(false);
        picknumber_NamAm.setOnValueChangedListener((p, oldVal, newVal) -> onLunarYearChanged(picknumber_NgayAm, picknumber_ThangAm, picknumber_NamAm, p, oldVal, newVal));
        ((CheckBox) findViewById(R.id.cbAlThangNhuan)).setOnCheckedChangeListener((compoundButton, b) -> onLeapMonthToggled(picknumber_NgayAm, picknumber_ThangAm, picknumber_NamAm, compoundButton, b));
        // today
        updateLunarDisplay(todayDay, todayMonth, todayYear);
        Button bt_HomNay = (Button) findViewById(R.id.btChonXong);
        // Confirming opens the chosen solar date on the day page.
        bt_HomNay.setOnClickListener(v -> onConvertConfirmed(picknumber_NgayDuong, picknumber_ThangDuong, picknumber_NamDuong, v));
    }

    private void onSolarDayChanged(NumberPicker picknumber_NgayDuong,
                                   NumberPicker picknumber_ThangDuong,
                                   NumberPicker picknumber_NamDuong,
                                   NumberPicker p,
                                   int oldVal,
                                   int newVal) {
        // A day change keeps the month length, so it converts without adjusting the maximum.
        updateLunarDisplay(
                picknumber_NgayDuong.getValue(),
                picknumber_ThangDuong.getValue(),
                picknumber_NamDuong.getValue());
    }

    private void onSolarMonthChanged(NumberPicker picknumber_NgayDuong,
                                     NumberPicker picknumber_ThangDuong,
                                     NumberPicker picknumber_NamDuong,
                                     NumberPicker p,
                                     int oldVal,
                                     int newVal) {
        int day_in_month = CalendarUtils.daysInMonth(
                picknumber_ThangDuong.getValue(),
                picknumber_NamDuong.getValue());
        // If daysInMonth returns a smaller length, setMaxValue lowers the day to it before the
        // conversion reads the pickers.
        picknumber_NgayDuong.setMaxValue(day_in_month);
        updateLunarDisplay(
                picknumber_NgayDuong.getValue(),
                picknumber_ThangDuong.getValue(),
                picknumber_NamDuong.getValue());
    }

    private void onSolarYearChanged(NumberPicker picknumber_NgayDuong,
                                    NumberPicker picknumber_ThangDuong,
                                    NumberPicker picknumber_NamDuong,
                                    NumberPicker p,
                                    int oldVal,
                                    int newVal) {
        int day_in_month = CalendarUtils.daysInMonth(
                picknumber_ThangDuong.getValue(),
                picknumber_NamDuong.getValue());
        // Same clamp as for a month change, needed because a year change can alter a month's
        // length.
        picknumber_NgayDuong.setMaxValue(day_in_month);
        updateLunarDisplay(
                picknumber_NgayDuong.getValue(),
                picknumber_ThangDuong.getValue(),
                picknumber_NamDuong.getValue());
    }

    private void onLunarDayChanged(NumberPicker picknumber_NgayAm,
                                   NumberPicker picknumber_ThangAm,
                                   NumberPicker picknumber_NamAm,
                                   NumberPicker p,
                                   int oldVal,
                                   int newVal) {
        // update lunar for day.
        boolean nhuan = CalendarUtils.hasLeapMonth(
                picknumber_NgayAm.getValue(),
                picknumber_ThangAm.getValue(),
                picknumber_NamAm.getValue()
        );
        // INVISIBLE keeps the checkbox's space in the layout. A checked box counts only while a
        // leap month exists, so the leap flag passed on is 1 only when both hold.
        findViewById(R.id.cbAlThangNhuan).setVisibility(nhuan ? View.VISIBLE : View.INVISIBLE);
        // cập nhật lại bộ
        boolean ck = nhuan && ((CheckBox) findViewById(R.id.cbAlThangNhuan)).isChecked();
        updateLunarDate(
                picknumber_NgayAm.getValue(),
                picknumber_ThangAm.getValue(),
                picknumber_NamAm.getValue(),
                ck ? 1 : 0
        );
    }

    private void onLunarMonthChanged(NumberPicker picknumber_NgayAm,
                                     NumberPicker picknumber_ThangAm,
                                     NumberPicker picknumber_NamAm,
                                     NumberPicker p,
                                     int oldVal,
                                     int newVal) {
        // Same leap test as a day change, rerun because the month picker moved.
        boolean nhuan = CalendarUtils.hasLeapMonth(
                picknumber_NgayAm.getValue(),
                picknumber_ThangAm.getValue(),
                picknumber_NamAm.getValue()
        );
        findViewById(R.id.cbAlThangNhuan).setVisibility(nhuan ? View.VISIBLE : View.INVISIBLE);
        boolean ck = nhuan && ((CheckBox) findViewById(R.id.cbAlThangNhuan)).isChecked();
        updateLunarDate(
                picknumber_NgayAm.getValue(),
                picknumber_ThangAm.getValue(),
                picknumber_NamAm.getValue(),
                ck ? 1 : 0
        );
    }

    private void onLunarYearChanged(NumberPicker picknumber_NgayAm,
                                    NumberPicker picknumber_ThangAm,
                                    NumberPicker picknumber_NamAm,
                                    NumberPicker p,
                                    int oldVal,
                                    int newVal) {
        // Same leap test, rerun because a different year can have its leap month elsewhere.
        boolean nhuan = CalendarUtils.hasLeapMonth(
                picknumber_NgayAm.getValue(),
                picknumber_ThangAm.getValue(),
                picknumber_NamAm.getValue()
        );
        findViewById(R.id.cbAlThangNhuan).setVisibility(nhuan ? View.VISIBLE : View.INVISIBLE);
        boolean ck = nhuan && ((CheckBox) findViewById(R.id.cbAlThangNhuan)).isChecked();
        updateLunarDate(
                picknumber_NgayAm.getValue(),
                picknumber_ThangAm.getValue(),
                picknumber_NamAm.getValue(),
                ck ? 1 : 0
        );
    }

    /**
     * Uses the box state directly without rechecking hasLeapMonth. updateLunarDate tries the other
     * flag when the date does not exist.
     */
    private void onLeapMonthToggled(NumberPicker picknumber_NgayAm,
                                    NumberPicker picknumber_ThangAm,
                                    NumberPicker picknumber_NamAm,
                                    CompoundButton compoundButton,
                                    boolean b) {
        // cập nhật lại ngày duolng
        updateLunarDate(
                picknumber_NgayAm.getValue(),
                picknumber_ThangAm.getValue(),
                picknumber_NamAm.getValue(),
                b ? 1 : 0
        );
    }

    /**
     * The month is made 0-based for Calendar.set, and the day page then replaces the converter
     * layout.
     */
    private void onConvertConfirmed(NumberPicker picknumber_NgayDuong,
                                    NumberPicker picknumber_ThangDuong,
                                    NumberPicker picknumber_NamDuong,
                                    View v) {
        Log.d("a", "" + picknumber_NgayDuong.getValue() + "/" + picknumber_ThangDuong.getValue() + "/" + picknumber_NamDuong.getValue());
        selectedCalendar.set(picknumber_NamDuong.getValue(),
                picknumber_ThangDuong.getValue() - 1,
                picknumber_NgayDuong.getValue());
        showSolarDay(selectedCalendar);
    }

    /**
     * Names come from the solar pickers, not the lunar ones, so this must run after those pickers
     * hold the date. Index 0 is the day, 1 the month and 2 the year. When amlich_isleap is 1, the
     * month name gets the 「N」 mark.
     */
    private void updateLunarLabels(int amlich_isleap) {
        final NumberPicker picknumber_NgayDuong = (NumberPicker) findViewById(R.id.picknumber_NgayDuong);
        final NumberPicker picknumber_ThangDuong = (NumberPicker) findViewById(R.id.picknumber_ThangDuong);
        final NumberPicker picknumber_NamDuong = (NumberPicker) findViewById(R.id.picknumber_NamDuong);
        int day = picknumber_NgayDuong.getValue();
        int month = picknumber_ThangDuong.getValue();
        int year = picknumber_NamDuong.getValue();
        List ds = CanChi.forDate(day, month, year);
        CanChiName ngaycan = (CanChiName) ds.get(0);
        ((TextView) findViewById(R.id.tvAmlichText_Ngay)).setText(ngaycan.getName());
        CanChiName thangcan = (CanChiName) ds.get(1);
        ((TextView) findViewById(R.id.tvAmlichText_Thang)).setText(thangcan.getName()
                + (amlich_isleap == 1 ? "「N」" : ""));
        CanChiName namcan = (CanChiName) ds.get(2);
        ((TextView) findViewById(R.id.tvAmlichText_Nam)).setText(namcan.getName());
    }

    /**
     * Converts the picked lunar date to solar. A result whose day is 0 is treated as no such date,
     * and the other leap flag is tried, e.g. a leap flag of 1 with no matching leap month retries
     * with 0. The flag finally used is passed on for the labels.
     */
    private void updateLunarDate(int day, int month, int year, int leap_month) {

        Log.d("TAG", "ThayDoiNgayAm: " + day + "/" + month + "/" + year + "/" + leap_month);
        int[] d2s = LunarConverter.lunarToSolar(day, month, year, leap_month, 7);

        if (d2s[0] == 0) {
            // no such date with this leap flag, try the other one.
            int ls = leap_month == 1 ? 0 : 1;
            d2s = LunarConverter.lunarToSolar(day, month, year, ls, 7);
            leap_month = ls;
        }
        setSolarPickers(d2s[0], d2s[1], d2s[2], leap_month);

        // For day 30, or when both attempts gave day 0, the lunar pickers are reset from
        // converting the solar result back to lunar. They then show the lunar date that the
        // converter maps to.
        if (day == 30 || d2s[0] == 0) {
            int[] aas = LunarConverter.solarToLunar(
                    d2s[0], d2s[1], d2s[2], 7);
            setLunarPickers(aas[0], aas[1], aas[2], aas[3]);
        }

        // The converter button is marked after every lunar-driven change, even when the result is
        // today.
        highlightTodayButton((Button) findViewById(R.id.bt_DoiNgay));
    }

    /**
     * setValue fires no listener, so no conversion loop starts. updateLunarLabels then reads the
     * solar pickers.
     */
    private void setLunarPickers(int day, int month, int year, int nhuan) {
        final NumberPicker picknumber_NgayAm = (NumberPicker) findViewById(R.id.picknumber_NgayAm);
        final NumberPicker picknumber_ThangAm = (NumberPicker) findViewById(R.id.picknumber_ThangAm);
        final NumberPicker picknumber_NamAm = (NumberPicker) findViewById(R.id.picknumber_NamAm);
        picknumber_NgayAm.setValue(day);
        picknumber_ThangAm.setValue(month);
        picknumber_NamAm.setValue(year);
        updateLunarLabels(nhuan);
    }

    private void setSolarPickers(int day, int month, int year, int nhuan) {
        Log.d("TAG", "Doingay_SetNgayDuong: " + day + "/" + month + "/" + year);
        final NumberPicker picknumber_NgayDuong = (NumberPicker) findViewById(R.id.picknumber_NgayDuong);
        final NumberPicker picknumber_ThangDuong = (NumberPicker) findViewById(R.id.picknumber_ThangDuong);
        final NumberPicker picknumber_NamDuong = (NumberPicker) findViewById(R.id.picknumber_NamDuong);
        // The day maximum is set before the day value, so a day above the previous month's maximum
        // is not clamped. For example, moving from February to the 31st of another month keeps 31.
        picknumber_NgayDuong.setMaxValue(CalendarUtils.daysInMonth(month, year));
        picknumber_NgayDuong.setValue(day);
        picknumber_ThangDuong.setValue(month);
        picknumber_NamDuong.setValue(year);
        updateLunarLabels(nhuan);
    }


    /**
     * Converts the 0-based Calendar month to the 1-based month that showDayDetail expects.
     */
    private void onViewDetailsClicked(Calendar calendar, View v) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DATE);
        showDayDetail(d, m, y);
    }

    /**
     * Writes the lunar day, month and year, each followed by its stem-branch name on a second
     * line. It also writes the lunar hour name for the dialog's hour and minute pickers. It works
     * on any dialog with these view ids, and any error leaves the earlier texts unchanged.
     */
    private void fillLunarDetails(Dialog dialog, int day, int month, int year) {

        try {
            int[] amlich = LunarConverter.solarToLunar(day, month, year, 7);

            String ngay = amlich[0] + "\n" +
                    CanChi.forDay(day, month, year).getName();
            ((TextView) dialog.findViewById(R.id.tv_amlichview_ngay)).setText(ngay);

            String thang = amlich[1] + "\n" +
                    CanChi.forMonth(day, month, year).getName();
            ((TextView) dialog.findViewById(R.id.tv_amlichview_thang)).setText(thang);

            String nam = amlich[2] + "\n" +
                    CanChi.forYear(day, month, year).getName();
            ((TextView) dialog.findViewById(R.id.tv_amlichview_nam)).setText(nam);

            NumberPicker picknumber_Gio = (NumberPicker) dialog.findViewById(R.id.picknumber_Gio);
            NumberPicker picknumber_Phut = (NumberPicker) dialog.findViewById(R.id.picknumber_Phut);
            String lcCan = CanChi.forDay(day, month, year).stem;

            String chigio_ringio = ZodiacHourTable.INSTANCE.getHourName(picknumber_Gio.getValue(), picknumber_Phut.getValue(), lcCan, amlich[1]);

            ((TextView) dialog.findViewById(R.id.tv_amlichview_gioam)).setText(chigio_ringio);
        } catch (Exception ignored) {
            // no action here.
        }
    }

    /**
     * Turns a footer button into a red 10 sp return-to-today label. Nothing resets it on the same
     * layout, but each setContentView inflates a fresh button.
     */
    private void highlightTodayButton(Button v) {
        v.setText(">Hôm Nay<");
        v.setTextColor(Color.RED);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    /**
     * Hides the leap checkbox, because a solar-driven conversion gets its leap state from the
     * converter. It then fills the lunar pickers, passing index 3 of the result as the leap flag.
     * The converter button is highlighted only when the date differs from today.
     */
    private void updateLunarDisplay(int day, int month, int year) {
        CheckBox cbAlThangNhuan = (CheckBox) findViewById(R.id.cbAlThangNhuan);
        if (cbAlThangNhuan.getVisibility() != View.INVISIBLE) {
            cbAlThangNhuan.setVisibility(View.INVISIBLE);
        }

        int[] amlich = LunarConverter.solarToLunar(day, month, year, 7);

        setLunarPickers(amlich[0], amlich[1], amlich[2], amlich[3]);

        if ((year != todayYear) || (month != todayMonth) || (day != todayDay)) {
            highlightTodayButton((Button) findViewById(R.id.bt_DoiNgay));
        }
    }

    /**
     * Any DAY_OF_WEEK value outside Monday to Sunday gives an empty string.
     */
    private String weekdayName(Calendar c) {
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            return "Thứ Hai";
        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            return "Thứ Ba";
        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            return "Thứ Tư";
        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            return "Thứ Năm";
        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            return "Thứ Sáu";
        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            return "Thứ Bảy";
        } else if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return "Chủ Nhật";
        }
        return "";
    }


    /**
     * Only ad-free users and unloaded ads are filtered here. How often an ad actually shows is
     * left to AdManager.showAdIfDue.
     */
    public void showAdIfReady() {
        if (isAdFree()) return;
        if (adManager.isReady()) {
            adManager.showAdIfDue();
        }
    }

    /**
     * Same two-step store open as rateApp, except that only ActivityNotFoundException triggers the
     * web fallback. Any other failure from the first start propagates to the caller.
     */
    public void openStoreListing() {
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getApplicationContext().getPackageName())));
            } catch (Exception ex) {
                // no action here.
            }
        }
    }

    /**
     * Copies the text to the clipboard, ignoring failures, then always opens the share chooser. An
     * exception from startActivity is not caught here.
     */
    public void shareText(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } catch (Exception ex) {
            // no action here.
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, "Chia sẻ ứng dụng qua:"));
    }

    /**
     * Skips ad-free users and layouts without an adView. Load errors only log.
     */
    public void loadBannerAd() {
        if (isAdFree()) return;
        try {
            AdView av = (AdView) findViewById(R.id.adView);
            if (av == null) return;
            AdRequest adRequest = new AdRequest.Builder().build();
            av.loadAd(adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as loadBannerAd, but for a view supplied by the caller.
     */
    public void loadAd(AdView v) {
        if (isAdFree()) return;
        if (v == null) return;
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            v.loadAd(adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the android.content ClipboardManager.setText, then confirms with a long toast.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(text);
        Toast.makeText(getApplicationContext(), "Đã copy xong.",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Each call builds a new dialog and replaces messageDialog, so the close button always
     * dismisses the latest one.
     */
    public void showMessageDialog(String header, String content) {
        messageDialog = new Dialog(this);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setCancelable(true);
        messageDialog.setContentView(R.layout.dialog_message);
        ImageButton btnDismiss = (ImageButton) messageDialog.findViewById(R.id.ibtclosedialog);
        btnDismiss.setOnClickListener(v -> dismissMessage(v));
        TextView tvHeader = (TextView) messageDialog.findViewById(R.id.dialogHeader);
        tvHeader.setText(header);
        TextView tvContent = (TextView) messageDialog.findViewById(R.id.dialogContent);
        tvContent.setText(content);
        messageDialog.show();
    }

    /**
     * Also serves as the fallback when showSolarDay fails. bindMainButtons is wrapped in a try
     * here, so a binding failure still lets the list appear.
     */
    public void openUtilities() {

        if (utilityScreen == null) {
            utilityScreen = new UtilityScreen(this);
        }

        screenName = "TIENICH";
        setContentView(R.layout.activity_tienich);
        int color = AppSettings.getCustomColor(this);
        if (color != 0) {
            findViewById(R.id.lichbgimage).setBackgroundColor(color);
        } else {
            findViewById(R.id.lichbgimage).setBackgroundResource(backgroundRes);
        }
        try {
            bindMainButtons();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List anh_va_title = UtilityItems.getAll();
        final UtilityAdapter adapter = new UtilityAdapter(this, anh_va_title);

        ListView lv = (ListView) findViewById(R.id.listview);

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UtilityItem t = ((UtilityItem) adapterView.getAdapter().getItem(i));
                screenName = "TIENICH_CHITIET";
                utilityScreen.showDetail(t);
            }
        });
    }

    /**
     * Product id for ad removal. As an instance field initializer it is set at construction,
     * before onCreate passes it to PurchaseManager, even though it is declared further down.
     */
    private final String inAppSku = "lichviettruyenthong.inapp";

    /**
     * Draws a Monday-first 6 × 7 grid for monthCalendar's month. It finds the weekday of the 1st,
     * steps back to the preceding Monday, then fills 42 consecutive days. Each cell shows the
     * solar day, the lunar day, a quality star and a border for outside, today or normal days, and
     * a tap opens the day details. bindDayViews must run first because the lists hold views of
     * this layout.
     */
    public void showMonthView() {

        screenName = "LICHTHANG";
        setContentView(R.layout.activity_lichthang);
        bindMainButtons();
        int color = AppSettings.getCustomColor(this);
        if (color != 0) {
            findViewById(R.id.lichbgimage).setBackgroundColor(color);
        } else {
            findViewById(R.id.lichbgimage).setBackgroundResource(backgroundRes);
        }
        bindDayViews();

        int monthNum = monthCalendar.get(Calendar.MONTH);
        int displayedMonth = monthNum + 1;
        int yearNum = monthCalendar.get(Calendar.YEAR);

        ((TextView) findViewById(R.id.lichthangheader)).setText("Tháng " + displayedMonth + "/" + yearNum);

        // A fresh Calendar set to the 1st, so monthCalendar is never moved while the grid is
        // walked.
        Calendar lich = Calendar.getInstance();
        lich.set(Calendar.YEAR, yearNum);
        lich.set(Calendar.MONTH, monthNum);
        lich.set(Calendar.DAY_OF_MONTH, 1);

        int firstDayOffset = 0;

        // The offset counts days back from the 1st to Monday. If the 1st is a Wednesday the offset
        // is 2, and the grid starts on the Monday two days earlier, in the previous month.
        if (lich.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            firstDayOffset = 0;
        } else if (lich.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            firstDayOffset = 1;
        } else if (lich.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            firstDayOffset = 2;
        } else if (lich.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            firstDayOffset = 3;
        } else if (lich.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            firstDayOffset = 4;
        } else if (lich.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            firstDayOffset = 5;
        } else if (lich.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            firstDayOffset = 6;
        }

        if (firstDayOffset > 0)
            lich.add(Calendar.DAY_OF_YEAR, -firstDayOffset);

        // 42 cells always cover the month, since at most 6 leading days plus 31 days makes 37.
        for (int k = 0; k < 42; k++) {

            int y = lich.get(Calendar.YEAR);
            final int m = lich.get(Calendar.MONTH) + 1;
            final int d = lich.get(Calendar.DAY_OF_MONTH);

            ((TextView) solarDayViews.get(k)).setText("" + d);
            int[] lunar = LunarConverter.solarToLunar(d, m, y, 7);

            // The first day of a lunar month shows day/month, e.g. 1/8. Other days show only the
            // day number.
            if (lunar[0] == 1) {
                ((TextView) lunarDayViews.get(k)).setText("" + lunar[0] + "/" + lunar[1]);
            } else {
                ((TextView) lunarDayViews.get(k)).setText("" + lunar[0]);
            }

            // Cells outside the displayed month get the dimmed border and fixed text sizes; cells
            // inside it get the today border or the normal border. m is the cell's month.
            if (m != displayedMonth) {
                ((RelativeLayout) cellViews.get(k)).setBackgroundResource(R.drawable.bg_border_lichthang_item_out);
                ((TextView) solarDayViews.get(k)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                ((TextView) lunarDayViews.get(k)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            } else {
                // A cell outside the displayed month never gets the today border, even when it is
                // today.
                if (m == todayMonth && d == todayDay && y == todayYear) {
                    ((RelativeLayout) cellViews.get(k)).setBackgroundResource(R.drawable.bg_border_lichthang_item_today);
                } else {
                    ((RelativeLayout) cellViews.get(k)).setBackgroundResource(R.drawable.bg_border_lichthang_item);
                }
            }

            // Flag "10" gives a yellow star, "01" a grey star, and any other value clears the
            // image.
            String str_hoangdao = DayQuality.getFlag(d, m, y, lunar[1]);
            if (str_hoangdao.equals("10")) {
                ((ImageView) starViews.get(k)).setBackgroundResource(R.drawable.star_yellow);
            } else if (str_hoangdao.equals("01")) {
                ((ImageView) starViews.get(k)).setBackgroundResource(R.drawable.star_grey);
            } else {
                ((ImageView) starViews.get(k)).setBackgroundResource(0);
            }

            // Advanced before the listeners are created. The listeners capture d, m and y read
            // earlier, so each cell opens its own date.
            lich.add(Calendar.DAY_OF_YEAR, 1);

            TextView tv_sl = ((TextView) solarDayViews.get(k));
            TextView tv_al = ((TextView) lunarDayViews.get(k));
            RelativeLayout rllich = (RelativeLayout) cellViews.get(k);

            tv_sl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDayDetail(d, m, y);
                }
            });
            tv_al.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDayDetail(d, m, y);
                }
            });
            rllich.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDayDetail(d, m, y);
                }
            });
        }

        ((ImageButton) findViewById(R.id.BackMonth)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                previousMonth();
            }
        });

        ((ImageButton) findViewById(R.id.NextMonth)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextMonth();
            }
        });

        // Copies for the header listener, which opens the month picker preset to the month shown.
        final int m = displayedMonth;
        final int y = yearNum;

        ((TextView) findViewById(R.id.lichthangheader)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showMonthPicker(m, y);
            }
        });

        // The month footer button is highlighted whenever the grid is not on the current month.
        if ((yearNum != todayYear) || (displayedMonth != todayMonth)) {
            highlightTodayButton((Button) findViewById(R.id.bt_LichThang));
        }

    }

    /**
     * Picks only the month and year. Confirming stores picker month 5 as Calendar month 4 on day 1
     * of monthCalendar and rebuilds the grid. The today button moves only the pickers.
     */
    private void showMonthPicker(int month, int year) {
        dateDialog = new Dialog(this);
        dateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateDialog.setCancelable(true);
        dateDialog.setContentView(R.layout.dialog_chonthang);

        final NumberPicker monthPicker = (NumberPicker) dateDialog.findViewById(R.id.picknumber_Thang);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setWrapSelectorWheel(true);
        monthPicker.setValue(month);

        final NumberPicker yearPicker = (NumberPicker) dateDialog.findViewById(R.id.picknumber_Nam);

        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2999);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(year);

        Button homnay = (Button) dateDialog.findViewById(R.id.btHomNay);
        homnay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                monthPicker.setValue(todayMonth);
                yearPicker.setValue(todayYear);
            }
        });
        // btChonXong
        Button chonxong = (Button) dateDialog.findViewById(R.id.btChonXong);

        chonxong.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int m = monthPicker.getValue() - 1;
                int y = yearPicker.getValue();
                monthCalendar.set(y, m, 1);
                dateDialog.dismiss();
                showMonthView();
            }
        });
        dateDialog.show();

    }

    /**
     * Rebuilds the four lists from the current layout in cell order 1 to 42, so index k in each
     * list is the same grid position. It is called on every showMonthView, because setContentView
     * creates new views each time.
     */
    private void bindDayViews() {
        solarDayViews = new ArrayList<TextView>();
        solarDayViews.add((TextView) findViewById(R.id.duonglich1));
        solarDayViews.add((TextView) findViewById(R.id.duonglich2));
        solarDayViews.add((TextView) findViewById(R.id.duonglich3));
        solarDayViews.add((TextView) findViewById(R.id.duonglich4));
        solarDayViews.add((TextView) findViewById(R.id.duonglich5));
        solarDayViews.add((TextView) findViewById(R.id.duonglich6));
        solarDayViews.add((TextView) findViewById(R.id.duonglich7));
        solarDayViews.add((TextView) findViewById(R.id.duonglich8));
        solarDayViews.add((TextView) findViewById(R.id.duonglich9));
        solarDayViews.add((TextView) findViewById(R.id.duonglich10));
        solarDayViews.add((TextView) findViewById(R.id.duonglich11));
        solarDayViews.add((TextView) findViewById(R.id.duonglich12));
        solarDayViews.add((TextView) findViewById(R.id.duonglich13));
        solarDayViews.add((TextView) findViewById(R.id.duonglich14));
        solarDayViews.add((TextView) findViewById(R.id.duonglich15));
        solarDayViews.add((TextView) findViewById(R.id.duonglich16));
        solarDayViews.add((TextView) findViewById(R.id.duonglich17));
        solarDayViews.add((TextView) findViewById(R.id.duonglich18));
        solarDayViews.add((TextView) findViewById(R.id.duonglich19));
        solarDayViews.add((TextView) findViewById(R.id.duonglich20));
        solarDayViews.add((TextView) findViewById(R.id.duonglich21));
        solarDayViews.add((TextView) findViewById(R.id.duonglich22));
        solarDayViews.add((TextView) findViewById(R.id.duonglich23));
        solarDayViews.add((TextView) findViewById(R.id.duonglich24));
        solarDayViews.add((TextView) findViewById(R.id.duonglich25));
        solarDayViews.add((TextView) findViewById(R.id.duonglich26));
        solarDayViews.add((TextView) findViewById(R.id.duonglich27));
        solarDayViews.add((TextView) findViewById(R.id.duonglich28));
        solarDayViews.add((TextView) findViewById(R.id.duonglich29));
        solarDayViews.add((TextView) findViewById(R.id.duonglich30));
        solarDayViews.add((TextView) findViewById(R.id.duonglich31));
        solarDayViews.add((TextView) findViewById(R.id.duonglich32));
        solarDayViews.add((TextView) findViewById(R.id.duonglich33));
        solarDayViews.add((TextView) findViewById(R.id.duonglich34));
        solarDayViews.add((TextView) findViewById(R.id.duonglich35));
        solarDayViews.add((TextView) findViewById(R.id.duonglich36));
        solarDayViews.add((TextView) findViewById(R.id.duonglich37));
        solarDayViews.add((TextView) findViewById(R.id.duonglich38));
        solarDayViews.add((TextView) findViewById(R.id.duonglich39));
        solarDayViews.add((TextView) findViewById(R.id.duonglich40));
        solarDayViews.add((TextView) findViewById(R.id.duonglich41));
        solarDayViews.add((TextView) findViewById(R.id.duonglich42));
        lunarDayViews = new ArrayList<TextView>();
        lunarDayViews.add((TextView) findViewById(R.id.amlich1));
        lunarDayViews.add((TextView) findViewById(R.id.amlich2));
        lunarDayViews.add((TextView) findViewById(R.id.amlich3));
        lunarDayViews.add((TextView) findViewById(R.id.amlich4));
        lunarDayViews.add((TextView) findViewById(R.id.amlich5));
        lunarDayViews.add((TextView) findViewById(R.id.amlich6));
        lunarDayViews.add((TextView) findViewById(R.id.amlich7));
        lunarDayViews.add((TextView) findViewById(R.id.amlich8));
        lunarDayViews.add((TextView) findViewById(R.id.amlich9));
        lunarDayViews.add((TextView) findViewById(R.id.amlich10));
        lunarDayViews.add((TextView) findViewById(R.id.amlich11));
        lunarDayViews.add((TextView) findViewById(R.id.amlich12));
        lunarDayViews.add((TextView) findViewById(R.id.amlich13));
        lunarDayViews.add((TextView) findViewById(R.id.amlich14));
        lunarDayViews.add((TextView) findViewById(R.id.amlich15));
        lunarDayViews.add((TextView) findViewById(R.id.amlich16));
        lunarDayViews.add((TextView) findViewById(R.id.amlich17));
        lunarDayViews.add((TextView) findViewById(R.id.amlich18));
        lunarDayViews.add((TextView) findViewById(R.id.amlich19));
        lunarDayViews.add((TextView) findViewById(R.id.amlich20));
        lunarDayViews.add((TextView) findViewById(R.id.amlich21));
        lunarDayViews.add((TextView) findViewById(R.id.amlich22));
        lunarDayViews.add((TextView) findViewById(R.id.amlich23));
        lunarDayViews.add((TextView) findViewById(R.id.amlich24));
        lunarDayViews.add((TextView) findViewById(R.id.amlich25));
        lunarDayViews.add((TextView) findViewById(R.id.amlich26));
        lunarDayViews.add((TextView) findViewById(R.id.amlich27));
        lunarDayViews.add((TextView) findViewById(R.id.amlich28));
        lunarDayViews.add((TextView) findViewById(R.id.amlich29));
        lunarDayViews.add((TextView) findViewById(R.id.amlich30));
        lunarDayViews.add((TextView) findViewById(R.id.amlich31));
        lunarDayViews.add((TextView) findViewById(R.id.amlich32));
        lunarDayViews.add((TextView) findViewById(R.id.amlich33));
        lunarDayViews.add((TextView) findViewById(R.id.amlich34));
        lunarDayViews.add((TextView) findViewById(R.id.amlich35));
        lunarDayViews.add((TextView) findViewById(R.id.amlich36));
        lunarDayViews.add((TextView) findViewById(R.id.amlich37));
        lunarDayViews.add((TextView) findViewById(R.id.amlich38));
        lunarDayViews.add((TextView) findViewById(R.id.amlich39));
        lunarDayViews.add((TextView) findViewById(R.id.amlich40));
        lunarDayViews.add((TextView) findViewById(R.id.amlich41));
        lunarDayViews.add((TextView) findViewById(R.id.amlich42));
        cellViews = new ArrayList<RelativeLayout>();
        cellViews.add((RelativeLayout) findViewById(R.id.ibg1));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg2));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg3));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg4));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg5));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg6));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg7));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg8));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg9));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg10));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg11));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg12));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg13));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg14));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg15));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg16));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg17));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg18));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg19));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg20));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg21));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg22));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg23));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg24));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg25));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg26));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg27));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg28));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg29));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg30));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg31));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg32));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg33));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg34));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg35));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg36));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg37));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg38));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg39));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg40));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg41));
        cellViews.add((RelativeLayout) findViewById(R.id.ibg42));
        starViews = new ArrayList<ImageView>();
        starViews.add((ImageView) findViewById(R.id.hoangdao1));
        starViews.add((ImageView) findViewById(R.id.hoangdao2));
        starViews.add((ImageView) findViewById(R.id.hoangdao3));
        starViews.add((ImageView) findViewById(R.id.hoangdao4));
        starViews.add((ImageView) findViewById(R.id.hoangdao5));
        starViews.add((ImageView) findViewById(R.id.hoangdao6));
        starViews.add((ImageView) findViewById(R.id.hoangdao7));
        starViews.add((ImageView) findViewById(R.id.hoangdao8));
        starViews.add((ImageView) findViewById(R.id.hoangdao9));
        starViews.add((ImageView) findViewById(R.id.hoangdao10));
        starViews.add((ImageView) findViewById(R.id.hoangdao11));
        starViews.add((ImageView) findViewById(R.id.hoangdao12));
        starViews.add((ImageView) findViewById(R.id.hoangdao13));
        starViews.add((ImageView) findViewById(R.id.hoangdao14));
        starViews.add((ImageView) findViewById(R.id.hoangdao15));
        starViews.add((ImageView) findViewById(R.id.hoangdao16));
        starViews.add((ImageView) findViewById(R.id.hoangdao17));
        starViews.add((ImageView) findViewById(R.id.hoangdao18));
        starViews.add((ImageView) findViewById(R.id.hoangdao19));
        starViews.add((ImageView) findViewById(R.id.hoangdao20));
        starViews.add((ImageView) findViewById(R.id.hoangdao21));
        starViews.add((ImageView) findViewById(R.id.hoangdao22));
        starViews.add((ImageView) findViewById(R.id.hoangdao23));
        starViews.add((ImageView) findViewById(R.id.hoangdao24));
        starViews.add((ImageView) findViewById(R.id.hoangdao25));
        starViews.add((ImageView) findViewById(R.id.hoangdao26));
        starViews.add((ImageView) findViewById(R.id.hoangdao27));
        starViews.add((ImageView) findViewById(R.id.hoangdao28));
        starViews.add((ImageView) findViewById(R.id.hoangdao29));
        starViews.add((ImageView) findViewById(R.id.hoangdao30));
        starViews.add((ImageView) findViewById(R.id.hoangdao31));
        starViews.add((ImageView) findViewById(R.id.hoangdao32));
        starViews.add((ImageView) findViewById(R.id.hoangdao33));
        starViews.add((ImageView) findViewById(R.id.hoangdao34));
        starViews.add((ImageView) findViewById(R.id.hoangdao35));
        starViews.add((ImageView) findViewById(R.id.hoangdao36));
        starViews.add((ImageView) findViewById(R.id.hoangdao37));
        starViews.add((ImageView) findViewById(R.id.hoangdao38));
        starViews.add((ImageView) findViewById(R.id.hoangdao39));
        starViews.add((ImageView) findViewById(R.id.hoangdao40));
        starViews.add((ImageView) findViewById(R.id.hoangdao41));
        starViews.add((ImageView) findViewById(R.id.hoangdao42));

    }

}
