package com.zalbemex.burn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.models.ConfigurationsModel;
import com.zalbemex.burn.models.CustomAddModel;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.models.WidgetsModel;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class Utility {
    /** The server's date-time form, e.g. 2026-12-18T18:30:00. */
    public static final String SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public static boolean isValueNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Starts a request task on the thread pool; its result reaches the caller on the main thread. */
    public static void execute(AsyncTask<Void, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static String getResourcesString(Context context, @StringRes int resId) {
        return context.getString(resId);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int convertDpToPixel(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static Typeface font(Context context, String file) {
        Typeface typeface = TYPEFACES.get(file);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
            TYPEFACES.put(file, typeface);
        }
        return typeface;
    }

    public static Typeface getOswaldLight(Context context) {
        return font(context, "Oswald-Light.ttf");
    }

    public static Typeface getOswaldRegular(Context context) {
        return font(context, "Oswald-Regular.ttf");
    }

    public static Typeface getOswaldBold(Context context) {
        return font(context, "Oswald-Bold.ttf");
    }

    public static Typeface getFontAwesomeWebFont(Context context) {
        return font(context, "fontawesome-webfont.ttf");
    }

    public static Typeface setTypeFace_fm(Context context) {
        return getFontAwesomeWebFont(context);
    }

    public static Typeface getMaterialIconsRegular(Context context) {
        return font(context, "MaterialIcons-Regular.ttf");
    }

    public static Typeface getMoonIcons(Context context) {
        return font(context, "icomoon.ttf");
    }

    public static Typeface getSimpleLineIcons(Context context) {
        return font(context, "Simple-Line-Icons.ttf");
    }

    public static Typeface getThemeIcons(Context context) {
        return font(context, "theme-icons.ttf");
    }

    /** A message dialog with one OK button. */
    public static void showCustomOKOnlyDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.alert_dialog_ok, null).show();
    }

    public static void showCustomOKOnlyDialog(Context context, @StringRes int messageRes) {
        showCustomOKOnlyDialog(context, context.getString(messageRes));
    }

    /** A dialog that can't be dismissed; its only button runs the listener. */
    public static void showCustomNonDismissableDialog(Context context, String message, final View.OnClickListener onOk) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.alert_dialog_ok, (dialog, which) -> onOk.onClick(null)).show();
    }

    /** Builds, without showing, the "no internet" dialog that leads to the device's settings. */
    public static Dialog showSettingDialog(final Context context, String message, String title, int type) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.settings, (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
                .setNegativeButton(R.string.cancel, null).create();
    }

    /** Moves the focus and the keyboard to the field that is wrong. */
    public static void requestFocusError(EditText field, Activity activity) {
        field.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isWidgetThere(ConfigurationsModel configurationsModel, String widgetId) {
        if (configurationsModel == null || configurationsModel.getWidgetsModels() == null) {
            return false;
        }
        for (WidgetsModel widget : configurationsModel.getWidgetsModels()) {
            if (widgetId.equalsIgnoreCase(widget.getWidget_id())) {
                return true;
            }
        }
        return false;
    }

    /** Shows the fragment in the host's container and keeps the one before it on the back stack. */
    public static void navigateDashBoardFragment(Fragment fragment, String tag, @Nullable Bundle bundle, FragmentActivity host) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public static Date parseServerDate(String dateTime) {
        try {
            return new SimpleDateFormat(SERVER_DATE_TIME, Locale.US).parse(dateTime);
        } catch (ParseException e) {
            Timber.e(e, "Unreadable date %s", dateTime);
            return null;
        }
    }

    /** True when the locally stored class starts before the server's next class. */
    public static boolean isNextClassIsBefore(String serverNextStart, String localFirstStart) {
        Date server = parseServerDate(serverNextStart);
        Date local = parseServerDate(localFirstStart);
        return server != null && local != null && local.before(server);
    }

    /** The length of a class, e.g. "45 MIN" or "1 HR 15 MIN". */
    public static String getDuration(String start, String end) {
        Date from = parseServerDate(start);
        Date to = parseServerDate(end);
        if (from == null || to == null) {
            return "";
        }
        long minutes = TimeUnit.MILLISECONDS.toMinutes(to.getTime() - from.getTime());
        if (minutes < 60) {
            return minutes + " MIN";
        }
        return (minutes / 60) + " HR" + (minutes % 60 == 0 ? "" : " " + (minutes % 60) + " MIN");
    }

    /** A date's "yyyy-MM-dd" (a birthdate, a workout's start) as the member reads it, e.g. 05/12/1990. */
    public static String editDOB(String date) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The date part ("yyyy-MM-dd") of a server birthdate, as the birthday field shows and sends it. */
    public static String setTimeyy(String birthdate) {
        return birthdate.length() > 10 ? birthdate.substring(0, 10) : birthdate;
    }

    /** Colours a switch's thumb and track. */
    public static void checkedModeUI(@ColorInt int color, Switch toggle) {
        toggle.setThumbTintList(ColorStateList.valueOf(color));
        toggle.setTrackTintList(ColorStateList.valueOf(color));
    }

    /** A date picker that writes the chosen day into the field as "yyyy-MM-dd". */
    public static void showDateOfBirthDialog(Context context, String title, final EditText field) {
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(field.getText().toString()));
        } catch (ParseException e) {
            day.add(Calendar.YEAR, -30);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) ->
                field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.setTitle(title);
        dialog.show();
    }

    /** A list to pick from; the chosen item is written into the field. */
    public static void showSpinnerDialog(Context context, String title, final ArrayList<String> items, final EditText field) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> field.setText(items.get(which))).show();
    }

    /** A whole number with its thousands grouped, e.g. "12345" as "12,345". */
    public static String covertWordToPrice(String value) {
        return covertWordToPriceInThousands(value);
    }

    /** The activities a custom workout can be, with their icons, tiles and MET values. */
    public static ArrayList<CustomAddModel> getCustomAddModelListData() {
        ArrayList<CustomAddModel> activities = new ArrayList<>();
        activities.add(new CustomAddModel("Running", "0029", R.drawable.custom_tile_red, 9.8));
        activities.add(new CustomAddModel("Cycling", "0021", R.drawable.custom_tile_blue, 7.5));
        activities.add(new CustomAddModel("Walking", "0030", R.drawable.custom_tile_green, 3.5));
        activities.add(new CustomAddModel("Swimming", "0031", R.drawable.custom_tile_blue, 6.0));
        activities.add(new CustomAddModel("Rowing", "0032", R.drawable.custom_tile_green, 7.0));
        activities.add(new CustomAddModel("Yoga", "0033", R.drawable.custom_tile_yellow, 2.5));
        activities.add(new CustomAddModel("Strength Training", "0034", R.drawable.custom_tile_red, 5.0));
        activities.add(new CustomAddModel("Hiking", "0035", R.drawable.custom_tile_yellow, 6.0));
        return activities;
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Today as 12/18/2026. */
    public static String getCurrentDateBySlash() {
        return today("MM/dd/yyyy");
    }

    /** Today as 2026-12-18. */
    public static String getCurrentDateByYear() {
        return getCurrentDate();
    }

    /** Now in the server's date-time form. */
    public static String getTodayDateFormat() {
        return today(SERVER_DATE_TIME);
    }

    /**
     * A dialog of the given layout: the message in its txt_dialog_message, the title (if any) in the
     * view titleId, and one button that runs the listener and closes it.
     */
    public static void showStyledDialog(Context context, String message, boolean cancelable, @Nullable String title,
                                        View.OnClickListener onButton, @LayoutRes int layout, @IdRes int titleId,
                                        @IdRes int buttonId, @StringRes int buttonText) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.txt_dialog_message)).setText(message);
        if (title != null && titleId != 0) {
            ((TextView) dialog.findViewById(titleId)).setText(title);
        }
        Button button = dialog.findViewById(buttonId);
        button.setText(buttonText);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            onButton.onClick(v);
        });
        dialog.show();
    }

    /** A wearable's Bluetooth name as the studio shows it. */
    public static String getZalbemexName(String deviceName) {
        return "ZalbeMex " + (deviceName == null ? "" : deviceName);
    }

    /** The day of a class start as its list header shows it, e.g. "FRIDAY, DEC 18". */
    public static String getConvertedDateTime(String start) {
        Date date = parseServerDate(start);
        return date == null ? "" : new SimpleDateFormat("EEEE, MMM dd", Locale.US).format(date).toUpperCase(Locale.US);
    }

    public static String getDuration(ScheduleDateModel model) {
        return getDuration(model.getSTARTDATETIME(), model.getENDDATETIME());
    }

    /** The index of the class's day among the week's days (yyyy-MM-dd), or -1. */
    public static int getUpdateBgPosition(String start, ArrayList<String> weekDates) {
        return weekDates.indexOf(CalendarUtils.getFormattedDate(start));
    }

    public static boolean isTimeAfterCurrentTime(String start) {
        Date date = parseServerDate(start);
        return date != null && date.after(new Date());
    }

    /** Shows a schedule tab's screen below the schedule's tabs. */
    public static void navigateDashBoardScheduleFragment(Fragment fragment, String tag, @Nullable Bundle bundle, DashboardActivity host) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.schedule_container, fragment, tag)
                .commitAllowingStateLoss();
    }

    /** The map marker image tinted with the colour (the primary location's marker). */
    public static Bitmap changeBitmapColor(Context context, @ColorInt int color) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_marker);
        Bitmap marker = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(marker).drawBitmap(source, 0, 0, paint);
        return marker;
    }

    public static String convertFirstLetterToUpperCase(String value) {
        return isValueNullOrEmpty(value) ? "" : value.substring(0, 1).toUpperCase(Locale.US) + value.substring(1);
    }

    /** Today as the server's date, e.g. 2026-12-18. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String getDateBefore(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** The day a month before today: the start of the leaderboard's month. */
    public static String getBeforeMonthCurrentDate() {
        return getDateBefore(Calendar.MONTH);
    }

    /** The day a week before today: the start of the leaderboard's week. */
    public static String getBeforeWeekCurrentDate() {
        return getDateBefore(Calendar.WEEK_OF_YEAR);
    }

    /** The first day of the leaderboard period "week" or "month" (any other value: month). */
    public static String getMonthDurationValues(String period) {
        return "week".equalsIgnoreCase(period) ? getBeforeWeekCurrentDate() : getBeforeMonthCurrentDate();
    }

    /** The English ordinal suffix of a number: 1st, 2nd, 3rd, 4th, 11th, 22nd. */
    public static String getDayNumberSuffix(int number) {
        if (number % 100 >= 11 && number % 100 <= 13) {
            return "th";
        }
        switch (number % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /** A circle in the theme colour, behind the profile's camera icon. */
    public static GradientDrawable getCircleThemeColorForProfile(Context context) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(StyleUtils.getThemeColor(context));
        return circle;
    }

    /** A whole number with thousands separators (12500 is "12,500"); other text is returned as it is. */
    public static String covertWordToPriceInThousands(String number) {
        try {
            return NumberFormat.getIntegerInstance(Locale.US).format(Long.parseLong(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** Forgets one value of the app's preferences. */
    public static void removeUserPrefData(Context context, String key) {
        context.getSharedPreferences("Zalbemex_Pref", Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
