/*
 * Routes clicks from many buttons of ActivityEditRecords through one listener class: each instance
 * keeps the activity and a kind code, and onClick calls the numbered static handler for that code
 * with the activity and the clicked view.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.view.View;

public final class RecordsClickListener implements View.OnClickListener {

    /**
     * Passed unchanged to every handler; the listener never reads it itself.
     */
    public final ActivityEditRecords records;
    // Selects the handler the click is routed to.
    public final int kind;

    /**
     * The kind is chosen per button when the listener is registered; two buttons given the same
     * code reach the same handler.
     */
    public RecordsClickListener(final ActivityEditRecords records, final int kind) {
        this.kind = kind;
        this.records = records;
    }

    @Override
    public final void onClick(View v) {
        // Codes map in order, 0 to the first handler through 11 to the twelfth; 12 and every other
        // value, negatives included, reach the thirteenth.
        switch (kind) {
            case 0:
                ActivityEditRecords.onFirstButtonClick(records, v);
                break;
            case 1:
                ActivityEditRecords.onSecondButtonClick(records, v);
                break;
            case 2:
                ActivityEditRecords.onThirdButtonClick(records, v);
                break;
            case 3:
                ActivityEditRecords.onFourthButtonClick(records, v);
                break;
            case 4:
                ActivityEditRecords.onFifthButtonClick(records, v);
                break;
            case 5:
                ActivityEditRecords.onSixthButtonClick(records, v);
                break;
            case 6:
                ActivityEditRecords.onSeventhButtonClick(records, v);
                break;
            case 7:
                ActivityEditRecords.onEighthButtonClick(records, v);
                break;
            case 8:
                ActivityEditRecords.onNinthButtonClick(records, v);
                break;
            case 9:
                ActivityEditRecords.onTenthButtonClick(records, v);
                break;
            case 10:
                ActivityEditRecords.onEleventhButtonClick(records, v);
                break;
            case 11:
                ActivityEditRecords.onTwelfthButtonClick(records, v);
                break;
            default:
                ActivityEditRecords.onThirteenthButtonClick(records, v);
                break;
        }
    }
}
