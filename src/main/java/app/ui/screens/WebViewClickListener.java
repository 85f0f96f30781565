/*
 * Opens WebViewActivity from the fragment's context, first letting the WebViewIntentBuilder
 * singleton fill in the intent.
 */
package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.brilabex.zangemadrese.ui.activities.WebViewActivity;

public final class WebViewClickListener implements View.OnClickListener {
    public final MoreMenuFragment fragment;

    public WebViewClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.requireContext();
        WebViewIntentBuilder builder = WebViewIntentBuilder.INSTANCE;
        Intent intent = new Intent(context, WebViewActivity.class);
        // When the builder instance is null, the activity is started with the intent exactly as it
        // was created.
        if (builder != null) {
            builder.invoke(intent);
        }
        context.startActivity(intent);
    }
}
