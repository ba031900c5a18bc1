/*
 * Wraps a DatePicker in a themed dialog and converts between the app's day/month/year text and the
 * picker's fields. The week's first day comes from the first_day preference, falling back to
 * Sunday.
 */
package mic.app.gastosdiarios_clasico.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Picks a date: it opens on the "dd/MM/yyyy" date given, OK hands the picked date back in the same
 * form, cancel hands nothing back.
 */
public class DialogCalendar extends DialogFragment {

    public interface OnUpdateDateListener {
        void onUpdateDate(String date);
    }

    private OnUpdateDateListener listener;

    public static DialogCalendar newInstance(Context context, String date, OnUpdateDateListener listener) {
        DialogCalendar dialog = new DialogCalendar();
        Bundle arguments = new Bundle();
        arguments.putString("date", date);
        dialog.setArguments(arguments);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_calendar, container, false);
        Theme theme = new Theme(getContext(), view);
        theme.setDialogLinearLayout(R.id.layoutDialog);
        DatePicker datePicker = view.findViewById(R.id.datePicker);
        datePicker.setFirstDayOfWeek(new Functions(requireContext()).getSharedPreferences().getInt("first_day", Calendar.SUNDAY));
        String date = requireArguments().getString("date");
        // The date must be zero-padded dd/MM/yyyy: the day comes from characters 0-1, the month
        // from 3-4 and the year from 6-9. The picker counts months from 0, so month '03' is set as
        // 2.
        datePicker.updateDate(Integer.parseInt(date.substring(6, 10)), Integer.parseInt(date.substring(3, 5)) - 1,
                Integer.parseInt(date.substring(0, 2)));
        theme.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            // Adds the month back and pads each part, so the result has the same layout the dialog
            // reads; Locale.US keeps the digits ASCII in any device language.
            listener.onUpdateDate(String.format(Locale.US, "%02d/%02d/%04d", datePicker.getDayOfMonth(),
                    datePicker.getMonth() + 1, datePicker.getYear()));
            dismiss();
        });
        theme.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
