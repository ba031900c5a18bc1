/*
 * One click listener class shared by many screens: it stores an owner, two untyped arguments and a
 * kind code, and on click casts all three to the types that kind expects, then calls that owner
 * class's static handler. The kind code is the only link between the stored objects and their
 * meaning, so the creator must pass owner, first and second in exactly the types the chosen branch
 * casts to. A wrong combination is not caught when the listener is built; it fails with
 * ClassCastException when the view is clicked.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.files.CapturePhotos;
import mic.app.gastosdiarios_clasico.files.SearchBackupsOnDevice;
import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;
import mic.app.gastosdiarios_clasico.fragments.FragmentAgenda;
import mic.app.gastosdiarios_clasico.fragments.FragmentBudgets;
import mic.app.gastosdiarios_clasico.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios_clasico.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackups;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Cast to the owner class named by kind; for example kinds 8 and 9 both expect a
     * FragmentAgenda.
     */
    public final Object owner;
    /**
     * Meaning depends on kind: an EditText, Button, Dialog, PhotoView, Cursor, List or String. A
     * null passes through any of these casts unchanged.
     */
    public final Object first;
    /**
     * Also kind-dependent; for kind 18 both first and second are Dialogs.
     */
    public final Object second;
    // Selects the owner type and the handler the click is routed to.
    public final int kind;

    public MultiActionClickListener(final Object owner, final Object first,
                             final Object second, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 to 18 are matched one by one; 19 and any unmatched value fall to CustomDialog,
        // which expects a String first and a Dialog second.
        switch (kind) {
            case 0:
                // The only route whose owner is the login activity; both extra arguments are
                // EditText fields.
                ActivityDailyExpenses4Login.onFormSubmitClick((ActivityDailyExpenses4Login) owner, (EditText) first, (EditText) second, v);
                break;
            case 1:
                ActivityEditCategories.onDialogButtonClick((ActivityEditCategories) owner, (Button) first, (Dialog) second, v);
                break;
            case 2:
                ActivityEditCategories.onDialogViewClick((ActivityEditCategories) owner, (Dialog) first, (View) second, v);
                break;
            case 3:
                ActivityLicenseRegister.onDialogButtonClick((ActivityLicenseRegister) owner, (EditText) first, (Dialog) second, v);
                break;
            case 4:
                ActivityMain.onDialogButtonClick((ActivityMain) owner, (Button) first, (Dialog) second, v);
                break;
            case 5:
                // The only route whose second argument is an ArrayList; first must be a PhotoView.
                CapturePhotos.onPhotoClick((CapturePhotos) owner, (PhotoView) first, (ArrayList) second, v);
                break;
            case 6:
                SearchBackupsOnDevice.onDialogButtonClick((SearchBackupsOnDevice) owner, (Dialog) first, (String) second, v);
                break;
            case 7:
                FragmentAccounts.onDialogViewClick((FragmentAccounts) owner, (Dialog) first, (View) second, v);
                break;
            case 8:
                // Kind 8 passes a Cursor with a String, while kind 9 for the same owner passes the
                // Cursor with a Dialog instead.
                FragmentAgenda.onRecordActionClick((FragmentAgenda) owner, (Cursor) first, (String) second, v);
                break;
            case 9:
                FragmentAgenda.onRecordDialogClick((FragmentAgenda) owner, (Cursor) first, (Dialog) second, v);
                break;
            case 10:
                FragmentBudgets.onDialogViewClick((FragmentBudgets) owner, (View) first, (Dialog) second, v);
                break;
            case 11:
                FragmentBudgets.onRecordDialogClick((FragmentBudgets) owner, (Cursor) first, (Dialog) second, v);
                break;
            case 12:
                FragmentCurrencyFormat.onDialogButtonClick((FragmentCurrencyFormat) owner, (String) first, (Dialog) second, v);
                break;
            case 13:
                FragmentCurrencyFormat.onDialogViewClick((FragmentCurrencyFormat) owner, (Dialog) first, (View) second, v);
                break;
            case 14:
                FragmentFrequentRecords.onDeleteConfirmClick((FragmentFrequentRecords) owner, (View) first, (Dialog) second, v);
                break;
            case 15:
                FragmentReportByCategory.onRecordDialogClick((FragmentReportByCategory) owner, (Cursor) first, (Dialog) second, v);
                break;
            case 16:
                FragmentReportByDate.onRecordDialogClick((FragmentReportByDate) owner, (Cursor) first, (Dialog) second, v);
                break;
            case 17:
                ServerBackups.onDialogButtonClick((ServerBackups) owner, (List) first, (Dialog) second, v);
                break;
            case 18:
                ServerBackupsS3.onDialogButtonClick((ServerBackupsS3) owner, (Dialog) first, (Dialog) second, v);
                break;
            default:
                CustomDialog.onDialogButtonClick((CustomDialog) owner, (String) first, (Dialog) second, v);
                break;
        }

    }
}
