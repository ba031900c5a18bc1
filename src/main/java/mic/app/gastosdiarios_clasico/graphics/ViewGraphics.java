/*
 * Draws a report chart from lists that the report fragments hold statically, chosen in the
 * constructor by a report type read from shared preferences: date reports load income/expense
 * series for bar-style charts, and category reports load pie data with a randomly offset palette.
 * Each onDraw stores the canvas in a field and applies the zoom and pan. It then recomputes the
 * plot rectangle from the view edges and the width of the formatted axis maximum, paints the
 * gradient background and title block, and dispatches on `type` to one chart routine. Every
 * drawing helper reads that canvas field and those bounds, so they only work inside onDraw after
 * updateScreenMetrics. Touches pan the canvas, pinches scale it between 1 and 5, and at scale 1
 * swipes switch the chart style or colors (horizontal) or the color theme (vertical).
 */
package mic.app.gastosdiarios_clasico.graphics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate;
import mic.app.gastosdiarios_clasico.google.SetAnalytics;
import mic.app.gastosdiarios_clasico.models.ModelCategoryWidth;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

public class ViewGraphics extends View {

    private static final String TAG = "VIEW_GRAPHICS";
    /**
     * Touch modes stored in `mode`: ZOOM forces a redraw on every touch event, DRAG only when
     * zoomed in and the finger has moved.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * A finger lift counts as a swipe only when it moved more than 100 pixels on either axis and
     * more than 150 ms passed since the press.
     */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_DURATION = 150;
    /**
     * Shared by drawCircle, drawLine and drawRectangle; each of them sets color and stroke width
     * itself before drawing, so no call depends on the previous one.
     */
    private final Paint paint = new Paint();
    private final Paint paintText = new Paint();
    private final Paint paintTitle = new Paint();
    /**
     * Read once from shared preferences; typeGraph picks which fragment's lists are loaded and
     * what a horizontal swipe changes.
     */
    private final String titleGraph;
    private final String typeGraph;
    private final String selectedAccount;
    private final Context context;
    private final Functions functions;
    private final Currency currency;
    private final ScaleGestureDetector gestureDetector;
    /**
     * `labels` names the slots of the bar, point and area charts; labels1 and labels2 are the
     * first and second legend columns of the pie, and labels1 also labels the time line's slots.
     */
    private List<String> labels;
    private List<String> labels1;
    private List<String> labels2;
    /**
     * Per-slot values indexed from 0 to totalElements - 1, so each list must be empty or at least
     * as long as the label list that set totalElements.
     */
    private List<Double> incomes;
    private List<Double> expenses;
    private List<Double> amounts;
    /**
     * Set at the start of each onDraw and used by every draw helper; it is only meaningful during
     * that call.
     */
    private Canvas canvas;
    private int colorTitle = Color.BLACK;
    private int colorText = Color.BLACK;
    private int colorLineGraduate = Color.BLACK;
    private int gradientStart = Color.WHITE;
    private int gradientEnd = Color.WHITE;
    /**
     * Solid colors outline bars, points and area edges; the translucent (alpha 100) variants fill
     * their insides.
     */
    private final int colorIncome = Color.rgb(0, 146, 63);
    private final int backgroundIncome = Color.argb(100, 132, 194, 37);
    private final int colorExpense = Color.rgb(185, 41, 38);
    private final int backgroundExpense = Color.argb(100, 220, 67, 53);
    /**
     * Press time and position saved on ACTION_DOWN and compared on ACTION_UP to recognize a swipe.
     */
    private long startTime;
    private int mode;
    private boolean dragged;
    private float x1;
    private float y1;
    /**
     * Selects the routine in onDraw: 0 bars, 1 points, 2 area, 3 pie, 4 time line.
     */
    private int type;
    private int graduateLeft;
    private final int textSize;
    private int textSizeTitle;
    private int radiusPoint;
    private int lineRectangle;
    private int lineChartPoint;
    private int lineChartPie;
    /**
     * Number of slots or slices; every chart divides maxWidth by it to get one slot's width.
     */
    private int totalElements;
    /**
     * Start as the full display size from the constructor and are replaced by the laid-out size in
     * onSizeChanged; they bound the pan and center the title.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Plot area size and the value that maps to its top edge; getPointY scales values by maxHeight
     * / maxValue.
     */
    private int maxWidth;
    private int maxHeight;
    private int maxValue;
    /**
     * Plot rectangle in canvas coordinates, recomputed on every draw by updateScreenMetrics.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int viewBottom;
    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private final int viewTop = 0;
    private float textScaleX;
    private boolean vertLines;
    /**
     * One color per pie slice, parallel to `amounts`; filled by getListColors.
     */
    private List<Integer> chartColors = null;
    /**
     * Stepped through 0 to 4 by horizontal swipes on category reports; each such swipe also
     * re-picks chartColors.
     */
    private int chartColor = 0;
    /**
     * Stepped through 0 to 4 by vertical swipes; changeBackground maps 0 and 2 to the light scheme
     * and the rest to the dark one.
     */
    private int background = 0;
    /**
     * Press position minus the pan already applied, so that event position minus start gives a
     * translation that continues from the previous pan.
     */
    private float startX = 0f;
    private float startY = 0f;
    private float translateX;
    private float translateY = 0f;
    private float previousTranslateX;
    private float previousTranslateY = 0f;
    /**
     * Cumulative pinch zoom, kept between 1 and 5 by ScaleListener; 1 means not zoomed, which is
     * also the only state where swipes are acted on.
     */
    private float scaleFactor = 1.f;

