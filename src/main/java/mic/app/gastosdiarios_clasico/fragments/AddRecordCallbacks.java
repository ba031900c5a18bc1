/*
 * Forwards the calculator's result string and the calendar's chosen date to FragmentAddRecord's
 * static handlers, together with the fragment captured at construction.
 */
package mic.app.gastosdiarios_clasico.fragments;

import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;

public final class AddRecordCallbacks implements DialogCalculator.OnUpdateResultListener,
    DialogCalendar.OnUpdateDateListener {
    /**
     * One instance can be registered with both dialogs, because both callbacks target this same
     * fragment.
     */
    public final FragmentAddRecord record;

    public AddRecordCallbacks(FragmentAddRecord record) {
        this.record = record;
    }

    @Override
    public void onUpdateResult(String number) {
        FragmentAddRecord.onCalculatorResult(record, number);
    }

    @Override
    public void onUpdateDate(String date) {
        FragmentAddRecord.onDateSelected(record, date);
    }
}
