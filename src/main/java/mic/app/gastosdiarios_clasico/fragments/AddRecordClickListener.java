/*
 * Dispatches each click on the add-record screen to one of nine FragmentAddRecord static handlers,
 * picked by the code given at construction, so one listener class covers all those buttons.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

/**
 * Click listener for {@link FragmentAddRecord}; {@link #kind} selects which handler receives the click.
 */
public final class AddRecordClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 7 each pick a specific handler, and every other value reaches the detail handler
     * through the default branch.
     */
    public final int kind;
    public final FragmentAddRecord record;

    public AddRecordClickListener(FragmentAddRecord record, int kind) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: FragmentAddRecord.onSaveClick(record, v); break;
            case 1: FragmentAddRecord.onCancelClick(record, v); break;
            case 2: FragmentAddRecord.onDateClick(record, v); break;
            case 3: FragmentAddRecord.onCalculatorClick(record, v); break;
            case 4: FragmentAddRecord.onCategoryClick(record, v); break;
            case 5: FragmentAddRecord.onAccountClick(record, v); break;
            case 6: FragmentAddRecord.onFrequentRecordsClick(record, v); break;
            case 7: FragmentAddRecord.onPhotoClick(record, v); break;
            default: FragmentAddRecord.onDetailClick(record, v); break;
        }
    }
}
