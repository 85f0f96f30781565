/*
 * Fills a big banner with content once a random-content result arrives. The result is unwrapped,
 * and only a response with a non-empty content collection produces a new banner adapter, whose
 * item clicks go to a handler bound to the same banner view.
 */
package app.components.listeners;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.remote.RandomContentResponse;
import ir.brilabex.zangemadrese.ui.components.BigBannerView;
import lib.android.base.ui.adapter.BaseListAdapter;
import app.util.Results;

import java.util.Collection;

public final class BigBannerContentObserver implements Observer<Object> {
    public final BigBannerView bannerView;

    public BigBannerContentObserver(BigBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void onChanged(Object result) {
        BigBannerView bannerView = this.bannerView;
        // A failed result carries no response.
        RandomContentResponse response = (RandomContentResponse) Results.getOrNull(result);
        if (response != null) {
            Collection contents = response.getContents();
            // A null or empty collection leaves the banner's current adapter in place, so an empty
            // fetch never clears what is already shown.
            if (contents != null && (!contents.isEmpty())) {
                BannerAdapter bannerAdapter = new BannerAdapter();
                bannerAdapter.setItems(response.getContents());
                bannerAdapter.listener = new BannerItemClickHandler(bannerView);
                bannerView.setAdapter(bannerAdapter);
            }
        }
    }
}
