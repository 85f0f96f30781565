/*
 * Renders the player's match status into MatchInfoFragment's view and chooses what the single
 * adaptive button says and does. The loading and retry views follow the Resource state. When
 * status data arrives it is stored, the button is shown, the scoreboard button is enabled and the
 * counter is hidden. The start and end times come from info, so MatchDetailRenderer must have
 * stored a detail before status data arrives, or this throws. Server time then selects one of
 * three states: finished, running or not yet started, each split by whether the player already
 * contributes.
 */
package app.match.quiz;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.core2.AppUtilsKt;
import app.core2.Resource;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.match.MatchDetail;
import ir.brilabex.zangemadrese.data.model.match.MatchStatus;

import java.util.concurrent.TimeUnit;

public final class MatchStatusRenderer implements Observer {
    public final MatchInfoFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        MatchInfoFragment matchInfoFragment = this.fragment;
        Resource resource = (Resource) obj;
        boolean isLoading = resource.isLoading();
        View view = matchInfoFragment.getView();
        View findViewById = view == null ? null : view.findViewById(R.id.loadingStatus);
        // 0 is View.VISIBLE and 8 is View.GONE.
        findViewById.setVisibility(isLoading ? 0 : 8);
        boolean isError = resource.isError();
        View view3 = matchInfoFragment.getView();
        View findViewById2 = view3 == null ? null : view3.findViewById(R.id.retryStatus);
        findViewById2.setVisibility(isError ? 0 : 8);
        MatchStatus matchStatus = (MatchStatus) resource.data;
        if (matchStatus != null) {
            matchInfoFragment.status = matchStatus;
            View view4 = matchInfoFragment.getView();
            View findViewById3 = view4 == null ? null : view4.findViewById(R.id.btnAdaptive);
            findViewById3.setVisibility(0);
            View view5 = matchInfoFragment.getView();
            View findViewById4 = view5 == null ? null : view5.findViewById(R.id.btnScoreboard);
            ((AppCompatTextView) findViewById4).setEnabled(true);
            View view6 = matchInfoFragment.getView();
            View findViewById5 = view6 == null ? null : view6.findViewById(R.id.counter_text);
            // The counter is hidden on every status update; only the running and not-yet-started
            // branches call startCounter.
            findViewById5.setVisibility(8);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            MatchDetail matchDetail = matchInfoFragment.info;
            String str = "info";
            if (matchDetail != null) {
                // Start and end dates are in seconds and become milliseconds before being compared
                // directly with getServerTime(), so that value must be in milliseconds too. For
                // example, an end of 1,000 s becomes 1,000,000 ms.
                long startdate = timeUnit.toMillis(matchDetail.getStartdate());
                MatchDetail matchDetail2 = matchInfoFragment.info;
                if (matchDetail2 != null) {
                    long enddate = timeUnit.toMillis(matchDetail2.getEnddate());
                    long serverTime = AppUtilsKt.getServerTime();
                    // Comparisons use "1".equals(...), so a null flag counts as not set. The
                    // server flag alone can finish the match before the end time; in that case
                    // isAfterEnd is false and the button reads registration_closed instead of
                    // match_finished.
                    boolean isFinished = "1".equals(matchStatus.getIsfinished()) || serverTime > enddate;
                    boolean isAfterEnd = serverTime > enddate;
                    boolean isContributor = "1".equals(matchStatus.getIscontribute());
                    // The +1 makes the window start strictly after startdate: with a start of
                    // 5,000 ms, a server time of 5,000 is not started and 5,001 is.
                    boolean isStarted = 1 + startdate <= serverTime && serverTime < enddate;
                    // canStart repeats the same time window plus the flags, so it is true only
                    // when isStarted is, and the branch below is taken exactly when isStarted is
                    // true.
                    boolean canStart = (1 + startdate <= serverTime && serverTime < enddate) && isContributor
                            && "1".equals(matchStatus.getIsstarted()) && "0".equals(matchStatus.getIsfinished());
                    StringBuilder sb = new StringBuilder();
                    sb.append("loadStatus: isFinished? ");
                    sb.append(isFinished);
                    sb.append(", isStarted? ");
                    sb.append(isStarted);
                    sb.append(", endDate ");
                    sb.append(enddate);
                    sb.append(", now ");
                    sb.append(serverTime);
                    sb.append(", startTime ");
                    sb.append(startdate);
                    Log.d("MatchInfo", sb.toString());
                    // A finished match wins over every other state; clearing the listener leaves
                    // the button inert.
                    if (isFinished) {
                        View view7 = matchInfoFragment.getView();
                        View findViewById6 = view7 == null ? null : view7.findViewById(R.id.btnAdaptive);
                        ((AppCompatTextView) findViewById6).setText(isAfterEnd ? R.string.match_finished : R.string.registration_closed);
                        View view8 = matchInfoFragment.getView();
                        View findViewById7 = view8 == null ? null : view8.findViewById(R.id.btnAdaptive);
                        ((AppCompatTextView) findViewById7).setOnClickListener(null);
                        return;
                    } else if (isStarted || canStart) {
                        if (isContributor) {
                            View view9 = matchInfoFragment.getView();
                            View findViewById8 = view9 == null ? null : view9.findViewById(R.id.btnAdaptive);
                            ((AppCompatTextView) findViewById8).setText(R.string.start);
                            View view10 = matchInfoFragment.getView();
                            View findViewById9 = view10 == null ? null : view10.findViewById(R.id.btnAdaptive);
                            ((AppCompatTextView) findViewById9).setOnClickListener(new StartMessageClickListener(matchInfoFragment, matchStatus));
                            matchInfoFragment.startCounter(false);
                            return;
                        }
                        View view11 = matchInfoFragment.getView();
                        View findViewById10 = view11 == null ? null : view11.findViewById(R.id.btnAdaptive);
                        ((AppCompatTextView) findViewById10).setText(R.string.participate_btn_title);
                        View view12 = matchInfoFragment.getView();
                        View findViewById11 = view12 == null ? null : view12.findViewById(R.id.btnAdaptive);
                        ((AppCompatTextView) findViewById11).setOnClickListener(new ParticipateClickListener(matchInfoFragment));
                        return;
                    } else {
                        matchInfoFragment.startCounter(true);
                        // A contributor sees waiting_for_start with no click action, while a
                        // non-contributor can still participate.
                        if (isContributor) {
                            View view13 = matchInfoFragment.getView();
                            View findViewById12 = view13 == null ? null : view13.findViewById(R.id.btnAdaptive);
                            ((AppCompatTextView) findViewById12).setText(R.string.waiting_for_start);
                            View view14 = matchInfoFragment.getView();
                            View findViewById13 = view14 == null ? null : view14.findViewById(R.id.btnAdaptive);
                            ((AppCompatTextView) findViewById13).setOnClickListener(null);
                            return;
                        }
                        View view15 = matchInfoFragment.getView();
                        View findViewById14 = view15 == null ? null : view15.findViewById(R.id.btnAdaptive);
                        ((AppCompatTextView) findViewById14).setText(R.string.participate_btn_title);
                        View view16 = matchInfoFragment.getView();
                        View findViewById15 = view16 == null ? null : view16.findViewById(R.id.btnAdaptive);
                        ((AppCompatTextView) findViewById15).setOnClickListener(new ParticipateClickListener(matchInfoFragment));
                        return;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(str);
                    throw null;
                }
            } else {
                // Thrown when info was never set, that is, when no match detail has been rendered
                // yet.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
        }
    }

    public MatchStatusRenderer(MatchInfoFragment fragment) {
        this.fragment = fragment;
    }
}
