/*
 * Bridges the calculator's result callback and the calendar's date callback to
 * ActivityEditRecords, so one object can be registered with both dialogs and each value arrives,
 * with the activity, at its own static handler.
 */
package mic.app.gastosdiarios_clasico.activities;

import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;

public final class RecordsUpdateListener implements DialogCalculator.OnUpdateResultListener,
        DialogCalendar.OnUpdateDateListener {

    public final ActivityEditRecords records;

    public RecordsUpdateListener(final ActivityEditRecords records) {
        this.records = records;
    }

    @Override
    public void onUpdateResult(String result) {
        ActivityEditRecords.onResultUpdated(records, result);
    }

    @Override
    public void onUpdateDate(String date) {
        ActivityEditRecords.onDateUpdated(records, date);
    }

}
