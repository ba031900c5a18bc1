package mic.app.gastosdiarios_clasico.utils;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.*;

import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.HomeTest;

public class BalanceViewTest extends Screens {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SQLiteDatabase db = new Database(context).getWritableDatabase();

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
        db.execSQL("UPDATE table_accounts SET selected = 1 WHERE account = 'B'");
        assertArrayEquals(new double[]{100, 30, 70}, totals(1, BalanceView.PERIOD_WEEK), 0);
        assertArrayEquals(new double[]{107, 30, 77}, totals(2, BalanceView.PERIOD_YEAR), 0);
        db.execSQL("UPDATE table_accounts SET selected = 0, include_total = 0 WHERE account = 'A'");
        assertArrayEquals(new double[]{7, 0, 7}, totals(2, BalanceView.PERIOD_MONTH), 0);
        assertArrayEquals(new double[]{7, 0, 7}, totals(3, BalanceView.PERIOD_ALL), 0);
    }

    @Test
    public void noMovementsOrNoAccountsGiveZeros() {
        assertArrayEquals(new double[3], totals(1, BalanceView.PERIOD_MONTH), 0);
        db.delete("table_accounts", null, null);
        assertArrayEquals(new double[3], totals(2, BalanceView.PERIOD_ALL), 0);
        assertArrayEquals(new double[3], totals(1, BalanceView.PERIOD_ALL), 0);
    }
}
