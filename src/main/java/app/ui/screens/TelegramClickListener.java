/*
 * Asks ProfileViewModel to collect the telegram coin reward and then opens the telegram_url link.
 * The coin request is made first and always, whether or not the link then opens.
 */
package app.ui.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModel;

import app.base.util.AndroidUtils;
import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.R;

/**
 * Calls collectCoins with the telegram key, then opens telegram_url in a VIEW intent started through
 * O0.
 */
public final class TelegramClickListener implements View.OnClickListener {

    public final MoreMenuFragment fragment;

    public TelegramClickListener(MoreMenuFragment moreMenuFragment) {
        this.fragment = moreMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        MoreMenuFragment moreMenuFragment = this.fragment;
        // The view model comes from the fragment's own provider, so the same ProfileViewModel
        // instance is reached as elsewhere in that fragment.
        ViewModel viewModel = moreMenuFragment.getViewModelProvider().get(ProfileViewModel.class);
        ((ProfileViewModel) viewModel).collectCoins("telegram");
        // The address is read from a string resource and parsed into a VIEW intent.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AndroidUtils.getString(R.string.telegram_url)));
        intent.addFlags(268435456);
        // The intent is started through the fragment, which needs the fragment to be attached.
        moreMenuFragment.startActivity(intent);
    }
}
