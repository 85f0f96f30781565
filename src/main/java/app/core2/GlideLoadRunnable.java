/*
 * Loads the image at source as a bitmap through Glide into an HtmlDrawableTarget, using the text
 * view's context. As a Runnable it can be posted to the text view, so the load starts on the main
 * thread, where Glide requires into() to be called.
 */
package app.core2;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.util.Executors;

import kotlin.jvm.internal.Intrinsics;

public final class GlideLoadRunnable implements Runnable {
    public final TextView textView;
    public final String source;
    public final HtmlImageGetter.HtmlDrawableTarget drawable;

    public GlideLoadRunnable(TextView textView, String source, HtmlImageGetter.HtmlDrawableTarget drawable) {
        this.textView = textView;
        this.source = source;
        this.drawable = drawable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView textView = this.textView;
        String str = this.source;
        HtmlImageGetter.HtmlDrawableTarget htmlDrawableTarget = this.drawable;
        Intrinsics.checkNotNullParameter(textView, "$this_apply");
        Intrinsics.checkNotNullParameter(str, "$source");
        Intrinsics.checkNotNullParameter(htmlDrawableTarget, "$drawable");
        // Glide.with ties the request to the lifecycle of the text view's context.
        Glide.with(textView.getContext()).asBitmap().load(str).into(htmlDrawableTarget);
    }
}
