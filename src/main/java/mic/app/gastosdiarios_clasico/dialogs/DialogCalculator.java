/*
 * Runs a keypad calculator over a single text display, which is both the input and the place where
 * results and errors appear. Keys only edit the display text. calculate parses that text on = and
 * on OK, and the fresh flag decides whether the next digit starts a new number or extends the
 * text. Clear resets the display to 0, and cancel closes without calling the listener.
 */
package mic.app.gastosdiarios_clasico.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * A calculator for amounts. × and ÷ go before + and -, so "12+3×2" is 18. The result keeps two
 * decimals at most ("10÷4" is "2.5"); a division by zero or an unfinished expression shows Error.
 * OK hands the result back.
 */
public class DialogCalculator extends DialogFragment {

    public interface OnUpdateResultListener {
        void onUpdateResult(String result);
    }

    /**
     * The sixteen keys in the order they fill the grid; digits and '.' get the number style and
     * the rest get the operator style.
     */
    private static final String KEYS = "789÷456×123-.0=+";
    private static final String OPERATORS = "+-×÷";
    private OnUpdateResultListener listener;
    private TextView textDisplay;
    /**
     * True after opening, =, Clear or an error, so the next digit replaces the display instead of
     * being appended; operators keep the text.
     */
    private boolean fresh = true;

    public static DialogCalculator newInstance(Context context, String value, OnUpdateResultListener listener) {
        DialogCalculator dialog = new DialogCalculator();
        Bundle arguments = new Bundle();
        arguments.putString("value", value);
        dialog.setArguments(arguments);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_calculator, container, false);
        Theme theme = new Theme(getContext(), view);
        theme.setDialogLinearLayout(R.id.layoutDialog);
        textDisplay = theme.setTotalText(R.id.textDisplay);
        String value = requireArguments().getString("value");
        // A value that does not parse, such as an empty string, opens as 0.
        textDisplay.setText(calculate(value) == null ? "0" : value);
        GridLayout grid = view.findViewById(R.id.gridKeys);
        for (char key : KEYS.toCharArray()) {
            Button button = new Button(getContext());
            button.setId(View.generateViewId());
            button.setText(String.valueOf(key));
            button.setTextSize(20);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Width 0 with column weight 1 shares each row equally among its keys.
            params.width = 0;
            params.setMargins(2, 2, 2, 2);
            grid.addView(button, params);
            if (Character.isDigit(key) || key == '.') theme.setCalculatorButtonNumber(button.getId());
            else theme.setCalculatorButtonOperator(button.getId());
            button.setOnClickListener(v -> onKey(key));
        }
        theme.setButtonDialog(R.id.buttonClear).setOnClickListener(v -> {
            textDisplay.setText("0");
            fresh = true;
        });
        theme.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dismiss());
        theme.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            String result = calculate(textDisplay.getText().toString());
            if (result == null) {
                // On a bad expression OK stays open and shows Error instead of calling the
                // listener.
                textDisplay.setText(R.string.calculator_error);
                fresh = true;
            } else {
                listener.onUpdateResult(result);
                dismiss();
            }
        });
        return view;
    }

    private void onKey(char key) {
        String text = textDisplay.getText().toString();
        // = leaves the result on the display, so a following operator continues from it while a
        // digit starts anew.
        if (key == '=') {
            String result = calculate(text);
            textDisplay.setText(result == null ? getString(R.string.calculator_error) : result);
            fresh = true;
        } else if (OPERATORS.indexOf(key) >= 0) {
            // A second operator takes the place of the first; after Error the sum starts from 0.
            char last = text.isEmpty() ? ' ' : text.charAt(text.length() - 1);
            if (OPERATORS.indexOf(last) >= 0) text = text.substring(0, text.length() - 1);
            else if (!Character.isDigit(last) && last != '.') text = "0";
            textDisplay.setText(text + key);
            fresh = false;
        } else {
            // Digits and '.' either start over (when fresh) or append; a second '.' in one number
            // is caught later, when calculate cannot parse it.
            textDisplay.setText((fresh ? "" : text) + key);
            fresh = false;
        }
    }

    /**
     * The value of an expression of numbers and + - × ÷, × and ÷ first, as plain text with two
     * decimals at most; null when it divides by zero or is not a whole expression.
     */
    public static String calculate(String expression) {
        // The first pass splits the text into numbers and the operators between them: '12+3×2'
        // gives [12, 3, 2] and [+, ×].
        List<BigDecimal> numbers = new ArrayList<>();
        List<Character> operators = new ArrayList<>();
        int start = 0;
        for (int i = 0; i <= expression.length(); i++) {
            boolean end = i == expression.length();
            // A minus that starts the expression or follows an operator belongs to the number.
            if (end || (OPERATORS.indexOf(expression.charAt(i)) >= 0 && i > start)) {
                // An empty piece fails here, as with the trailing operator in '12+', and so does a
                // malformed one such as '1.2.3'; both make the method return null.
                try {
                    numbers.add(new BigDecimal(expression.substring(start, i)));
                } catch (NumberFormatException e) {
                    return null;
                }
                if (!end) operators.add(expression.charAt(i));
                start = i + 1;
            }
        }
        // The second pass folds each × or ÷ into its left number and drops the operator, leaving i
        // in place to look at the next one: [12, 3, 2] [+, ×] becomes [12, 6] [+].
        for (int i = 0; i < operators.size(); ) {
            char operator = operators.get(i);
            if (operator == '×' || operator == '÷') {
                BigDecimal right = numbers.remove(i + 1);
                if (operator == '÷' && right.signum() == 0) return null;
                BigDecimal left = numbers.get(i);
                // Division keeps ten decimals, so rounding to two happens only once at the end:
                // 1÷3 gives 0.3333333333 here, then 0.33.
                numbers.set(i, operator == '×' ? left.multiply(right) : left.divide(right, 10, RoundingMode.HALF_UP));
                operators.remove(i);
            } else {
                i++;
            }
        }
        BigDecimal result = numbers.get(0);
        // Only + and - are left, and they are applied left to right: 12+6 gives 18.
        for (int i = 0; i < operators.size(); i++) {
            result = operators.get(i) == '+' ? result.add(numbers.get(i + 1)) : result.subtract(numbers.get(i + 1));
        }
        // stripTrailingZeros turns 2.50 into 2.5, and toPlainString keeps a result such as 100
        // from printing as 1E+2.
        return result.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
