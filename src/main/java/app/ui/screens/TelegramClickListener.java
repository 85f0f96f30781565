package app.ui.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.R;

/**
 * Calls fetchMenu with the telegram key, then opens telegram_url in a VIEW intent started through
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
        int defaultIndex = MoreMenuFragment.DEFAULT_INDEX;
        g.r.z viewModel = moreMenuFragment.R0().b().a(ProfileViewModel.class);
        ((ProfileViewModel) viewModel).fetchMenu("telegram");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(p.a.b.e.c_2.e(R.string.telegram_url)));
        intent.addFlags(268435456);
        moreMenuFragment.O0(intent);
    }
}