    /**
     * Sets default sizes, overrides them by screen width, then loads the chart data. The cast of
     * the context requires an Activity; any other Context throws ClassCastException.
     */
    public ViewGraphics(Context context) {
        super(context);
        type = 0;
        // textSize is final, while textSizeTitle may still be replaced by 90 on the widest
        // screens.
        textSizeTitle = getResources().getDimensionPixelSize(R.dimen.text_size_5);
        textSize = getResources().getDimensionPixelSize(R.dimen.text_size_2);
        textScaleX = 0.5f;
        marginTop = 70;
        marginLeft = 70;
        marginBottom = 30;
        graduateLeft = 10;
        radiusPoint = 10;
        lineRectangle = 5;
        lineChartPoint = 4;
        lineChartPie = 1;
        vertLines = true;

        this.context = context;
        currency = new Currency(context);
        functions = new Functions(context);

        paint.setAntiAlias(true);
        // Receives every touch event from onTouchEvent and reports pinch changes to ScaleListener.
        gestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

        Database db = new Database(context);
        // Account text drawn under the title on every frame.
        selectedAccount = functions.getSelectedAccounts(db);

        new SetAnalytics(context);
        // The view has no size yet, so the display size drives the size breakpoints; onSizeChanged
        // later replaces these values, but the breakpoint choices are not recomputed.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        viewWidth = displaymetrics.widthPixels;
        viewHeight = displaymetrics.heightPixels;

        // The width ranges don't overlap, so at most one block applies; a width of 0 keeps the
        // defaults. For example, a 1080-pixel wide display takes the 800 to 1100 block: text scale
        // 0.8, top margin 130, bottom margin 45.
        if (viewWidth > 0 && viewWidth <= 480) {
            textScaleX = 0.6f;
            marginTop = 60;
            marginBottom = 15;
            graduateLeft = 4;
            radiusPoint = 3;
            lineRectangle = 1;
            lineChartPoint = 2;
            vertLines = false;
        }
        if (viewWidth > 480 && viewWidth <= 800) {
            textScaleX = 0.7f;
            marginTop = 90;
            marginBottom = 30;
            graduateLeft = 5;
            radiusPoint = 6;
            lineRectangle = 2;
        }
        if (viewWidth > 800 && viewWidth <= 1100) {
            textScaleX = 0.8f;
            marginTop = 130;
            marginBottom = 45;
            radiusPoint = 8;
            lineRectangle = 3;
            lineChartPie = 2;
        }
        if (viewWidth > 1100 && viewWidth <= 1800) {
            textScaleX = 0.8f;
            marginTop = 160;
            marginBottom = 60;
            radiusPoint = 10;
            lineRectangle = 5;
            lineChartPie = 3;
        }
        if (viewWidth > 1800) {
            textScaleX = 1f;
            marginTop = 200;
            marginBottom = 75;
            textSizeTitle = 90;
            radiusPoint = 15;
            lineRectangle = 7;
            lineChartPie = 5;
        }

        SharedPreferences sharedPreferences = functions.getSharedPreferences();
        titleGraph = sharedPreferences.getString("report_title_graph", "");
        typeGraph = sharedPreferences.getString("report_type_graph", "");

        // If neither report type matches, no lists are loaded, type stays 0 and totalElements
        // stays 0, so the bar routine draws only the grid and axes.
        if (typeGraph.equals("reports_by_date")) {
            setChartBar(FragmentReportByDate.getListLabels(),
                    FragmentReportByDate.getListIncomes(),
                    FragmentReportByDate.getListExpenses());
        }
        // The pie needs parallel lists: one legend text, one second-column text and one amount per
        // slice.
        if (typeGraph.equals("reports_by_category")) {
            setChartPie(FragmentReportByCategory.getListCategories(),
                    FragmentReportByCategory.getListLabels(),
                    FragmentReportByCategory.getListAmounts());
        }
    }

    /**
     * Sets text, gradient and grid colors from the `background` counter and requests a redraw.
     */
    private void changeBackground() {
        switch (background) {
            case 0: //whiteActivity
            case 2:
                setColors(Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK);
                break;

            default: //blackActivity
                setColors(Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE);
                break;
        }
        invalidate();
    }

    /**
     * Builds a closed shape for each series: it starts at the bottom-left of the plot, takes one
     * vertex per slot at the slot's center, and ends at the bottom-right. Each shape is filled
     * with the translucent color and then stroked with the solid color. An empty series is
     * skipped, so a single series can be drawn alone.
     */
    private void drawChartArea() {
        final Paint paintIncome = new Paint();
        final Paint paintExpense = new Paint();
        final Paint paintBorder = new Paint();
        final Path pathIncome = new Path();
        final Path borderIncome = new Path();
        final Path pathExpense = new Path();
        final Path borderExpense = new Path();
        // Slot width, rounded half up; for example 700 px over 6 slots is 116.67, which becomes
        // 117.
        final int elementWidth = roundInteger((double) maxWidth / totalElements);
        // Values are measured up from 3 px above the bottom margin, so a value of 0 sits just
        // above the x axis.
        int pointY = viewBottom - marginBottom - 3;
        int baseline = pointY;
        int endPoint = (elementWidth / 2) + left;

        paintIncome.setColor(backgroundIncome);
        paintExpense.setColor(backgroundExpense);

        paintBorder.setStrokeWidth(3f);
        paintBorder.setAntiAlias(true);
        paintBorder.setStrokeCap(Paint.Cap.ROUND);
        paintBorder.setStyle(Paint.Style.STROKE);

        // The outline path starts on the axis as well, so its stroke also traces the vertical
        // edges down to the axis.
        pathIncome.moveTo(left, bottom);
        borderIncome.moveTo(left, bottom);
        pathExpense.moveTo(left, bottom);
        borderExpense.moveTo(left, bottom);

        for (int idx = 0; idx < totalElements; idx++) {
            if (!incomes.isEmpty()) {
                pointY = baseline - (int) getPointY(getIncomes(idx));
                pathIncome.lineTo(endPoint, pointY);
                borderIncome.lineTo(endPoint, pointY);
            }
            if (!expenses.isEmpty()) {
                pointY = baseline - (int) getPointY(getExpenses(idx));
                pathExpense.lineTo(endPoint, pointY);
                borderExpense.lineTo(endPoint, pointY);
            }
            // Slot labels are centered under each vertex, one text height below the axis.
            drawText(labels.get(idx), endPoint, bottom + getTextHeight(), colorText, Paint.Align.CENTER);
            endPoint += elementWidth;
        }
        if (!incomes.isEmpty()) {
            paintBorder.setColor(colorIncome);
            pathIncome.lineTo(right, bottom);
            borderIncome.lineTo(right, bottom);
            canvas.drawPath(pathIncome, paintIncome);
            canvas.drawPath(borderIncome, paintBorder);
        }
        if (!expenses.isEmpty()) {
            paintBorder.setColor(colorExpense);
            pathExpense.lineTo(right, bottom);
            borderExpense.lineTo(right, bottom);
            canvas.drawPath(pathExpense, paintExpense);
            canvas.drawPath(borderExpense, paintBorder);
        }
        // The grid is drawn after the fills so the dashed lines appear on top of the translucent
        // areas.
        graduate(vertLines);
    }

