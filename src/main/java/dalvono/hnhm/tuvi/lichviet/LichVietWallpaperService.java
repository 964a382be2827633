/*
 * Draws a live wallpaper showing today's solar date, weekday, lunar day and month, can-chi names
 * for the day, month and year, the current time with its zodiac hour name and range, and either a
 * special-day text or a quote. The service's onCreate reads the background choice from shared
 * preferences into two static fields, which drawBackground reads on every frame. Each
 * WallpaperEngine drives its own redraw loop: visibility changes post or cancel drawRunnable, and
 * drawFrame paints one frame and then re-posts the runnable sixty seconds later while the engine
 * is active. Inside drawFrame the canvas width selects one of four size tiers, and each tier calls
 * a matching drawDate and drawInfo pair after the background.
 */
package dalvono.hnhm.tuvi.lichviet;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import app.calendar.WeekdayFormatter;

import holidays.SpecialDays;

import lunar.HourInfo;
import lunar.LunarConverter;
import lunar.CanChiName;
import lunar.CanChi;
import lunar.ZodiacHourTable;

import quotes.Quotes;

import java.util.Calendar;

/**
 * Every engine created here reads the same two static background fields, so all running engines
 * share one background setting.
 */
public class LichVietWallpaperService extends WallpaperService {
    /**
     * The custom background colour as an ARGB int. Zero is the marker drawBackground uses for
     * "draw the daily bitmap", so a stored colour whose int value is 0 also gives the bitmap
     * rather than a plain fill.
     */
    public static int backgroundColor = 0;
    /**
     * True when the stored colour type is "DEFAULT" or no type is stored. While true,
     * backgroundColor is ignored and the daily bitmap is drawn.
     */
    public static boolean useDefaultBackground=true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are read once, when the service is created, not once per frame. Later edits
        // reach the wallpaper only when these static fields are assigned again.
        SharedPreferences prefs = getSharedPreferences("DALVONO2021", MODE_PRIVATE);
        backgroundColor = prefs.getInt("BG_CUSTOMCOLOR", 0);
        String bgColorType=prefs.getString("BG_TYPE_OF_COLOR","DEFAULT");
        // The default passed to getString means a missing key counts as "DEFAULT", so a fresh
        // install starts with the bitmap background.
        useDefaultBackground=bgColorType.equals("DEFAULT");
    }

    @Override
    public Engine onCreateEngine() {
        // Each call builds a separate engine with its own Handler, runnable and active flag. Only
        // the static background fields are shared between engines.
        return new WallpaperEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One wallpaper instance. The framework's surface and visibility callbacks start and stop a
     * once-a-minute redraw, and drawFrame does all of the painting.
     */
    class WallpaperEngine extends Engine {

        /**
         * The no-argument Handler binds to the looper of the thread that constructs the engine, so
         * every drawRunnable execution, and the drawFrame it calls, runs on that thread.
         */
        private final Handler handler = new Handler();
        /**
         * A single runnable instance is kept so that removeCallbacks can find and cancel the
         * pending redraw.
         */
        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {

                drawFrame();

            }
        };
        /**
         * Builds the base text paint used by the drawInfo methods: black, centred, fill-and-stroke
         * with a 1px stroke and a small gray shadow. Callers then override the colour and
         * sometimes the shadow. fontStyle is a Typeface style constant such as Typeface.NORMAL.
         */
        private Paint createPaint(int fontSize, int fontStyle){
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(fontSize);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setShadowLayer(1f, 1f, 1f, Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, fontStyle));
            return paint;
        }
        /**
         * Picks a background image by day of month and decodes it from resources on every call,
         * with no caching between frames.
         */
        private Bitmap loadDailyBitmap(){
            Calendar cal = Calendar.getInstance();
            int day=cal.get(Calendar.DAY_OF_MONTH);


            // The index is the day of the month modulo the array length, so images repeat through
            // the month. For example, with 10 images, day 23 maps to index 3 and days 10, 20 and
            // 30 map to index 0. With more than 31 images, the entries past index 31 are never
            // chosen.
            int bgResourceValue=MainActivity.backgroundImages[day%MainActivity.backgroundImages.length];
            Bitmap bitmap= BitmapFactory.decodeResource(getResources(), bgResourceValue);
            return bitmap;
        }
        /**
         * Chooses between the daily bitmap and a flat colour. A zero colour, whether forced by the
         * default mode or stored as 0, selects the bitmap.
         */
        private void drawBackground(Canvas canvas){
            int bgColor=0;
            if(useDefaultBackground){
                bgColor=0;
            } else {
                bgColor=backgroundColor;
            }
            System.out.println("LoadColorNumber = " + bgColor);
            if(bgColor==0){
                Bitmap bitmap=loadDailyBitmap();

                // The bitmap is stretched to exactly the canvas width and height, ignoring its
                // aspect ratio, with filtering on. A new scaled copy is created on each frame.
                canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(),
                        canvas.getHeight(), true), 0, 0, null);
            } else {
                // drawColor fills the whole canvas, replacing the black fill drawFrame laid down
                // first. A translucent colour is blended over that black.
                canvas.drawColor(bgColor);
            }
        }
        /**
         * Upper half of the layout for canvases wider than 1080px, drawn with one reused Paint.
         * Each block sets colour, size and typeface before drawing, while the stroke style and
         * centre alignment carry over from the first block. For a 1440×3040 canvas, y is 1520: the
         * day number sits at 860, the month and year at 150, the weekday at 760+380+100=1240, and
         * the special line at 1770.
         */
        private void drawDateXLarge(Canvas canvas){
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            // Calendar.DATE and DAY_OF_MONTH are the same field, so strDate is the same number as
            // day.
            int day=cal.get(Calendar.DATE);
            String strDate = cal.get(Calendar.DAY_OF_MONTH) + "";
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setTextSize(450);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setShadowLayer(5f, 10f, 10f, Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            int x = canvas.getWidth() / 2;
            int y = canvas.getHeight() / 2;
            // Baselines are measured from the top edge, so y/2 + 100 puts the big day number a
            // quarter of the way down, plus 100px.
            canvas.drawText(strDate, x, y/2 + 100, paint);

            String strDate1 = "Tháng " + month + "/" + year;

            // The shadow is replaced here, but the 2px fill-and-stroke style from the day number
            // stays on this paint for every later block.
            paint.setColor(Color.BLUE);
            paint.setTextSize(90);
            paint.setShadowLayer(5f, 5f, 5f, Color.GRAY);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            x = canvas.getWidth() / 2;
            canvas.drawText(strDate1, x, 150, paint);


            // Any weekday name other than the exact literal "Chủ Nhật" is drawn blue. That single
            // name is drawn red.
            String dayOfWeekName= WeekdayFormatter.getWeekdayName(cal);
            paint.setColor(Color.BLUE);
            if(dayOfWeekName.equals("Chủ Nhật")){
                paint.setColor(Color.RED);
            }
            paint.setTextSize(180);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            x = canvas.getWidth() / 2;
            canvas.drawText(dayOfWeekName, x, y/2 + y /4 + 100, paint);

            y = canvas.getHeight() / 2;

            // The converter returns an array, of which only index 0, used as the lunar day, and
            // index 1, used as the lunar month, are read here.
            int[] lunarDate = LunarConverter.solarToLunar(day, month, year, 7.0);
            int lunardate = lunarDate[0];
            int lunarmonth = lunarDate[1];
            // The lookup takes both the solar and the lunar day and month, and a null result means
            // no entry for today.
            String specialDayInfo= SpecialDays.getSpecialDayInfo(day,month,lunardate,lunarmonth);
            if(specialDayInfo!=null) {
                paint.setColor(Color.RED);
            } else {
                // When there is no special day, a quote fills the same slot in blue, while a
                // special-day text is drawn red. Either way, something is always drawn on this
                // line.
                specialDayInfo=Quotes.getMessage(45);
                paint.setColor(Color.BLUE);
            }
            paint.setTextSize(53);

            // x is still half the width from the weekday block, so the text is centred. drawText
            // draws one unwrapped line, so a long text runs past both edges.
            canvas.drawText(specialDayInfo, x, y + 250, paint);

        }
        /**
         * The same layout and positions as drawDateXLarge with smaller text (300, 60, 140 and
         * 45px), used for widths from 769 to 1080. Changes to placement need to be made in all
         * four drawDate methods.
         */
        private void drawDateLarge(Canvas canvas){
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day=cal.get(Calendar.DATE);
            String strDate = cal.get(Calendar.DAY_OF_MONTH) + "";
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setTextSize(300);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setShadowLayer(5f, 10f, 10f, Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            int x = canvas.getWidth() / 2;
            int y = canvas.getHeight() / 2;
            canvas.drawText(strDate, x, y/2 + 100, paint);



            String strDate1 = "Tháng " + month + "/" + year;

            paint.setColor(Color.BLUE);
            paint.setTextSize(60);
            paint.setShadowLayer(5f, 5f, 5f, Color.GRAY);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            x = canvas.getWidth() / 2;
            canvas.drawText(strDate1, x, 150, paint);


            String dayOfWeekName= WeekdayFormatter.getWeekdayName(cal);
            paint.setColor(Color.BLUE);
            if(dayOfWeekName.equals("Chủ Nhật")){
                paint.setColor(Color.RED);
            }
            paint.setTextSize(140);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            x = canvas.getWidth() / 2;
            canvas.drawText(dayOfWeekName, x, y/2 + y /4 + 100, paint);

            y = canvas.getHeight() / 2;

            int[] lunarDate = LunarConverter.solarToLunar(day, month, year, 7.0);
            int lunardate = lunarDate[0];
            int lunarmonth = lunarDate[1];
            String specialDayInfo= SpecialDays.getSpecialDayInfo(day,month,lunardate,lunarmonth);
            if(specialDayInfo!=null) {
                paint.setColor(Color.RED);
            } else {
                specialDayInfo=Quotes.getMessage(45);
                paint.setColor(Color.BLUE);
            }
            paint.setTextSize(45);

            canvas.drawText(specialDayInfo, x, y + 250, paint);

        }
        /**
         * Lower part of the layout for widths above 1080, arranged around y = three quarters of
         * the height. The centre column stacks the lunar day and month with labels and a dashed
         * divider, the right column holds the can-chi names, and the left column holds the clock,
         * hour name and hour range. For 1440×3040, y=2280, the centre x is 720, the right x is
         * 720+360+50=1130 and the left x is 310.
         */
        private void drawInfoXLarge(Canvas canvas){
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day=cal.get(Calendar.DATE);

            int hour=cal.get(Calendar.HOUR_OF_DAY);
            int minute=cal.get(Calendar.MINUTE);

            int[] lunarDate = LunarConverter.solarToLunar(day, month, year, 7.0);
            int lunardate = lunarDate[0];
            int lunarmonth = lunarDate[1];
            int x=0;
            int y=0;

            Paint labelPaint=createPaint(40,Typeface.NORMAL);
            labelPaint.setColor(Color.GRAY);

            Paint datePaint=createPaint(40,Typeface.NORMAL);
            datePaint.setColor(Color.GRAY);

            Paint monthPaint=createPaint(40,Typeface.NORMAL);
            monthPaint.setColor(Color.GRAY);



            x = canvas.getWidth() / 2;
            y = canvas.getHeight() / 2;
            // Integer halving twice: a height of 3040 gives 1520, then 1520+760=2280.
            y = y + y / 2;
            // The dashes at y+50 fall between the lunar day at y+10 and the lunar month at y+240,
            // like a fraction bar. The "Ngày" label sits above it at y-140 and "Tháng" at y+100.
            canvas.drawText("----------", x, y + 50, labelPaint);



            canvas.drawText("Ngày", x, y - 140, datePaint);
            canvas.drawText("Tháng", x, y + 100, monthPaint);


            Paint lunarDatePaint = createPaint(160,Typeface.NORMAL);
            lunarDatePaint.setColor(Color.MAGENTA);
            canvas.drawText("" + lunardate, x, y + 10, lunarDatePaint);

            Paint lunarMonthPaint = createPaint(160,Typeface.NORMAL);
            lunarMonthPaint.setColor(Color.BLUE);
            canvas.drawText("" + lunarmonth, x, y + 240, lunarMonthPaint);




            Paint lunarDateNamePaint = createPaint(60,Typeface.NORMAL);
            lunarDateNamePaint.setColor(Color.BLUE);
            lunarDateNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);

            Paint lunarMonthNamePaint = createPaint(60,Typeface.NORMAL);
            lunarMonthNamePaint.setColor(Color.BLUE);
            lunarMonthNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);

            Paint lunarYearNamePaint = createPaint(60,Typeface.NORMAL);
            lunarYearNamePaint.setColor(Color.BLUE);
            lunarYearNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);


            // The day's can-chi object is kept because its name is drawn and its stem also feeds
            // the zodiac hour lookup below.
            CanChiName dayCanChi = CanChi.forDay(day, month, year);

            String lunarDateName = "Ngày " + dayCanChi.getName();
            String lunarMonthName= "Tháng " + CanChi.forMonth(day, month, year).getName();
            String lunarYearName = "Năm " + CanChi.forYear(day, month, year).getName();

            x = canvas.getWidth() / 2;
            // With a width of 1440: 720, then 720+360=1080, then +50 gives 1130 for the right
            // column.
            x = x + x / 2;
            x=x+50;
            // ascent() is negative, so subtracting (descent+ascent)/2 lowers the baseline until
            // the text's vertical centre sits on y+50. For example, with ascent -50 and descent 10
            // the offset is +20 and the baseline lands at y+70. The day and year names use fixed
            // offsets instead.
            canvas.drawText(lunarMonthName, x, y + 50 - ((lunarMonthNamePaint.descent() + lunarMonthNamePaint.ascent()) / 2),lunarMonthNamePaint);
            canvas.drawText(lunarDateName, x, y-50, lunarDateNamePaint);
            canvas.drawText(lunarYearName, x, y+184, lunarYearNamePaint);


            Paint hourNamePaint = createPaint(60,Typeface.NORMAL);
            hourNamePaint.setColor(Color.BLUE);
            hourNamePaint.setShadowLayer(5f, 5f, 5f, Color.GRAY);

            Paint hourInfoNamePaint = createPaint(50,Typeface.NORMAL);
            hourInfoNamePaint.setColor(Color.DKGRAY);
            hourInfoNamePaint.setShadowLayer(5f, 5f, 5f, Color.GRAY);

            Paint hourLabelPaint = createPaint(100,Typeface.NORMAL);
            hourLabelPaint.setShadowLayer(3f, 3f, 3f, Color.GRAY);
            hourLabelPaint.setColor(Color.BLUE);



            // Minutes are zero-padded and hours are not, so 9:05 prints as "9:05" and 14:30 as
            // "14:30". Hours run 0..23.
            String strHour=""+hour+":"+(minute<10?("0"+minute):minute);

            // The hour label is derived from the current time, the stem of today's day can-chi
            // and the lunar month.
            String  strHourLabel= ZodiacHourTable.INSTANCE.getHourName(hour,minute,dayCanChi.stem,lunarmonth);

            // getHourName's result must contain at least one space. Its second word is what
            // HourInfo.getHourRange receives, and a one-word label throws ArrayIndexOutOfBoundsException
            // here, which ends the frame before the hour column is drawn.
            String hourLabelWords[]=strHourLabel.split("\\ ");

            // The range comes from the second word of the hour label together with the lunar
            // month, and is shown wrapped in parentheses.
            String strHourRange = HourInfo.getHourRange(hourLabelWords[1],lunarmonth);
            strHourRange = "(" +strHourRange+")";
            // The hour column sits on the left side
            x = canvas.getWidth() / 4 - 50;
            // From top to bottom, the left column draws the clock at y-20, the "Giờ" name at y+90
            // and the range at y+170, all centred on x.
            canvas.drawText(strHour, x, y - 20, hourLabelPaint);
            canvas.drawText("Giờ " + strHourLabel, x, y + 90, hourNamePaint);
            canvas.drawText(strHourRange, x, y + 170, hourInfoNamePaint);

        }
        /**
         * The same structure as drawInfoXLarge for widths 769 to 1080, with smaller fonts and
         * tighter vertical offsets: labels at y-110 and y+85, and the lunar month at y+210. The
         * column x positions are computed the same way.
         */
        private void drawInfoLarge(Canvas canvas){
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day=cal.get(Calendar.DATE);

            int hour=cal.get(Calendar.HOUR_OF_DAY);
            int minute=cal.get(Calendar.MINUTE);

            int[] lunarDate = LunarConverter.solarToLunar(day, month, year, 7.0);
            int lunardate = lunarDate[0];
            int lunarmonth = lunarDate[1];
            int x=0;
            int y=0;

            Paint labelPaint=createPaint(30,Typeface.NORMAL);
            labelPaint.setColor(Color.GRAY);

            Paint datePaint=createPaint(30,Typeface.NORMAL);
            datePaint.setColor(Color.GRAY);

            Paint monthPaint=createPaint(30,Typeface.NORMAL);
            monthPaint.setColor(Color.GRAY);



            x = canvas.getWidth() / 2;
            y = canvas.getHeight() / 2;
            y = y + y / 2;
            canvas.drawText("----------", x, y + 50, labelPaint);



            canvas.drawText("Ngày", x, y - 110, datePaint);
            canvas.drawText("Tháng", x, y + 85, monthPaint);


            Paint lunarDatePaint = createPaint(140,Typeface.NORMAL);
            lunarDatePaint.setColor(Color.MAGENTA);
            canvas.drawText("" + lunardate, x, y + 10, lunarDatePaint);

            Paint lunarMonthPaint = createPaint(130,Typeface.NORMAL);
            lunarMonthPaint.setColor(Color.BLUE);
            canvas.drawText("" + lunarmonth, x, y + 210, lunarMonthPaint);




            Paint lunarDateNamePaint = createPaint(45,Typeface.NORMAL);
            lunarDateNamePaint.setColor(Color.BLUE);
            lunarDateNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);

            Paint lunarMonthNamePaint = createPaint(45,Typeface.NORMAL);
            lunarMonthNamePaint.setColor(Color.BLUE);
            lunarMonthNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);

            Paint lunarYearNamePaint = createPaint(45,Typeface.NORMAL);
            lunarYearNamePaint.setColor(Color.BLUE);
            lunarYearNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);


            CanChiName dayCanChi = CanChi.forDay(day, month, year);

            String lunarDateName = "Ngày " + dayCanChi.getName();
            String lunarMonthName= "Tháng " + CanChi.forMonth(day, month, year).getName();
            String lunarYearName = "Năm " + CanChi.forYear(day, month, year).getName();

            x = canvas.getWidth() / 2;
            x = x + x / 2;
            x=x+50;
            canvas.drawText(lunarMonthName, x, y + 50 - ((lunarMonthNamePaint.descent() + lunarMonthNamePaint.ascent()) / 2),lunarMonthNamePaint);
            canvas.drawText(lunarDateName, x, y-50, lunarDateNamePaint);
            canvas.drawText(lunarYearName, x, y+184, lunarYearNamePaint);


            Paint hourNamePaint = createPaint(45,Typeface.NORMAL);
            hourNamePaint.setColor(Color.BLUE);
            hourNamePaint.setShadowLayer(5f, 5f, 5f, Color.GRAY);

            Paint hourInfoNamePaint = createPaint(45,Typeface.NORMAL);
            hourInfoNamePaint.setColor(Color.DKGRAY);
            hourInfoNamePaint.setShadowLayer(5f, 5f, 5f, Color.GRAY);

            Paint hourLabelPaint = createPaint(80,Typeface.NORMAL);
            hourLabelPaint.setShadowLayer(3f, 3f, 3f, Color.GRAY);
            hourLabelPaint.setColor(Color.BLUE);



            String strHour=""+hour+":"+(minute<10?("0"+minute):minute);

            String  strHourLabel= ZodiacHourTable.INSTANCE.getHourName(hour,minute,dayCanChi.stem,lunarmonth);

            // Same rule as in drawInfoXLarge: the label needs a second space-separated word for
            // hourLabelWords[1].
            String hourLabelWords[]=strHourLabel.split("\\ ");

            String strHourRange = HourInfo.getHourRange(hourLabelWords[1],lunarmonth);
            strHourRange = "(" +strHourRange+")";
            // The hour column sits on the left side
            x = canvas.getWidth() / 4 - 50;
            canvas.drawText(strHour, x, y - 20, hourLabelPaint);
            canvas.drawText("Giờ " + strHourLabel, x, y + 90, hourNamePaint);
            canvas.drawText(strHourRange, x, y + 170, hourInfoNamePaint);

        }
        /**
         * Compact version for widths up to 480. The divider sits on y itself, the right column is
         * offset by 25 rather than 50, and the month name is centred on y rather than y+50. For
         * 480×800: y=600, the centre x is 240, the right x is 360+25=385 and the left x is
         * 120-25=95.
         */
        private void drawInfoSmall(Canvas canvas){
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day=cal.get(Calendar.DATE);

            int hour=cal.get(Calendar.HOUR_OF_DAY);
            int minute=cal.get(Calendar.MINUTE);

            int[] lunarDate = LunarConverter.solarToLunar(day, month, year, 7.0);
            int lunardate = lunarDate[0];
            int lunarmonth = lunarDate[1];
            int x=0;
            int y=0;

            Paint labelPaint=createPaint(16,Typeface.NORMAL);
            labelPaint.setColor(Color.GRAY);
            labelPaint.setShadowLayer(1f, 1f, 1f, Color.GRAY);

            Paint datePaint=createPaint(16,Typeface.NORMAL);
            datePaint.setColor(Color.GRAY);
            datePaint.setShadowLayer(1f, 1f, 1f, Color.GRAY);

            Paint monthPaint=createPaint(16,Typeface.NORMAL);
            monthPaint.setColor(Color.GRAY);
            monthPaint.setShadowLayer(1f, 1f, 1f, Color.GRAY);



            x = canvas.getWidth() / 2;
            y = canvas.getHeight() / 2;
            y = y + y / 2;
            // Unlike the two larger tiers, the divider is drawn at y with no offset, and the lunar
            // day (y-25) and month (y+80) are placed around it.
            canvas.drawText("----------", x, y, labelPaint);



            canvas.drawText("Ngày", x, y - 80, datePaint);
            canvas.drawText("Tháng", x, y + 25, monthPaint);


            Paint lunarDatePaint = createPaint(60,Typeface.NORMAL);
            lunarDatePaint.setColor(Color.MAGENTA);
            canvas.drawText("" + lunardate, x, y - 25, lunarDatePaint);

            Paint lunarMonthPaint = createPaint(60,Typeface.NORMAL);
            lunarMonthPaint.setColor(Color.BLUE);
            canvas.drawText("" + lunarmonth, x, y + 80, lunarMonthPaint);




            Paint lunarDateNamePaint = createPaint(22,Typeface.NORMAL);
            lunarDateNamePaint.setColor(Color.BLUE);
            lunarDateNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);

            Paint lunarMonthNamePaint = createPaint(22,Typeface.NORMAL);
            lunarMonthNamePaint.setColor(Color.BLUE);
            lunarMonthNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);

            Paint lunarYearNamePaint = createPaint(22,Typeface.NORMAL);
            lunarYearNamePaint.setColor(Color.BLUE);
            lunarYearNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);


            CanChiName dayCanChi = CanChi.forDay(day, month, year);

            String lunarDateName = "Ngày " + dayCanChi.getName();
            String lunarMonthName= "Tháng " + CanChi.forMonth(day, month, year).getName();
            String lunarYearName = "Năm " + CanChi.forYear(day, month, year).getName();

            x = canvas.getWidth() / 2;
            x = x + x / 2;
            x=x+25;
            // This centres the month name vertically on y, the same line as the divider, with the
            // day name 50px above and the year name 70px below.
            canvas.drawText(lunarMonthName, x, y - ((lunarMonthNamePaint.descent() + lunarMonthNamePaint.ascent()) / 2),lunarMonthNamePaint);
            canvas.drawText(lunarDateName, x, y-50, lunarDateNamePaint);
            canvas.drawText(lunarYearName, x, y+70, lunarYearNamePaint);


            Paint hourNamePaint = createPaint(20,Typeface.NORMAL);
            hourNamePaint.setColor(Color.BLUE);
            hourNamePaint.setShadowLayer(5f, 5f, 5f, Color.GRAY);

            Paint hourInfoNamePaint = createPaint(20,Typeface.NORMAL);
            hourInfoNamePaint.setColor(Color.DKGRAY);
            hourInfoNamePaint.setShadowLayer(5f, 5f, 5f, Color.GRAY);

            Paint hourLabelPaint = createPaint(50,Typeface.NORMAL);
            hourLabelPaint.setShadowLayer(3f, 3f, 3f, Color.GRAY);
            hourLabelPaint.setColor(Color.BLUE);



            String strHour=""+hour+":"+(minute<10?("0"+minute):minute);

            String  strHourLabel= ZodiacHourTable.INSTANCE.getHourName(hour,minute,dayCanChi.stem,lunarmonth);

            // The label must split into at least two words, or indexing hourLabelWords[1] throws.
            String hourLabelWords[]=strHourLabel.split("\\ ");

            String strHourRange = HourInfo.getHourRange(hourLabelWords[1],lunarmonth);
            strHourRange = "(" +strHourRange+")";
            // The hour column sits on the left side
            x = canvas.getWidth() / 4 - 25;
            // The clock is placed above y and the hour name and range below it, with offsets
            // fitted to the 50px and 20px fonts used here.
            canvas.drawText(strHour, x, y - 35, hourLabelPaint);
            canvas.drawText("Giờ " + strHourLabel, x, y + 20, hourNamePaint);
            canvas.drawText(strHourRange, x, y + 60, hourInfoNamePaint);

        }
        /**
         * Medium tier, for widths 481 to 768. It keeps the small tier's geometry (divider on y,
         * 25px column offsets) with larger fonts, and the lunar day and month at y-25 and y+90.
         */
        private void drawInfoMedium(Canvas canvas){
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day=cal.get(Calendar.DATE);

            int hour=cal.get(Calendar.HOUR_OF_DAY);
            int minute=cal.get(Calendar.MINUTE);

            int[] lunarDate = LunarConverter.solarToLunar(day, month, year, 7.0);
            int lunardate = lunarDate[0];
            int lunarmonth = lunarDate[1];
            int x=0;
            int y=0;

            Paint labelPaint=createPaint(20,Typeface.NORMAL);
            labelPaint.setColor(Color.GRAY);

            Paint datePaint=createPaint(20,Typeface.NORMAL);
            datePaint.setColor(Color.GRAY);

            Paint monthPaint=createPaint(20,Typeface.NORMAL);
            monthPaint.setColor(Color.GRAY);



            x = canvas.getWidth() / 2;
            y = canvas.getHeight() / 2;
            y = y + y / 2;
            canvas.drawText("----------", x, y, labelPaint);



            canvas.drawText("Ngày", x, y - 90, datePaint);
            canvas.drawText("Tháng", x, y+25, monthPaint);


            Paint lunarDatePaint = createPaint(70,Typeface.NORMAL);
            lunarDatePaint.setColor(Color.MAGENTA);
            canvas.drawText("" + lunardate, x, y - 25, lunarDatePaint);

            Paint lunarMonthPaint = createPaint(70,Typeface.NORMAL);
            lunarMonthPaint.setColor(Color.BLUE);
            canvas.drawText("" + lunarmonth, x, y + 90, lunarMonthPaint);




            Paint lunarDateNamePaint = createPaint(35,Typeface.NORMAL);
            lunarDateNamePaint.setColor(Color.BLUE);
            lunarDateNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);

            Paint lunarMonthNamePaint = createPaint(35,Typeface.NORMAL);
            lunarMonthNamePaint.setColor(Color.BLUE);
            lunarMonthNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);

            Paint lunarYearNamePaint = createPaint(35,Typeface.NORMAL);
            lunarYearNamePaint.setColor(Color.BLUE);
            lunarYearNamePaint.setShadowLayer(2f, 2f, 2f, Color.GRAY);


            CanChiName dayCanChi = CanChi.forDay(day, month, year);

            String lunarDateName = "Ngày " + dayCanChi.getName();
            String lunarMonthName= "Tháng " + CanChi.forMonth(day, month, year).getName();
            String lunarYearName = "Năm " + CanChi.forYear(day, month, year).getName();

            x = canvas.getWidth() / 2;
            x = x + x / 2;
            x=x+25;
            canvas.drawText(lunarMonthName, x, y - ((lunarMonthNamePaint.descent() + lunarMonthNamePaint.ascent()) / 2),lunarMonthNamePaint);
            canvas.drawText(lunarDateName, x, y-50, lunarDateNamePaint);
            canvas.drawText(lunarYearName, x, y+70, lunarYearNamePaint);


            Paint hourNamePaint = createPaint(30,Typeface.NORMAL);
            hourNamePaint.setColor(Color.BLUE);
            hourNamePaint.setShadowLayer(5f, 5f, 5f, Color.GRAY);

            Paint hourInfoNamePaint = createPaint(30,Typeface.NORMAL);
            hourInfoNamePaint.setColor(Color.DKGRAY);
            hourInfoNamePaint.setShadowLayer(5f, 5f, 5f, Color.GRAY);

            Paint hourLabelPaint = createPaint(70,Typeface.NORMAL);
            hourLabelPaint.setShadowLayer(3f, 3f, 3f, Color.GRAY);
            hourLabelPaint.setColor(Color.BLUE);



            String strHour=""+hour+":"+(minute<10?("0"+minute):minute);

            String  strHourLabel= ZodiacHourTable.INSTANCE.getHourName(hour,minute,dayCanChi.stem,lunarmonth);

            // The label must split into at least two words, or indexing hourLabelWords[1] throws.
            String hourLabelWords[]=strHourLabel.split("\\ ");

            String strHourRange = HourInfo.getHourRange(hourLabelWords[1],lunarmonth);
            strHourRange = "(" +strHourRange+")";
            // The hour column sits on the left side
            x = canvas.getWidth() / 4 - 25;
            // Offsets are widened slightly from the small tier to fit the 70px clock and 30px hour
            // text.
            canvas.drawText(strHour, x, y - 40, hourLabelPaint);
            canvas.drawText("Giờ " + strHourLabel, x, y + 10, hourNamePaint);
            canvas.drawText(strHourRange, x, y + 70, hourInfoNamePaint);

        }
        /**
         * Upper half for widths up to 480, with the big day number at y/2+50, month and year at
         * 80, weekday at y/2+y/4+50 and the special line at y+80. For 480×800, y=400, so these
         * land at 250, 80, 350 and 480.
         */
        private void drawDateSmall(Canvas canvas){
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day=cal.get(Calendar.DATE);
            String strDate = cal.get(Calendar.DAY_OF_MONTH) + "";
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setTextSize(160);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setShadowLayer(5f, 10f, 10f, Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            int x = canvas.getWidth() / 2;
            int y = canvas.getHeight() / 2;
            canvas.drawText(strDate, x, y/2 + 50, paint);

            String strDate1 = "Tháng " + month + "/" + year;

            paint.setColor(Color.BLUE);
            paint.setTextSize(30);
            paint.setShadowLayer(5f, 5f, 5f, Color.GRAY);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            x = canvas.getWidth() / 2;
            canvas.drawText(strDate1, x, 80, paint);


            String dayOfWeekName= WeekdayFormatter.getWeekdayName(cal);
            paint.setColor(Color.BLUE);
            if(dayOfWeekName.equals("Chủ Nhật")){
                paint.setColor(Color.RED);
            }
            paint.setTextSize(60);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            x = canvas.getWidth() / 2;
            canvas.drawText(dayOfWeekName, x, y/2 + y /4 + 50, paint);

            y = canvas.getHeight() / 2;

            int[] lunarDate = LunarConverter.solarToLunar(day, month, year, 7.0);
            int lunardate = lunarDate[0];
            int lunarmonth = lunarDate[1];
            String specialDayInfo= SpecialDays.getSpecialDayInfo(day,month,lunardate,lunarmonth);
            if(specialDayInfo!=null) {
                paint.setColor(Color.RED);
            } else {
                specialDayInfo=Quotes.getMessage(45);
                paint.setColor(Color.BLUE);
            }
            paint.setTextSize(20);

            canvas.drawText(specialDayInfo, x, y + 80, paint);

        }
        /**
         * Upper half for widths 481 to 768. It uses the same positions as drawDateSmall except the
         * month and year line at 90, with sizes 200, 40, 80 and 23px.
         */
        private void drawDateMedium(Canvas canvas){
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day=cal.get(Calendar.DATE);
            String strDate = cal.get(Calendar.DAY_OF_MONTH) + "";
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setTextSize(200);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setShadowLayer(5f, 10f, 10f, Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            int x = canvas.getWidth() / 2;
            int y = canvas.getHeight() / 2;
            canvas.drawText(strDate, x, y/2 + 50, paint);



            String strDate1 = "Tháng " + month + "/" + year;

            paint.setColor(Color.BLUE);
            paint.setTextSize(40);
            paint.setShadowLayer(5f, 5f, 5f, Color.GRAY);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            x = canvas.getWidth() / 2;
            canvas.drawText(strDate1, x, 90, paint);


            String dayOfWeekName= WeekdayFormatter.getWeekdayName(cal);
            paint.setColor(Color.BLUE);
            if(dayOfWeekName.equals("Chủ Nhật")){
                paint.setColor(Color.RED);
            }
            paint.setTextSize(80);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            x = canvas.getWidth() / 2;
            canvas.drawText(dayOfWeekName, x, y/2 + y /4 + 50, paint);

            y = canvas.getHeight() / 2;

            int[] lunarDate = LunarConverter.solarToLunar(day, month, year, 7.0);
            int lunardate = lunarDate[0];
            int lunarmonth = lunarDate[1];
            String specialDayInfo= SpecialDays.getSpecialDayInfo(day,month,lunardate,lunarmonth);
            if(specialDayInfo!=null) {
                paint.setColor(Color.RED);
            } else {
                specialDayInfo=Quotes.getMessage(45);
                paint.setColor(Color.BLUE);
            }
            paint.setTextSize(23);

            canvas.drawText(specialDayInfo, x, y + 80, paint);

        }



        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

        }

        /**
         * Starts true, is set by every visibility change and is cleared when the surface is
         * destroyed. drawFrame checks it only to decide whether to queue the next minute's redraw.
         */
        private boolean active = true;

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            Log.d("TAG", "onOffsetsChanged: .");

            try {
                drawFrame();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            active = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.active = visible;
            if (visible) {
                handler.post(drawRunnable);
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }

        /**
         * Paints one complete frame and schedules the next. It must run on the handler's thread,
         * because the runnable posted below calls it from there.
         */
        void drawFrame() {
            Canvas canvas = null;

            SurfaceHolder holder = getSurfaceHolder();
            try {
                // lockCanvas can return null when the surface is not ready. In that case the
                // drawColor call throws, the inner catch prints the exception, and the null check
                // below skips all drawing.
                canvas = holder.lockCanvas();
                try {
                    // A black fill goes down first, and drawBackground then covers it with either
                    // the full-size bitmap or a flat colour.
                    canvas.drawColor(Color.BLACK);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                if (canvas != null) {
                    // The background must be drawn before the text blocks, since each later draw
                    // paints over what is already there.
                    drawBackground(canvas);
                    // Layout sizes are chosen by the canvas width
                    if(canvas.getWidth()<=480){
                        // Tier examples: a width of 480 uses the small methods, 720 the medium,
                        // 1080 the large and 1440 the extra-large. Only the width is tested, so
                        // the height never affects which tier is used.
                        drawDateSmall(canvas);
                        drawInfoSmall(canvas);
                    } else if(canvas.getWidth()<=768){
                        drawDateMedium(canvas);
                        drawInfoMedium(canvas);
                    } else if(canvas.getWidth()<=1080){
                        drawDateLarge(canvas);
                        drawInfoLarge(canvas);
                    } else {
                        drawDateXLarge(canvas);
                        drawInfoXLarge(canvas);
                    }
                }
            } finally {
                // In the finally block, the canvas is released even when a draw method throws, so
                // the surface is not left locked. It is posted only when lockCanvas actually
                // returned one.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Removing before re-posting keeps a single pending redraw, even when this frame came
            // from onOffsetsChanged while a timed one was already queued.
            handler.removeCallbacks(drawRunnable);
            if (active) {
                // The next frame is 60,000 ms after this one, not on the minute boundary, so the
                // displayed time can trail the clock by up to a minute.
                handler.postDelayed(drawRunnable, 1000 * 60);
            }
        }
    }
}
