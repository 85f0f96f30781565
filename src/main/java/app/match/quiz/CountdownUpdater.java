// A repeat of the countdown's update listener in app.match.quiz.MatchInfoFragment.startCounter, which the app uses.
package app.match.quiz;

import android.animation.ValueAnimator;
import android.text.format.DateUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.core2.Memory;
import ir.brilabex.zangemadrese.R;
import kotlin.jvm.internal.Intrinsics;
import app.base.util.AndroidUtils;
import app.ui.util.TimeDifference;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Frame listener for the match countdown. On each animation frame it measures the time between the
 * server clock and a target calendar and writes the result into the fragment's counter text. The
 * fields are shared across every frame, so each frame must leave them reusable.
 */
public final class CountdownUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final boolean isExpired;
    /**
     * Overwritten with the server time on every frame, so its earlier value never matters.
     */
    public final Calendar calNow;
    /**
     * The target moment. It is advanced while the difference is counted and then restored, so it
     * stays fixed between frames.
     */
    public final Calendar calTill;
    public final TimeDifference timeDiff;
    /**
     * A reused buffer that is emptied at the start of each frame before the text is rebuilt.
     */
    public final StringBuilder timeStringBuilder;
    public final MatchInfoFragment fragment;

    public CountdownUpdater(StringBuilder timeString, Calendar now, Calendar till, TimeDifference timeDiff, boolean isExpired, MatchInfoFragment matchInfoFragment) {
        this.timeStringBuilder = timeString;
        this.calNow = now;
        this.calTill = till;
        this.timeDiff = timeDiff;
        this.isExpired = isExpired;
        this.fragment = matchInfoFragment;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        StringBuilder sb = this.timeStringBuilder;
        Calendar now = this.calNow;
        Calendar till = this.calTill;
        TimeDifference timeDiff = this.timeDiff;
        boolean expired = this.isExpired;
        MatchInfoFragment matchInfoFragment = this.fragment;
        Intrinsics.checkNotNullParameter(sb, "$timeString");
        Intrinsics.checkNotNullParameter(timeDiff, "$td");
        Intrinsics.checkNotNullParameter(matchInfoFragment, "this$0");
        Intrinsics.checkNotNullParameter(sb, "$this$clear");
        // Without this, each frame would append to the previous frame's text.
        sb.setLength(0);
        now.setTimeInMillis(Memory.getServerTime());
        Intrinsics.checkNotNullExpressionValue(now, "cNow");
        Intrinsics.checkNotNullExpressionValue(till, "cTill");
        Intrinsics.checkNotNullParameter(now, "<this>");
        Intrinsics.checkNotNullParameter(till, "target");
        Intrinsics.checkNotNullParameter(timeDiff, "td");
        // Sorting the two calendars lets the same counting work whether the target is still ahead
        // or already past.
        Calendar earlier = now.getTimeInMillis() < till.getTimeInMillis() ? now : till;
        // "till" now holds the later of the two calendars
        if (now.getTimeInMillis() > till.getTimeInMillis()) {
            till = now;
        }
        timeDiff.years = 0;
        timeDiff.months = 0;
        timeDiff.weeks = 0;
        timeDiff.days = 0;
        timeDiff.hours = 0;
        // The exact instants are saved here because unitsBetween moves the earlier calendar
        // forward.
        long earlierMillis = earlier.getTimeInMillis();
        long laterMillis = till.getTimeInMillis();
        // Each call starts from where the previous one stopped, so every unit counts only the
        // remainder. For example, a gap of 1 day, 2 h, 3 min and 4 s gives years 0, months 0,
        // weeks 0, days 1, hours 2, minutes 3 and seconds 4.
        timeDiff.years = unitsBetween(earlier, Calendar.YEAR, till, 1);
        timeDiff.months = unitsBetween(earlier, Calendar.MONTH, till, 1);
        // Weeks are counted in steps of seven days, so the days call that follows only gets the
        // leftover 0 to 6 days.
        timeDiff.weeks = unitsBetween(earlier, Calendar.DAY_OF_MONTH, till, 7);
        timeDiff.days = unitsBetween(earlier, Calendar.DAY_OF_MONTH, till, 1);
        timeDiff.hours = unitsBetween(earlier, Calendar.HOUR_OF_DAY, till, 1);
        timeDiff.minutes = unitsBetween(earlier, Calendar.MINUTE, till, 1);
        timeDiff.seconds = unitsBetween(earlier, Calendar.SECOND, till, 1);
        // Restoring both calendars undoes the stepping, so the target is unchanged on the next
        // frame.
        earlier.setTimeInMillis(earlierMillis);
        till.setTimeInMillis(laterMillis);
        // Calendar units are shown only when they are non-zero. The clock part below is always
        // shown.
        if (timeDiff.years > 0) {
            MatchInfoFragment.appendWithSeparator(sb, AndroidUtils.format(R.string.years_x, timeDiff.years));
        }
        if (timeDiff.months > 0) {
            MatchInfoFragment.appendWithSeparator(sb, AndroidUtils.format(R.string.months_x, timeDiff.months));
        }
        if (timeDiff.weeks > 0) {
            MatchInfoFragment.appendWithSeparator(sb, AndroidUtils.format(R.string.weeks_x, timeDiff.weeks));
        }
        if (timeDiff.days > 0) {
            MatchInfoFragment.appendWithSeparator(sb, AndroidUtils.format(R.string.days_x, timeDiff.days));
        }
        // Hours, minutes and seconds are folded back into one number of seconds for
        // formatElapsedTime. For example, 2 h 3 min 4 s becomes 7384 s, which prints as "2:03:04",
        // while a gap under an hour prints as "MM:SS".
        long hoursMillis = TimeUnit.HOURS.toMillis(timeDiff.hours);
        long minutesMillis = TimeUnit.MINUTES.toMillis(timeDiff.minutes) + hoursMillis;
        MatchInfoFragment.appendWithSeparator(sb, DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(TimeUnit.SECONDS.toMillis(timeDiff.seconds) + minutesMillis)));
        View view = matchInfoFragment.getView();
        ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.counter_text))).setText(AndroidUtils.format(expired ? R.string.match_remain_to_start : R.string.match_remained_end, sb));
    }

    /**
     * Advances [from] by [step] units of the Calendar [field] while it stays at or before [to] and
     * returns how many steps it took, so the units already counted are left out of the next call.
     */
    private static int unitsBetween(Calendar from, int field, Calendar to, int step) {
        // Steps are added and checked one at a time, so the loop runs once per unit counted.
        int count = 0;
        while (true) {
            from.add(field, step);
            // Overshooting the later calendar undoes the last step. This leaves the calendar at or
            // before the later one for the next, smaller unit.
            if (from.after(to)) {
                from.add(field, -step);
                return count;
            }
            count++;
        }
    }
}