    /**
     * Draws one bar per series in each slot, skipping values that are 0 or negative.
     */
    private void drawChartBars() {
        final double divideBy2 = 2.0;
        final int elementWidth = roundInteger((double) maxWidth / totalElements);
        int left1 = left;
        int right1 = left + elementWidth;
        int borderWidth = 5;
        int adjust;
        int value = viewBottom - marginBottom - 3;

        for (int idx = 0; idx < totalElements; idx++) {
            // With both series present, `adjust` is half a slot: income takes the left half and
            // expense the right half. For a 100 px slot starting at 80, income spans 85 to 130 and
            // expense spans 130 to 175. With one series, that bar spans the slot minus the 5 px
            // border on one side.
            adjust = (!incomes.isEmpty() && !expenses.isEmpty()) ? (int) (elementWidth / divideBy2) : 0;
            if (!incomes.isEmpty() && incomes.get(idx) > 0) {
                drawRectangle(left1 + borderWidth,
                        value - (int) getPointY(getIncomes(idx)),
                        right1 - adjust, value, colorIncome, backgroundIncome);
            }
            if (!expenses.isEmpty() && expenses.get(idx) > 0) {
                drawRectangle(left1 + adjust,
                        value - (int) getPointY(getExpenses(idx)),
                        right1 - borderWidth, value, colorExpense, backgroundExpense);
            }
            // The label is centered on the slot regardless of how many bars it holds.
            int leftText = left1 + (int) ((right1 - left1) / divideBy2);
            drawText(labels.get(idx), leftText, bottom + getTextHeight(), colorText, Paint.Align.CENTER);
            left1 += elementWidth;
            right1 += elementWidth;
        }
        // Bars get no vertical grid lines whatever the screen size.
        graduate(false);
    }

    /**
     * Draws a ring chart in a square on the left and a legend to its right. The legend has a color
     * swatch, two text columns and a percentage for each slice. Rows that would pass the bottom
     * margin are merged into one "others" line.
     */
    private void drawChartPie() {
        final Paint paintArc = new Paint();
        final Paint paintBorder = new Paint();
        final Paint paintCenter = new Paint();

        // Dibujar circulo grafico
        int optimalSize = viewBottom - marginBottom - marginTop;
        // The oval is a square whose side is the plot height, and the center disc's radius is a
        // quarter of that side, so it hides the inner half of the pie's radius. A side of 800
        // gives a pie radius of 400 and a disc radius of 200.
        int radiusCircle = (optimalSize / 2) - (optimalSize / 4);
        RectF oval = new RectF(marginLeft, top, marginLeft + optimalSize, bottom);
        // The total comes from getTotal, so it is an integer sum of truncated running totals.
        float totalAmount = getTotal(amounts);

        paintBorder.setStrokeWidth(lineChartPie);
        paintBorder.setAntiAlias(true);
        paintBorder.setStrokeCap(Paint.Cap.ROUND);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setColor(gradientEnd);
        paintCenter.setAntiAlias(true);
        paintCenter.setColor(gradientEnd);

        float grade = 0.0f;
        float grade2 = 0.0f;

        // Each slice starts where the previous one ended, because grade2 accumulates the sweeps
        // before it; drawArc starts at 3 o'clock and sweeps clockwise. Amounts 50, 30 and 20 give
        // sweeps of 180, 108 and 72 degrees starting at 0, 180 and 288.
        for (int idx = 0; idx < totalElements; idx++) {
            if (idx > 0) {
                grade2 += getGrade(idx - 1, totalAmount);
            }
            grade = getGrade(idx, totalAmount);

            paintArc.setColor(chartColors.get(idx));
            canvas.drawArc(oval, grade2, grade, true, paintArc);
            // A stroke in the background color is drawn over each slice to separate neighboring
            // slices.
            canvas.drawArc(oval, grade2, grade, true, paintBorder);
        }
        // The disc uses the gradient end color, so it blends with the lower part of the
        // background.
        canvas.drawCircle(oval.centerX(), oval.centerY(), radiusCircle, paintCenter);

        // Dibujar Rectangulos y textos
        String textColumn1 = getElementWider(labels1);
        String textColumn2 = getElementWider(labels2);


        int height = getTextHeight();
        int sizeRect = height + 10;
        // Widths get a 10% margin; the percentage column is sized from a fixed sample string.
        int sizeText1 = (int) (getTextWidth(textColumn1) * 1.1);
        int sizeText2 = (int) (getTextWidth(textColumn2) * 1.1);
        int sizeText3 = (int) (getTextWidth("000000%") * 1.1);

        Log.i(TAG, "textColumn1: " + textColumn1 + ", textColumn2: " + textColumn2);

        // These locals hide the plot-bound fields; the legend starts 25 px to the right of the
        // pie, and its first row's swatch is aligned with the top margin.
        int left = marginLeft + optimalSize + 25;
        int top = marginTop;
        int right = left + sizeRect;
        int bottom = top + sizeRect;

        // step is the row pitch. left2 is where the first column starts, after the swatch, and
        // left3 is the right edge of the second column, which is right-aligned. right3 is the
        // right edge of the percentage, and bottom2 is the text baseline at three quarters of the
        // swatch height.
        int step = height + 16;
        int left2 = left + step;
        int left3 = left2 + sizeText1 + sizeText2;
        int right3 = left3 + sizeText3;
        int bottom2 = top + (sizeRect / 4 * 3);

        double percentage = 0;
        double percentage2 = 0;
        double amountExceed = 0;

        boolean elementsExceed = false;

        for (int idx = 0; idx < totalElements; idx++) {
            percentage = 100 * (amounts.get(idx) / totalAmount);
            // Positions only advance when a row is drawn, so once one row fails this check every
            // later row fails it too, and the merged rows are always the tail of the list.
            if (bottom2 < viewBottom - marginBottom) {
                paintArc.setColor(chartColors.get(idx));
                canvas.drawRect(left, top, right, bottom, paintArc);
                drawText(labels1.get(idx), left2, bottom2, colorText, Paint.Align.LEFT);
                drawText(labels2.get(idx), left3, bottom2, colorText, Paint.Align.RIGHT);
                drawText(functions.percentDouble(percentage), right3, bottom2, colorText, Paint.Align.RIGHT);

                bottom2 += step;
                top += step;
                bottom += step;
            } else {
                amountExceed += amounts.get(idx);
                percentage2 += percentage;
                elementsExceed = true;
            }
        }
        // The merged line goes on the first baseline that failed the check and has no swatch; its
        // amount goes through the currency formatter rather than a label.
        if (elementsExceed) {
            drawText(context.getString(R.string.others), left2, bottom2, colorText, Paint.Align.LEFT);
            drawText(currency.format(amountExceed), left3, bottom2, colorText, Paint.Align.RIGHT);
            drawText(functions.percentDouble(percentage2), right3, bottom2, colorText, Paint.Align.RIGHT);
        }
    }

