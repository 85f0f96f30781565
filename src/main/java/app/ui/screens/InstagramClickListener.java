/*
 * Click handler that logs an 'instagram' event through the fragment's ProfileViewModel. It then
 * opens the URL from the instagram_url string resource with a view intent.
 */
package app.ui.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.viewmodel.ProfileViewModel;
import app.base.util.AndroidUtils;
import app.ui.base.BaseFragment;
import ir.brilabex.zangemadrese.R;

public final class InstagramClickListener implements View.OnClickListener {
    public final BaseFragment fragment;

    public InstagramClickListener(BaseFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileViewModel viewModel = (ProfileViewModel) fragment.getViewModelHelper().getProvider().get(ProfileViewModel.class);
        // The event is logged before the intent is launched, so it is recorded even if the launch
        // fails.
        viewModel.logEvent("instagram");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AndroidUtils.getString(R.string.instagram_url)));
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        fragment.startActivity(intent);
    }
}
