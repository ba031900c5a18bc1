package mic.app.gastosdiarios_clasico.utils;

import static org.junit.Assert.assertArrayEquals;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.HomeTest;

@RunWith(RobolectricTestRunner.class)
public class BalanceViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private double[] totals(int selection, int period) {
        new Functions(context).getSharedPreferences().edit().putInt("account_selection", selection).apply();
        BalanceView balance = new BalanceView(context);
        return balance.getTotals(balance.getAccounts(), BalanceView.getPeriod(period));
    }

    @Test
    public void oneSeveralAndAllAccounts() {
        HomeTest.fill();
        assertArrayEquals(new double[]{100, 30, 70}, totals(1, BalanceView.PERIOD_DAY), 0);
        assertArrayEquals(new double[]{100, 35, 65}, totals(1, BalanceView.PERIOD_ALL), 0);
        ContentValues values = new ContentValues();
        values.put("selected", true);
        new Database(context).getWritableDatabase().update("table_accounts", values, "account=?", new String[]{"B"});
        assertArrayEquals(new double[]{100, 30, 70}, totals(1, BalanceView.PERIOD_WEEK), 0);
        assertArrayEquals(new double[]{107, 30, 77}, totals(2, BalanceView.PERIOD_YEAR), 0);
        values.put("selected", false);
        values.put("include_total", false);
        new Database(context).getWritableDatabase().update("table_accounts", values, "account=?", new String[]{"A"});
        assertArrayEquals(new double[]{7, 0, 7}, totals(2, BalanceView.PERIOD_MONTH), 0);
        assertArrayEquals(new double[]{7, 0, 7}, totals(3, BalanceView.PERIOD_ALL), 0);
    }

    @Test
    public void emptyDatabase() {
        assertArrayEquals(new double[3], totals(1, BalanceView.PERIOD_MONTH), 0);
        assertArrayEquals(new double[3], totals(3, BalanceView.PERIOD_ALL), 0);
        new Database(context).getWritableDatabase().delete("table_accounts", null, null);
        assertArrayEquals(new double[3], totals(2, BalanceView.PERIOD_ALL), 0);
        assertArrayEquals(new double[3], totals(1, BalanceView.PERIOD_ALL), 0);
    }
}
