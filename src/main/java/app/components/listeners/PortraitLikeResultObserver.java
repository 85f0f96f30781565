/*
 * Settles a portrait video's like control once the like request answers. An ok response adds one
 * to the like count of the layout's content, keeps the liked icon, and passes that content to each
 * function registered under the "liked" key of the shared agent. A failed result or a response
 * that is not ok restores the unliked icon and enables the button again. In both cases the count
 * label is redrawn from the content captured at click time.
 */
package app.components.listeners;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.RemoteContent;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import ir.brilabex.zangemadrese.ui.components.PortraitVideoLayout;

import appagent.AppAgents;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import app.util.Results;

public final class PortraitLikeResultObserver implements Observer<Object> {
    public final PortraitVideoLayout layout;
    public final RemoteContent content;

    public PortraitLikeResultObserver(PortraitVideoLayout layout, RemoteContent content) {
        this.layout = layout;
        this.content = content;
    }

    @Override
    public final void onChanged(Object resource) {
        PortraitVideoLayout portraitVideoLayout = this.layout;
        RemoteContent clickedContent = this.content;
        // A failed result carries no response.
        BaseResponse baseResponse = (BaseResponse) Results.getOrNull(resource);
        if (baseResponse != null && baseResponse.isOk()) {
            RemoteContent content = portraitVideoLayout.getContent();
            Intrinsics.checkNotNull(content);
            // For example, a count of 7 becomes 8. The increment goes to the layout's content
            // while the label reads the captured content, so the label shows 8 only when both
            // refer to the same object.
            content.setLikeCount(content.getLikeCount() + 1);
            ((AppCompatImageView) portraitVideoLayout.findViewById(R.id.like_icon)).setImageResource(R.drawable.ic_liked);
            AppAgents agent = AppAgents.Companion.getInstance();
            RemoteContent content2 = portraitVideoLayout.getContent();
            Intrinsics.checkNotNull(content2);
            // Notify everyone subscribed to the "liked" event.
            Iterable values = (Iterable) agent.listeners.get("liked");
            // When nothing is registered under the key, no listener is called.
            if (values != null) {
                for (Function2 listener : (Iterable<Function2>) values) {
                    // Each listener gets null as its first argument and the liked content as its
                    // second.
                    listener.invoke(null, content2);
                }
            }
        } else {
            ((AppCompatImageView) portraitVideoLayout.findViewById(R.id.like_icon)).setImageResource(R.drawable.ic_like);
            ((LinearLayoutCompat) portraitVideoLayout.findViewById(R.id.like_button)).setEnabled(true);
        }
        ((AppCompatTextView) portraitVideoLayout.findViewById(R.id.like_count)).setText(String.valueOf(clickedContent.getLikeCount()));
    }
}
