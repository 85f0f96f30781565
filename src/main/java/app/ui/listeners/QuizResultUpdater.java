/*
 * Writes a finished quiz's numbers into the review screen in one pass. It reads the
 * UserCompetition from the activity's track once and derives every view from its count strings:
 * the correct count picks the header band and color, and both counts feed the colored summary and
 * the two pie slices. The colors correct_answer and wrong_answer are shared by the summary, the
 * title words and the slices, so changing one means changing all three. Every view is looked up on
 * the activity at the moment it is set.
 */
package app.ui.listeners;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import androidx.core.content.res.ResourcesCompat;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.UserCompetition;
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity;
import ir.brilabex.zangemadrese.ui.widgets.ShapedView;
import app.ui.util.ColorUtils;
import app.base.util.AndroidUtils;

import java.util.Objects;
import kotlin.collections.CollectionsKt;

/**
 * Fills the quiz review screen from the view model's user competition: the header, the
 * wrong/correct summary, the colored title and the pie chart.
 */
public final class QuizResultUpdater implements Runnable {
    public final QuizReviewActivity activity;

    public QuizResultUpdater(QuizReviewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QuizReviewActivity activity = this.activity;
        UserCompetition userCompetition = activity.getTrack().getUserCompetition();
        // Every later step reads this object, so a missing competition stops here before any view
        // is changed.
        Objects.requireNonNull(userCompetition);
        ((AppCompatTextView) activity.findViewById(R.id.qc_value)).setText(userCompetition.getQperday());

        // Header text and color depend on the number of correct answers
        int trueCount = Integer.parseInt(userCompetition.getTruecount());
        // parseInt throws NumberFormatException on a count that is not a plain integer, and by
        // then qc_value is already set. Example: a truecount of "5" fails the 7 test and lands in
        // the very good band.
        int headerColorRes;
        // The bands are tested from the highest down: 7 or more, then 4 to 6, then 1 to 3, else
        // zero or below. Each test is only a lower bound, so the order matters.
        if (trueCount >= 7) {
            ((AppCompatTextView) activity.findViewById(R.id.header_title)).setText(R.string.quiz_result_great);
            // Every band sets both the text and the color resource, so headerColorRes is always
            // assigned before it is resolved below.
            headerColorRes = R.color.quiz_result_great;
        } else if (trueCount >= 4) {
            ((AppCompatTextView) activity.findViewById(R.id.header_title)).setText(R.string.quiz_result_very_good);
            headerColorRes = R.color.quiz_result_very_good;
        } else if (trueCount >= 1) {
            ((AppCompatTextView) activity.findViewById(R.id.header_title)).setText(R.string.quiz_result_fair);
            headerColorRes = R.color.quiz_result_fair;
        } else {
            ((AppCompatTextView) activity.findViewById(R.id.header_title)).setText(R.string.quiz_result_zero);
            headerColorRes = R.color.quiz_result_zero;
        }
        // One resolved color is passed twice: once at 15% alpha and once at full strength.
        int headerColor = AndroidUtils.color(headerColorRes);
        ((ShapedView) activity.findViewById(R.id.header_shape)).setColors(ColorUtils.Companion.withAlpha(headerColor, 0.15F), headerColor);

        // "wrong - correct" summary
        TextView resultView = (AppCompatTextView) activity.findViewById(R.id.quiz_simple_result);
        // Append order fixes the display: the wrong count, then the separator, then the correct
        // count. The count colors match the pie slices below.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The counts are appended as the raw strings from the competition, the same ones the
        // header and chart parse. Example: a falsecount of "3" and a truecount of "7" read "3 -
        // 7".
        builder.append(AndroidUtils.span(userCompetition.getFalsecount(),
                new ForegroundColorSpan(AndroidUtils.color(R.color.wrong_answer))));
        builder.append(AndroidUtils.span(" - ", new ForegroundColorSpan(AndroidUtils.color(R.color.base_text))));
        builder.append(AndroidUtils.span(userCompetition.getTruecount(), new ForegroundColorSpan(AndroidUtils.color(R.color.correct_answer))));
        // SpannedString takes a fixed copy of the builder's text and spans for the TextView.
        resultView.setText(new SpannedString(builder));

        // Color the "correct" and "wrong" words inside the title
        TextView titleView = (AppCompatTextView) activity.findViewById(R.id.correct_wrong_ac_title);
        Spannable spannable = SpannableString.valueOf(AndroidUtils.string(R.string.correct_and_wrong));
        String correctText = AndroidUtils.string(R.string.correct);
        // indexOf finds only the first occurrence of each word. A word missing from the title
        // gives -1, and setSpan rejects a negative start with an exception, so the title string
        // must contain both words.
        int correctStart = spannable.toString().indexOf(correctText);
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The span runs from the match start for the word's
        // length; for example, a start of 5 and a length of 4 colors 5 to 9.
        spannable.setSpan(new ForegroundColorSpan(AndroidUtils.color(R.color.correct_answer)), correctStart, correctText.length() + correctStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String wrongText = AndroidUtils.string(R.string.wrong);
        int wrongStart = spannable.toString().indexOf(wrongText);
        // The wrong word uses the same color as the wrong count and wrong slice, so all three stay
        // consistent.
        spannable.setSpan(new ForegroundColorSpan(AndroidUtils.color(R.color.wrong_answer)), wrongStart, wrongText.length() + wrongStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(spannable);

        Typeface typeface = ResourcesCompat.getFont(activity.getApplication(), R.font.app_font);
        // The chart labels need this font, so a font that fails to load stops here before any
        // chart setup.
        Objects.requireNonNull(typeface);
        int pieChartId = R.id.pie_chart;
        // The view is held as the Chart base type, which is all setData needs; the styling below
        // fetches it again as PieChart.
        Chart chart = (PieChart) activity.findViewById(pieChartId);
        // Slice order is correct then wrong, and it must stay aligned with the color order in
        // mColors. Both counts come from the same strings as the summary.
        PieDataSet dataSet = new PieDataSet(CollectionsKt.mutableListOf(new PieEntry[]{new PieEntry(Float.parseFloat(userCompetition.getTruecount())),
                new PieEntry(Float.parseFloat(userCompetition.getFalsecount()))}), "");
        // Entry i takes color i. Example: a truecount of "6" and a falsecount of "4" give slices
        // of 60% and 40% of the circle.
        dataSet.mColors = CollectionsKt.mutableListOf(new Integer[]{AndroidUtils.color(R.color.correct_answer), AndroidUtils.color(R.color.wrong_answer)});
        dataSet.setSliceSpace(AndroidUtils.dp(2));
        ChartData<IPieDataSet> data = new PieData(dataSet);
        data.setValueTypeface(typeface);
        // Slice values use the app font at 17, the same size as the entry labels set below.
        data.setValueTextSize(17.0F);
        // -1 is 0xFFFFFFFF, which is opaque white.
        data.setValueTextColor(-1);
        data.setValueFormatter(new IntegerValueFormatter());
        chart.setData(data);

        // This is the same view as chart. Styling is applied after the data is set, then
        // invalidate and requestLayout redraw it with both.
        PieChart pieChart = (PieChart) activity.findViewById(pieChartId);
        // One typeface covers the entry labels, the no-data message and the center text, matching
        // the value text on the data.
        pieChart.setEntryLabelTypeface(typeface);
        pieChart.setNoDataTextTypeface(typeface);
        pieChart.setCenterTextTypeface(typeface);
        pieChart.setEntryLabelColor(-1);
        pieChart.setEntryLabelTextSize(17.0F);
        // Clearing mEnabled on the description and the legend hides them, leaving only the slices
        // and their values.
        pieChart.getDescription().mEnabled = false;
        pieChart.getLegend().mEnabled = false;
        pieChart.setDrawCenterText(false);
        // With rotation off, a touch cannot spin the chart.
        pieChart.setRotationEnabled(false);
        pieChart.invalidate();
        pieChart.requestLayout();
    }
}
