/*
 * Sends a like for the content shown in a portrait video layout. The button is disabled and the
 * icon shows liked at once. The like request, carrying the stored token, is then turned into live
 * data that two observers follow: one attached to the view model until it is removed, and one tied
 * to the layout's lifecycle owner that settles the button, the icon and the count.
 */
package app.components.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LiveData;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.RemoteContent;
import ir.brilabex.zangemadrese.ui.components.PortraitVideoLayout;

import kotlin.jvm.internal.Intrinsics;

import app.remote.api.ApiService;
import app.util.CallLiveDataKt;
import app.viewmodel.ContentViewModel;
import app.viewmodel.LikeObserver;

public final class PortraitLikeClickListener implements View.OnClickListener {
    public final PortraitVideoLayout layout;
    public final ContentViewModel viewModel;
    public final RemoteContent content;

    public PortraitLikeClickListener(PortraitVideoLayout layout, ContentViewModel viewModel, RemoteContent content) {
        this.layout = layout;
        this.viewModel = viewModel;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        PortraitVideoLayout portraitVideoLayout = this.layout;
        ContentViewModel contentViewModel = this.viewModel;
        // Disabling the button before the request blocks repeated taps from sending a second like
        // while one is pending; the result observer enables it again only on failure.
        RemoteContent clickedContent = this.content;
        ((LinearLayoutCompat) portraitVideoLayout.findViewById(R.id.like_button)).setEnabled(false);
        ((AppCompatImageView) portraitVideoLayout.findViewById(R.id.like_icon)).setImageResource(R.drawable.ic_liked);
        // The id comes from the layout's current content, not from the content captured at
        // construction; checkNotNull throws if the layout holds none.
        RemoteContent content = portraitVideoLayout.getContent();
        Intrinsics.checkNotNull(content);
        String contentId = content.getContentId();
        ApiService apiService = contentViewModel.getApiService();
        // A missing token falls back to the empty string, and the request is still sent.
        String string = contentViewModel.getPreferences().getString("token", "");
        Intrinsics.checkNotNull(string);
        LiveData resource = CallLiveDataKt.asLiveData(apiService.likeContent(contentId, string), true);
        // observeForever keeps LikeObserver attached whatever the lifecycle, while the second
        // observer is dropped once the layout's lifecycle owner is destroyed.
        resource.observeForever(new LikeObserver(contentViewModel, contentId));
        resource.observe(portraitVideoLayout.getLifecycleOwner(), new PortraitLikeResultObserver(portraitVideoLayout, clickedContent));
    }
}
