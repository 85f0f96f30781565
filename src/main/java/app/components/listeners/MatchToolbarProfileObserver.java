/*
 * Keeps a match toolbar's coin count, avatar and full name in step with an observed profile. A
 * null profile resets the two labels to empty text and the picture to the default avatar.
 */
package app.components.listeners;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.google.android.material.imageview.ShapeableImageView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.ui.components.MatchToolbar;

import app.core2.AppUtilsKt;
import app.core2.GlideImageLoader;

public final class MatchToolbarProfileObserver implements Observer<Profile> {
    public final MatchToolbar toolbar;

    public MatchToolbarProfileObserver(MatchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onChanged(Profile profile) {
        MatchToolbar toolbar = this.toolbar;
        if (profile != null) {
            ((AppCompatTextView) toolbar.findViewById(R.id.tvCoinCount)).setText(String.valueOf(profile.getCoins()));
            // Avatar values 1 to 3 index the per-sex icon array at avatar minus 1, so avatar 2
            // picks the second icon. Zero, negative or larger values skip the array and show the
            // default drawable, so no out-of-range index is read.
            if ((1 <= profile.getAvatar()) && profile.getAvatar() <= 3) {
                GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
                int iconId = AppUtilsKt.getIconIds(profile.getSex())[profile.getAvatar() - 1];
                ShapeableImageView shapeableImageView = (ShapeableImageView) toolbar.findViewById(R.id.profile_image_view);
                glideImageLoader.loadImage(iconId, shapeableImageView);
            } else {
                ((ShapeableImageView) toolbar.findViewById(R.id.profile_image_view)).setImageResource(R.drawable.avatar_default);
            }
            ((AppCompatTextView) toolbar.findViewById(R.id.tvUserName)).setText(profile.getName() + " " + profile.getFamilyName());
        } else {
            ((AppCompatTextView) toolbar.findViewById(R.id.tvCoinCount)).setText("");
            ((ShapeableImageView) toolbar.findViewById(R.id.profile_image_view)).setImageResource(R.drawable.avatar_default);
            ((AppCompatTextView) toolbar.findViewById(R.id.tvUserName)).setText("");
        }
    }
}