    /**
     * Joins the points of each series with line segments and marks each point with a ringed dot.
     * Each loop step draws the segment from the previous point to the current one and a dot on the
     * previous point. On the first step the previous point is set to the current one, so that
     * segment has zero length. The dots for the last points are drawn after the loop.
     */
    private void drawChartPoints() {
        final int elementWidth = roundInteger((double) maxWidth / totalElements);
        int origin = (elementWidth / 2) + left;
        int value1 = viewBottom - marginBottom - 3;
        int lastIncome = 0;
        int lastExpense = 0;
        int origin2 = origin;

        for (int idx = 0; idx < totalElements; idx++) {
            // When there are no incomes, valueIncome keeps the last value, so lastIncome does not
            // change.
            int valueIncome = lastIncome;
            if (!incomes.isEmpty()) {
                valueIncome = value1 - (int) getPointY(getIncomes(idx));
                if (idx == 0) {
                    lastIncome = valueIncome;
                }
                drawLine(origin, lastIncome, origin2, valueIncome, colorIncome, lineChartPoint);
                drawCircle(origin, lastIncome, radiusPoint, colorIncome, backgroundIncome);
            }
            if (!expenses.isEmpty()) {
                int valueExpense = value1 - (int) getPointY(getExpenses(idx));
                if (idx == 0) {
                    lastExpense = valueExpense;
                }
                drawLine(origin, lastExpense, origin2, valueExpense, colorExpense, lineChartPoint);
                drawCircle(origin, lastExpense, radiusPoint, colorExpense, backgroundExpense);
                lastExpense = valueExpense;
            }
            drawText(labels.get(idx), origin2, bottom + getTextHeight(), colorText, Paint.Align.CENTER);
            origin = origin2;
            origin2 += elementWidth;
            lastIncome = valueIncome;
        }
        if (!incomes.isEmpty()) {
            drawCircle(origin, lastIncome, radiusPoint, colorIncome, backgroundIncome);
        }
        if (!expenses.isEmpty()) {
            drawCircle(origin, lastExpense, radiusPoint, colorExpense, backgroundExpense);
        }
        graduate(vertLines);
    }

    /**
     * Draws a filled dot in color1 and then a dot 2 px smaller in color2. With the translucent
     * inner color, this leaves a solid 2 px ring whose center mixes with the solid color beneath.
     */
    private void drawCircle(float cx, float cy, float radius, int color1, int color2) {
        paint.setStrokeWidth(0);
        paint.setColor(color1);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(color2);
        canvas.drawCircle(cx, cy, radius - 2, paint);
    }

    private void drawLine(float fromSx, float fromSy, float toEx, float toEy, int color, int stroke) {
        paint.setColor(color);
        paint.setStrokeWidth(stroke);
        canvas.drawLine(fromSx, fromSy, toEx, toEy, paint);
    }

    /**
     * The inner rectangle is inset by lineRectangle on each side, which leaves a solid border that
     * thick. The translucent inner fill blends with the solid fill under it, not with the
     * background.
     */
    private void drawRectangle(float left, float top, float right, float bottom, int color1, int color2) {
        paint.setStrokeWidth(0);
        paint.setColor(color1);
        canvas.drawRect(left, top, right, bottom, paint);

        paint.setColor(color2);
        canvas.drawRect(left + lineRectangle, top + lineRectangle, right - lineRectangle, bottom - lineRectangle, paint);
    }

    /**
     * Every property of paintText is set here, and getTextWidth and getTextHeight measure with it.
     * Those measurements only reflect the chart's text size and scale after at least one drawText
     * call.
     */
    private void drawText(String text, int x, int y, int color, Paint.Align align) {
        paintText.setAntiAlias(true);
        paintText.setTextAlign(align);
        paintText.setTextSize(textSize);
        paintText.setTextScaleX(textScaleX);
        paintText.setStrokeWidth(0);
        paintText.setColor(color);

        canvas.drawText(text, x, y, paintText);
    }

    /**
     * A single-series version of the point chart: it plots `amounts` with smaller dots and takes
     * slot labels from labels1. With an empty list no line is drawn and the y position stays 0.
     */
    private void drawTimeLine() {
        final int elementWidth = roundInteger((double) maxWidth / totalElements);
        int afterY = 0;
        int origin = (elementWidth / 2) + left;
        int value = viewBottom - marginBottom - 3;
        int valueIncome = 0;
        int origin2 = origin;

        for (int idx = 0; idx < totalElements; idx++) {
            if (!amounts.isEmpty()) {
                valueIncome = value - (int) getPointY(getAmounts(idx));
                if (idx == 0) {
                    afterY = valueIncome;
                }
                drawLine(origin, afterY, origin2, valueIncome, colorIncome, lineChartPoint);
                drawCircle(origin, afterY, radiusPoint - 2, colorIncome, backgroundIncome);
            }

            drawText(labels1.get(idx), origin2, bottom + getTextHeight(), colorText, Paint.Align.CENTER);
            origin = origin2;
            afterY = valueIncome;
            origin2 += elementWidth;
        }
        if (!amounts.isEmpty()) {
            drawCircle(origin, afterY, radiusPoint - 2, colorIncome, backgroundIncome);
        }
        graduate(vertLines);
    }

