/*
 * Renders the match detail Resource into MatchInfoFragment's view. The loading and error panels
 * follow the Resource state on each update, while content is drawn only when data is present. The
 * detail is stored in info, where MatchStatusRenderer and FragmentPaymentResultObserver read it.
 * Then the title, image and an HTML description with clickable hashtags are filled in, and
 * resetScoreboard() runs last.
 */
package app.match.quiz;

import androidx.core.text.HtmlCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.core2.GlideImageLoader;
import app.core2.HtmlImageGetter;
import app.core2.Resource;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.match.MatchDetail;

public final class MatchDetailRenderer implements Observer {
    public final MatchInfoFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        MatchInfoFragment matchInfoFragment = this.fragment;
        Resource resource = (Resource) obj;
        boolean isLoading = resource.isLoading();
        View view = matchInfoFragment.getView();
        View findViewById = view == null ? null : view.findViewById(R.id.loading_state_panel);
        // 0 is View.VISIBLE and 8 is View.GONE; the loading and error panels are toggled
        // independently of whether data is present.
        findViewById.setVisibility(isLoading ? 0 : 8);
        boolean isError = resource.isError();
        View view3 = matchInfoFragment.getView();
        View findViewById2 = view3 == null ? null : view3.findViewById(R.id.error_state_panel);
        findViewById2.setVisibility(isError ? 0 : 8);
        MatchDetail matchDetail = (MatchDetail) resource.data;
        if (matchDetail != null) {
            // Stored before any view is touched, so later status and payment updates can read this
            // match's dates.
            matchInfoFragment.info = matchDetail;
            View view4 = matchInfoFragment.getView();
            View findViewById3 = view4 == null ? null : view4.findViewById(R.id.contentPanel);
            // The content panel is only ever made visible here; a later loading or error update
            // leaves it showing.
            findViewById3.setVisibility(0);
            View view5 = matchInfoFragment.getView();
            View findViewById4 = view5 == null ? null : view5.findViewById(R.id.matchTitle);
            ((AppCompatTextView) findViewById4).setText(matchDetail.getName());
            GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
            String image = matchDetail.getImage();
            View view6 = matchInfoFragment.getView();
            View imageView = view6 == null ? null : view6.findViewById(R.id.image_view);
            glideImageLoader.loadImageFromUrl(image, (ImageView) imageView);
            StringBuilder sb = new StringBuilder();
            // The description is one HTML string: the formatted date range, a line break, the
            // description label with a colon, another line break, then the raw description, e.g.
            // dateRange<br>Description:<br>text.
            sb.append(AndroidUtils.formatString(R.string._match_date_range, matchDetail.getStartdateshamsi(), matchDetail.getEnddateshamsi()));
            sb.append("<br>");
            sb.append(AndroidUtils.getString(R.string.description) + ":");
            sb.append("<br>");
            sb.append(matchDetail.getDescription());
            String sb2 = sb.toString();
            View view8 = matchInfoFragment.getView();
            View descriptionView = view8 == null ? null : view8.findViewById(R.id.tvDescription);
            TextView textView = (TextView) descriptionView;
            Spanned spanned = HtmlCompat.fromHtml(sb2, HtmlCompat.FROM_HTML_MODE_COMPACT, new HtmlImageGetter(textView, true, false, null), null);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
            // Every #hashtag in the description becomes a clickable span
            kotlin.sequences.Sequence<kotlin.text.MatchResult> matches = new kotlin.text.Regex("#\\w+").findAll(spannableStringBuilder, 0);
            // \w matches ASCII letters, digits and underscore by default, so a match stops at the
            // first other character: #quiz_1! yields #quiz_1.
            java.util.Iterator<kotlin.text.MatchResult> matchIterator = matches.iterator();
            while (matchIterator.hasNext()) {
                kotlin.text.MatchResult match = matchIterator.next();
                kotlin.ranges.IntRange range = match.getRange();
                // getRange() is inclusive, so the end is last + 1. For #quiz at index 10 the range
                // is 10..14 and the span covers 10 to 15. Flag 17 is
                // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                spannableStringBuilder.setSpan(new LinkClickSpan(matchInfoFragment, match), range.getFirst(), range.getLast() + 1, 17);
            }
            View view10 = matchInfoFragment.getView();
            View findViewById5 = view10 == null ? null : view10.findViewById(R.id.tvDescription);
            ((AppCompatTextView) findViewById5).setMovementMethod(LinkMovementMethod.getInstance());
            View view11 = matchInfoFragment.getView();
            View findViewById6 = view11 != null ? view11.findViewById(R.id.tvDescription) : null;
            ((AppCompatTextView) findViewById6).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // Runs only after info has been replaced, so it works with the match just shown.
            matchInfoFragment.resetScoreboard();
        }
    }

    public MatchDetailRenderer(MatchInfoFragment fragment) {
        this.fragment = fragment;
    }
}
