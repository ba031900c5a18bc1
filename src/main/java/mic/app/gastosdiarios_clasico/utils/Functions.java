package mic.app.gastosdiarios_clasico.utils;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.models.ModelImageText;

/**
 * Helpers every screen uses; dates are "dd/MM/yyyy" strings, times "HH:mm".
 */
public class Functions {

    private static final int ANIMATION_DELAY = 500;
    private static final int SELECTION_ALL_ACCOUNTS = 3;
    private final Context context;

    public Functions(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
    }

    public void toast(int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public String getDate() {
        return getDate(Calendar.getInstance());
    }

    public String getTime() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }

    public String getTimeIdx(String time) {
        // Keeps only the digits: "08:30" gives "0830".
        return time.replaceAll("[^0-9]", "");
    }

    /**
     * A sortable index: yyyyMMdd, the time index, then three random digits so that rows of the
     * same date and time keep apart.
     */
    public String getDateIdxRandom(String date, String timeIdx) {
        // With an "HH:mm" time this is 8 + 4 + 3 = 15 characters, and sorting as text follows date
        // and then time only while the time index has four digits. The three random digits range
        // from 000 to 999 and can repeat.
        return String.format(Locale.US, "%04d%02d%02d%s%03d", getYearInteger(date), getMonthInteger(date),
                getDayInteger(date), timeIdx, new Random().nextInt(1000));
    }

    public int getDayInteger(String date) {
        // Positions assume "dd/MM/yyyy": day at 0-1, month at 3-4, year at 6-9. A shorter string
        // throws StringIndexOutOfBoundsException.
        return strToInt(date.substring(0, 2));
    }

    public int getMonthInteger(String date) {
        return strToInt(date.substring(3, 5));
    }

    public int getYearInteger(String date) {
        return strToInt(date.substring(6, 10));
    }

    public int getWeekInteger(String date) {
        // The week number follows the first day of the week set in getCalendar.
        return getCalendar(date).get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 1 to 24: days 1 to 15 are the first half of their month.
     */
    public int getBiweekInteger(String date) {
        // The 16th of March gives (3 - 1) * 2 + 2 = 6.
        return (getMonthInteger(date) - 1) * 2 + (getDayInteger(date) <= 15 ? 1 : 2);
    }

    public Calendar getCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        // Clearing removes the current time of day and other fields, so the calendar holds only
        // the given date at midnight.
        calendar.clear();
        // Weeks start on the first day of the week chosen in the settings.
        calendar.setFirstDayOfWeek(getSharedPreferences().getInt("first_day", Calendar.SUNDAY));
        // Calendar months are 0-based, hence the -1.
        calendar.set(getYearInteger(date), getMonthInteger(date) - 1, getDayInteger(date));
        return calendar;
    }

    public String getDate(Calendar calendar) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * The date of a movement with the parts it is sorted and grouped by.
     */
    public void putDateParts(ContentValues values, String date, String time) {
        values.put("date", date);
        values.put("date_idx", getDateIdxRandom(date, getTimeIdx(time)));
        values.put("day", getDayInteger(date));
        values.put("week", getWeekInteger(date));
        values.put("fortnight", getBiweekInteger(date));
        values.put("month", getMonthInteger(date));
        values.put("year", getYearInteger(date));
    }

    public String getCompleteDate(String date) {
        // Strings shorter than a full date are returned unchanged, without being parsed.
        if (date.length() < 10) return date;
        return DateFormat.getDateInstance(DateFormat.FULL).format(getCalendar(date).getTime());
    }

    /**
     * In the pattern kept under "date_format", else the device's medium format.
     */
    public String getDateToDisplay(String date) {
        if (date.length() < 10) return date;
        String pattern = getSharedPreferences().getString("date_format", "");
        // Month and day names in the pattern come from the device's language.
        if (!pattern.isEmpty()) return new SimpleDateFormat(pattern, Locale.getDefault()).format(getCalendar(date).getTime());
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(getCalendar(date).getTime());
    }

    public int getAnimationDelay() {
        return ANIMATION_DELAY;
    }

    /**
     * Ties a record to the rows made from it.
     */
    public String createCode() {
        // 17 digits give the time to the millisecond, and 4 random digits follow, 21 characters in
        // all.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }

    /**
     * Reads an amount typed with either decimal mark: of "," and ".", the last one present is the
     * decimal mark and the other groups thousands; several of the same mark group thousands.
     * Anything unreadable is 0.
     */
    public double strToDouble(String text) {
        // "1.234,56" gives 1234.56, "12,5" gives 12.5, "1,234,567" gives 1234567. Null, empty or a
        // bare "-" give 0.0.
        String value = text == null ? "" : text.replaceAll("[^0-9,.\\-]", "");
        int comma = value.lastIndexOf(','), point = value.lastIndexOf('.');
        // With neither mark present both indexes are -1, so '.' is taken as the decimal mark.
        char decimal = comma > point ? ',' : '.';
        char group = decimal == ',' ? '.' : ',';
        value = value.replace(String.valueOf(group), "");
        // "1,234,567" has only commas, so they are all taken as grouping and removed.
        if (value.indexOf(decimal) != value.lastIndexOf(decimal)) value = value.replace(String.valueOf(decimal), "");
        try {
            return Double.parseDouble(value.replace(decimal, '.'));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public int strToInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return (int) strToDouble(text);
        }
    }

    /**
     * The amount to edit: 1500.0 gives "1500", 2.345 "2.35".
     */
    public String roundDouble(double value) {
        // toPlainString is needed because stripTrailingZeros turns 1500.00 into 1.5E+3.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public String percentDouble(double value) {
        // Uses the device's number format: 12.5 gives "12.50%" in an English locale.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(value) + "%";
    }

    public List<String> getListFromResource(int array) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(array)));
    }

    public String getElementFromResource(int index, int array) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(array)[index];
    }

    /**
     * Edit, then delete; white picks the icons for a dark background.
     */
    public List<ModelImageText> getListActions(boolean white) {
        List<ModelImageText> list = new ArrayList<>();
        list.add(new ModelImageText(white ? R.drawable.option_edit_white : R.drawable.option_edit, R.string.action_edit));
        list.add(new ModelImageText(white ? R.drawable.option_delete_white : R.drawable.option_delete, R.string.action_delete));
        return list;
    }

    public ListView createListToChoose(Dialog dialog, String current, List<String> items) {
        ListView listView = dialog.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // When current is not in the list, nothing is checked and the list stays at the top.
        int position = items.indexOf(current);
        if (position >= 0) {
            listView.setItemChecked(position, true);
            listView.setSelection(position);
        }
        return listView;
    }

    /**
     * By account_selection: every account (3), else those selected (one only for 1), joined by
     * ", "; the first account when none is.
     */
    public String getSelectedAccounts(Database database) {
        int selection = getSharedPreferences().getInt("account_selection", 1);
        List<String> accounts = new ArrayList<>();
        if (selection == SELECTION_ALL_ACCOUNTS) {
            for (ModelAccounts model : database.getListRowAccounts("")) accounts.add(model.getAccount());
        } else {
            accounts = database.getSelectedAccounts();
            // Selection 1 keeps only the first selected account.
            if (selection == 1 && accounts.size() > 1) accounts = accounts.subList(0, 1);
        }
        return accounts.isEmpty() ? database.getFirstSelectedAccount() : String.join(", ", accounts);
    }

    public boolean isTablet() {
        // The smallest width does not change with rotation, so a tablet is recognised in both
        // orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * A licence validated or the PRO version bought: every row of the forms is shown.
     */
    public boolean isScreenPRO() {
        return PurchaseManager.isPro(context);
    }
}