    /**
     * Centers the title across viewWidth with its baseline 5 px above its own height, and puts the
     * app icon in a square from (5, 5) to that height. The account and app name follow at one
     * third of the size, 22 px and 7 px below the line above.
     */
    private void drawTitle(int size, int color) {
        final Rect rect = new Rect();

        paintTitle.setFakeBoldText(true);
        paintTitle.setTextSize(size);
        paintTitle.setColor(color);
        paintTitle.setTextScaleX(0.6f);
        // The bounds are measured after size and scale are set, because both change the measured
        // text width and height.
        paintTitle.getTextBounds(titleGraph, 0, titleGraph.length(), rect);

        int sizeTitle = rect.height();
        int widthTitle = rect.width();
        int centerTitle = (viewWidth / 2) - (widthTitle / 2);
        int top = sizeTitle;
        int bottom = sizeTitle;

        canvas.drawText(titleGraph, centerTitle, top - 5, paintTitle);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_daily_expenses_2);
        if (drawable != null) {
            drawable.setBounds(5, 5, top, bottom);
            drawable.draw(canvas);
        }

        int sizeSubtitle = size / 3;
        paintTitle.setTextSize(sizeSubtitle);
        paintTitle.setTextScaleX(1.2f);
        paintTitle.getTextBounds(selectedAccount, 0, selectedAccount.length(), rect);

        int sizeCuenta = rect.height();
        int widthCuenta = rect.width();
        int centerCuenta = (viewWidth / 2) - (widthCuenta / 2);

        canvas.drawText(selectedAccount, centerCuenta, top - 5 + sizeCuenta + 22, paintTitle);

        String appName = context.getString(R.string.app_name);
        paintTitle.setTextSize(sizeSubtitle);
        paintTitle.setTextScaleX(1.2f);
        paintTitle.getTextBounds(appName, 0, appName.length(), rect);

        int sizeText = rect.height();
        int widthText = rect.width();
        int centerText = (viewWidth / 2) - (widthText / 2);

        canvas.drawText(appName, centerText, top - 5 + sizeCuenta + 22 + sizeText + 7, paintTitle);
    }

    /**
     * Truncates toward zero, for example 12.9 becomes 12; a null element throws when unboxed.
     */
    private int getAmounts(int position) {
        return (int) (double) amounts.get(position);
    }

    /**
     * Measures each string with the current paintText and returns the widest one; the sort is
     * stable and descending, so ties keep the earliest string. An empty list gives "".
     */
    private String getElementWider(List<String> list) {
        ArrayList<ModelCategoryWidth> elements = new ArrayList<>();
        String category;

        if (!list.isEmpty()) {
            for (int idx = 0; idx < list.size(); idx++) {
                category = list.get(idx);
                int textWidth = getTextWidth(category);
                elements.add(new ModelCategoryWidth(category, textWidth));
            }
            Collections.sort(elements, ViewGraphics::compareWidths);
            category = elements.get(0).getCategory();
        } else {
            category = "";
        }
        return category;
    }

    private int getExpenses(int position) {
        return (int) (double) expenses.get(position);
    }

    // Obtiene el grado de cada categoria
    private float getGrade(int idx, float totalAmount) {
        // Works on the truncated amount, for example 25 of a total of 100 gives 90 degrees.
        return (getAmounts(idx) / totalAmount) * 360f;
    }

    private int getIncomes(int position) {
        return (int) (double) incomes.get(position);
    }

    // Obtiene la lista de colores aleatorios según el tamaño de la lista
    private List<Integer> getListColors() {
        final int blue = 153;
        final int blue1 = 102;
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<Integer> newList = new ArrayList<>();
        int colorGold = Color.argb(255, 255, 251, 156);
        int colorGold1 = Color.argb(255, 255, 249, 116);
        int colorGold2 = Color.argb(255, 255, 245, 0);
        int colorGold3 = Color.argb(255, 248, 195, 0);
        int colorOrange = Color.argb(255, 231, 120, 68); //orange
        int colorOrange1 = Color.argb(255, 205, 91, 39); //orange
        int colorOrange2 = Color.argb(255, 218, 37, 29); //orange
        int colorRed = Color.argb(255, 199, 43, 40);
        int colorRed1 = Color.argb(255, 167, 42, 40);
        int colorRed2 = Color.argb(255, 132, 41, 41);
        int colorPink = Color.argb(255, 193, 41, 77);
        int colorPink1 = Color.argb(255, 221, 19, 123);
        int colorPink2 = Color.argb(255, 227, 85, 106);
        int colorPink3 = Color.argb(255, 239, 155, 160);
        int colorPink4 = Color.argb(255, 247, 197, 180);
        int colorPurple = Color.argb(255, 186, 143, 186);
        int colorPurple1 = Color.argb(255, 145, 104, 161);
        int colorBrown = Color.argb(255, 144, 130, 120);
        int colorBrown1 = Color.argb(255, 122, 64, 118);
        int colorBrown2 = Color.argb(255, 95, 58, 116);
        int colorBlue = Color.argb(255, 28, 68, 97);
        int colorBlue1 = Color.argb(255, 19, 96, 138);
        int colorBlue2 = Color.argb(255, 0, 125, 182);
        int colorBlue3 = Color.argb(255, 0, 147, 221);
        int colorBlue4 = Color.argb(255, 118, 175, 201);
        int colorBlue5 = Color.argb(255, 159, 200, 218);
        int colorGreen = Color.argb(255, 115, 190, 142);
        int colorGreen1 = Color.argb(255, 74, 168, 94);
        int colorGreen2 = Color.argb(255, 0, 125, 65);
        int colorGreen3 = Color.argb(255, 6, 101, 58);
        int colorRose = Color.argb(255, 255, blue, 255);
        list.add(colorGold);
        list.add(colorGold1);
        list.add(colorGold2);
        list.add(colorGold3);
        list.add(colorOrange);
        list.add(colorOrange1);
        list.add(colorOrange2);
        list.add(colorRed);
        list.add(colorRed1);
        list.add(colorRed2);
        list.add(colorPink);
        list.add(colorPink1);
        list.add(colorPink2);
        list.add(colorPink3);
        list.add(colorPink4);
        list.add(colorPurple);
        list.add(colorPurple1);
        list.add(colorBrown);
        list.add(colorBrown1);
        list.add(colorBrown2);
        list.add(colorBlue);
        list.add(colorBlue1);
        list.add(colorBlue2);
        list.add(colorBlue3);
        list.add(colorBlue4);
        list.add(colorBlue5);
        list.add(colorGreen);
        list.add(colorGreen1);
        list.add(colorGreen2);
        list.add(colorGreen3);
        list.add(colorRose);
        list.add(Color.argb(255, 255, blue, 204));
        list.add(Color.argb(255, 255, blue, blue));
        list.add(Color.argb(255, 255, blue, blue1));
        list.add(Color.argb(255, 255, blue, 0));
        list.add(Color.argb(255, 204, blue, 255));
        list.add(Color.argb(255, 204, blue, 204));
        list.add(Color.argb(255, 204, blue, blue));
        list.add(Color.argb(255, 204, blue, blue1));
        list.add(Color.argb(255, 204, blue, 0));
        list.add(Color.argb(255, 204, 255, 255));
        list.add(Color.argb(255, 204, 255, 204));
        list.add(Color.argb(255, 204, 255, blue1));
        list.add(Color.argb(255, 204, 255, 0));
        list.add(Color.argb(255, 204, 204, 255));
        list.add(Color.argb(255, 204, 204, 204));
        list.add(Color.argb(255, 204, 204, blue));
        list.add(Color.argb(255, 204, 204, blue1));
        list.add(Color.argb(255, 255, 51, 51));
        list.add(Color.argb(255, 255, 0, 255));
        list.add(Color.argb(255, 51, 255, 255));
        list.add(Color.argb(255, 51, 255, 204));
        list.add(Color.argb(255, 51, 255, blue1));
        list.add(Color.argb(255, 51, 204, 255));
        list.add(Color.argb(255, 51, 204, blue1));
        list.add(Color.argb(255, 51, 153, 255));
        list.add(Color.argb(255, 51, blue, blue));
        list.add(Color.argb(255, 51, 153, 0));
        list.add(Color.argb(255, 51, blue1, 255));
        list.add(Color.argb(255, 51, blue1, 204));

        // The offset is below palette size minus slice count, so offset plus slice count minus 1
        // never passes the last index.
        int ramdon = getRandomNumber(list.size(), totalElements);
        for (int idx = 0; idx < totalElements; idx++) {
            if (idx >= list.size()) {
                ramdon = 0;
                newList.add(list.get(ramdon));
            } else {
                newList.add(list.get(ramdon));
                ramdon++;
            }
        }
        return newList;
    }

    // Obtiene el punto dentro del gráfico según valor
    private long getPointY(double value) {
        // Maps a value to a height in pixels with integer division in long arithmetic. For
        // example, a plot height of 600, a value of 175 and a maximum of 350 give 300. maxValue
        // must not be 0, or the long division throws ArithmeticException.
        return (maxHeight * (long) value) / maxValue;
    }

    // Obtiene un numero aleatorio
    private int getRandomNumber(int numA, int numB) {
        // Returns a value from 0 up to, but not including, numA - numB. When that difference is
        // not positive, nextInt throws IllegalArgumentException, which is logged, and 0 is
        // returned.
        int num = 0;
        Random random = new Random();
        try {
            num = random.nextInt(numA - numB);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "error: " + e.getMessage());
        }
        return num;
    }

    // Obtiene alto del texto que se usara en el gráfico
    private int getTextHeight() {
        // Uses the height of the digit 0 with the current text paint, plus 3 px, as the line
        // height for labels.
        Rect bounds = new Rect();
        paintText.getTextBounds("0", 0, 1, bounds);
        return bounds.height() + 3;
    }

    private int getTextWidth(String text) {
        return (int) paintText.measureText(text);
    }

    /**
     * Sums the first totalElements entries and truncates the running sum to int at each step. For
     * example, 1.6 and 1.6 give 1 and then 2.
     */
    private int getTotal(List<Double> list) {
        int value = 0;
        for (int idx = 0; idx < totalElements; idx++) {
            value = (int) (list.get(idx) + value);
        }
        return value;
    }

    // Obtiene gradiente de los colores
    private LinearGradient gradient(int colorStart, int colorEnd) {
        // A vertical gradient over the view's height; MIRROR only matters beyond that height,
        // where the colors reflect back.
        return new LinearGradient(0, 0, 0, getHeight(), colorStart, colorEnd, Shader.TileMode.MIRROR);
    }

    // Dibuja graduación del gráfico
    private void graduate(boolean verticalLines) {
        // Draws five dashed horizontal lines, each a fifth of the plot height apart, labelled with
        // multiples of maxValue / 5 in integer division. With maxValue 350 and plot height 600,
        // the lines are 120 px apart and labelled 70, 140, 210, 280 and 350.
        final int splitBy = 5;
        final int elementWidth = roundInteger((double) maxWidth / totalElements);
        int marginSplit = maxHeight / splitBy;
        int value = (elementWidth / 2) + left;
        // The first line sits one step above the axis and 4 px higher, and each later line moves
        // up one more step.
        int afterY = bottom - marginSplit - 4;
        int div = maxValue / splitBy;

        Paint paintGrid = new Paint();
        paintGrid.setColor(colorLineGraduate);

        // Dashes are 2 px on and 4 px off, with the pattern shifted by 50 px.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{2, 4}, 50);
        paintGrid.setPathEffect(dashPathEffect);
        paintGrid.setStrokeWidth(1);

        for (int idx = 0; idx < splitBy; idx++) {
            canvas.drawLine(left, afterY, right, afterY, paintGrid);
            // Labels are right-aligned just left of the plot, with the baseline on their line;
            // marginLeft was sized from the widest formatted value.
            drawText(currency.format(div * (idx + 1)), marginLeft - graduateLeft, afterY, colorText, Paint.Align.RIGHT);
            afterY -= marginSplit;
        }

        // Vertical lines go through the center of each slot, matching where points and area
        // vertices are placed.
        if (verticalLines) {
            for (int idx = 0; idx < totalElements; idx++) {
                canvas.drawLine(value, top, value, bottom, paintGrid);
                value += elementWidth;
            }
        }
        // Axes are drawn last in blue so the grid doesn't cover them.
        drawLine(left, top, left, bottom, Color.BLUE, 2);
        drawLine(left, bottom, right, bottom, Color.BLUE, 2);
    }

    private static int compareWidths(ModelCategoryWidth m1, ModelCategoryWidth m2) {
        // Orders from widest to narrowest by comparing the second width with the first.
        return Integer.compare(m2.getTextWidth(), m1.getTextWidth());
    }

    /**
     * Rounds half up using only the first digit after the decimal point of the string form, so
     * 116.67 gives 117 and 116.4 gives 116. Infinity has no decimal point in its string form, and
     * the int cast turns it into Integer.MAX_VALUE. This is what a slot count of 0 produces.
     */
    private int roundInteger(double number) {
        final int max = 5;
        final String numberS = String.valueOf(number);
        final int decimal = numberS.indexOf(".");
        int numberI = (int) number;
        if (decimal > -1) {
            try {
                String decimalS = numberS.substring(decimal + 1, decimal + 2);
                int decimalI = Integer.parseInt(decimalS);
                if (decimalI >= max) {
                    numberI++;
                }
            } catch (NumberFormatException ignore) {
                // ignore
            }
        }
        return numberI;
    }

    /**
     * Rounds the axis maximum to a coarser value from the first two digits: the second digit
     * becomes 5, or 0 with a carry, and later digits become 0. For example, 347 gives 350, 382
     * and 351 give 400, 350 stays 350, and a single digit such as 7 gives 10. Expects a
     * non-negative number.
     */
    private int roundUp(int numberInt) {
        final int max = 5;
        final int divide = 2;
        final String numberS = String.valueOf(numberInt);

        StringBuilder newNumber = new StringBuilder();
        String character;

        for (int idx = 0; ; idx++) {
            character = numberS.substring(idx, idx + 1);
            int characterInt = Integer.parseInt(character);
            if (idx == 1) {
                if (characterInt < max) {
                    characterInt = max;
                } else {
                    if (characterInt > max || !numberS.substring(2).matches("0*")) {
                        characterInt = 0;
                    }
                }
            } else {
                if (idx == 0) {
                    if (numberS.length() < divide) {
                        characterInt = 10;
                    } else {
                        String charString = numberS.substring(1, 2);
                        int char2 = Integer.parseInt(charString);
                        // A second digit above 5, or 5 with later digits that aren't all 0,
                        // carries into the first digit.
                        if (char2 > max || (char2 == max && !numberS.substring(2).matches("0*"))) {
                            // A first digit of 9 becomes 10 and adds two characters, so 960
                            // becomes 1000.
                            characterInt++;
                        }
                    }
                } else {
                    characterInt = 0;
                }
            }
            newNumber.append(characterInt);
            if (idx + 1 >= numberS.length()) {
                break;
            }
        }
        return Integer.parseInt(newNumber.toString());
    }

    /**
     * Sets up the bar chart and takes the axis maximum from the larger series maximum; when the
     * two maxima are equal, both branches give the same value. With both lists empty, roundUp(0)
     * gives 10, so getPointY never divides by 0 here.
     */
    private void setChartBar(List<String> labelsList, List<Double> incomesList, List<Double> expensesList) {
        type = 0;
        labels = labelsList;
        incomes = incomesList;
        expenses = expensesList;
        totalElements = labelsList.size();

        int maxIncome = incomesList.isEmpty() ? 0 : (int) (double) Collections.max(incomesList);
        int maxExpense = expensesList.isEmpty() ? 0 : (int) (double) Collections.max(expensesList);
        if (maxIncome >= maxExpense) {
            maxValue = roundUp(maxIncome);
        }
        if (maxIncome <= maxExpense) {
            maxValue = roundUp(maxExpense);
        }
    }

    /**
     * Sets up the pie chart without setting maxValue, since the pie never scales values by it.
     * totalElements is set before getListColors, which reads it.
     */
    private void setChartPie(List<String> labels1List, List<String> labels2List, List<Double> amountList) {
        type = 3;
        labels1 = labels1List;
        labels2 = labels2List;
        amounts = amountList;
        totalElements = labels1List.size();
        chartColors = getListColors();
    }

    /**
     * Sets up the time line chart, using the raw maximum of amounts as maxValue without rounding
     * it up.
     */
    private void setChartTime(List<String> labels1List, List<String> labels2List, List<Double> amountList) {
        type = 4;
        labels1 = labels1List;
        labels2 = labels2List;
        amounts = amountList;
        totalElements = amountList.size();
        maxValue = amountList.isEmpty() ? 0 : (int) (double) Collections.max(amounts);
    }

    /**
     * The title and the axis text share one color; lineGraduate colors the dashed grid.
     */
    private void setColors(int text, int start, int end, int lineGraduate) {
        colorTitle = text;
        colorText = text;
        gradientStart = start;
        gradientEnd = end;
        colorLineGraduate = lineGraduate;
    }

    /**
     * Applies zoom and pan, then recomputes the plot bounds and paints the background. The
     * canvas.save here pairs with the canvas.restore at the end of onDraw.
     */
    private void updateScreenMetrics() {
        canvas.save();
        canvas.scale(scaleFactor, scaleFactor);

        // Keeps the pan between (1 - scale) * size and 0 on each axis. At scale 2 and a width of
        // 1000, translateX stays between -1000 and 0, so the scaled content always covers the
        // view. The clamped value is later saved as previousTranslateX, so the pan resumes from
        // within the bounds.
        if ((-1 * translateX) < 0) {
            translateX = 0;
        } else if ((-1 * translateX) > (scaleFactor - 1) * viewWidth) {
            translateX = (1 - scaleFactor) * viewWidth;
        }
        if ((-1 * translateY) < 0) {
            translateY = 0;
        } else if ((-1 * translateY) > (scaleFactor - 1) * viewHeight) {
            translateY = (1 - scaleFactor) * viewHeight;
        }
        // The translation is divided by the scale because the canvas is already scaled.
        canvas.translate(translateX / scaleFactor, translateY / scaleFactor);

        // getRight and getBottom are the view's edges in its parent's coordinates, used here as
        // the drawing extent.
        int viewRight = getRight();
        viewBottom = getBottom();

        int adjustAxisX = 100;
        String maxText = currency.format(maxValue);
        // Draws the formatted maximum outside the view bounds so that paintText gets the chart's
        // size and scale before getTextWidth measures it. The left margin then fits the widest
        // axis label plus 20 px.
        drawText(maxText, viewRight + adjustAxisX, viewBottom + adjustAxisX, Color.BLACK, Paint.Align.LEFT);
        marginLeft = getTextWidth(maxText) + 20;
        top = marginTop;
        left = marginLeft;
        right = viewRight - 10; // padding
        bottom = viewBottom - marginBottom;
        maxHeight = bottom - top;
        maxWidth = right - left;

        Paint newPaint = new Paint();
        newPaint.setShader(gradient(gradientStart, gradientEnd));
        canvas.drawRect(viewTop, viewTop, viewRight, viewBottom, newPaint);
    }

    /**
     * The order matters: metrics and background first, then the title, then the chart, and the
     * restore last to undo the zoom and pan.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Este método se llama cada vez que la vista necesita ser redibujada
        this.canvas = canvas;
        updateScreenMetrics();
        drawTitle(textSizeTitle, colorTitle);

        switch (type) {
            case 0:
                drawChartBars();
                break;

            case 1:
                drawChartPoints();
                break;

            case 2:
                drawChartArea();
                break;

            case 3:
                drawChartPie();
                break;

            case 4:
                drawTimeLine();

            default:
                break;
        }
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Later frames center the title and bound the pan with the laid-out size instead of the
        // display size.
        viewWidth = width;
        viewHeight = height;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action lets second-finger presses and lifts show up as POINTER_DOWN and
        // POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                // Subtracting the previous pan makes a new drag continue from where the last one
                // ended.
                startX = event.getX() - previousTranslateX;
                startY = event.getY() - previousTranslateY;
                x1 = event.getX();
                y1 = event.getY();
                startTime = Calendar.getInstance().getTimeInMillis();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                mode = DRAG;
                // When one finger of a pinch lifts, the pan is saved so the remaining finger's
                // drag builds on it.
                previousTranslateX = translateX;
                previousTranslateY = translateY;
                break;

            case MotionEvent.ACTION_MOVE:
                // The translation follows every move, including during a pinch;
                // updateScreenMetrics clamps it when drawing.
                translateX = event.getX() - startX;
                translateY = event.getY() - startY;

                // previousTranslate plus start is the press position, so this is the distance
                // moved since the press; any movement at all marks the gesture as dragged.
                double distance = Math.sqrt(Math.pow(event.getX() - (previousTranslateX + startX), 2) +
                        Math.pow(event.getY() - (previousTranslateY + startY), 2));

                if (distance > 0) {
                    dragged = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                mode = NONE;
                dragged = false;
                previousTranslateX = translateX;
                previousTranslateY = translateY;

                float x2 = event.getX();
                float y2 = event.getY();
                float distanceX = Math.abs(x2 - x1);
                float distanceY = Math.abs(y2 - y1);
                long duration = Calendar.getInstance().getTimeInMillis() - startTime;

                // Swipes only count when not zoomed in. The larger axis decides the action, and a
                // tie counts as vertical. For example, 250 px across, 40 px down and 300 ms change
                // the chart; 40 px across and 250 px down change the theme.
                if (scaleFactor == 1f) {
                    if (distanceX > SWIPE_DISTANCE || distanceY > SWIPE_DISTANCE) {
                        if (duration > SWIPE_DURATION) {
                            if (distanceX > distanceY) {
                                // Date reports cycle the bar, point and area charts (types 0, 1
                                // and 2); the pie and time line are not reached this way.
                                if (typeGraph.equals("reports_by_date")) {
                                    if (type >= 2) {
                                        type = 0;
                                    } else {
                                        type += 1;
                                    }
                                }
                                if (typeGraph.equals("reports_by_category")) {
                                    if (chartColor >= 4) {
                                        chartColor = 0;
                                    } else {
                                        chartColor += 1;
                                    }
                                    chartColors = getListColors();
                                }
                            } else {
                                if (background >= 4) {
                                    background = 0;
                                } else {
                                    background += 1;
                                }
                                changeBackground();
                            }
                            invalidate();
                        }
                    }
                }
                break;

            default:
                break;
        }
        // The detector sees every event after the handling above, so a scale change it makes is
        // already applied when the redraw condition is checked.
        gestureDetector.onTouchEvent(event);

        // Redraws while pinching, or while dragging when zoomed in; at scale 1 the clamp would
        // hold the pan at 0 anyway.
        if ((mode == DRAG && scaleFactor != 1f && dragged) || mode == ZOOM) {
            invalidate();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Multiplies the cumulative zoom by each step's factor and clamps it to 1 to 5. Returning true
     * marks each step as handled, so the detector measures the next factor from this point.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            scaleFactor *= scaleGestureDetector.getScaleFactor();
            scaleFactor = Math.max(1f, Math.min(scaleFactor, 5f));
            return true;
        }
    }
}
