/*
 * Observer that binds an emitted Profile, which may be null, onto the profile screen's views. It
 * wires the phone confirm button to an AuthenticateClickListener for that profile and decides
 * whether that button and the verified tick show. It then fills name, class, sex, avatar, birth
 * date, phone, coins and diamonds, and gives both cards a ProfileCardClickListener. The tick is
 * derived from the confirm button's visibility just set, so that step must stay before the tick.
 */
package app.ui.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import app.core2.AppUtilsKt;
import app.core2.GlideImageLoader;
import app.data.repo.DataRepository;

import app.base.util.AndroidUtils;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;
import ir.brilabex.zangemadrese.data.model.Profile;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public final class ProfileBinder implements Observer {
    public final ProfileFragment fragment;

    public ProfileBinder(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ProfileFragment this$0 = this.fragment;
        Profile profile = (Profile)obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        View view = this$0.getView();
        ((AppCompatButton) (view == null ? null : view.findViewById(R.id.confirm_phone)))
                .setOnClickListener(new AuthenticateClickListener(this$0, profile));
        view = this$0.getView();
        View confirmPhone = view == null ? null : view.findViewById(R.id.confirm_phone);
        Intrinsics.checkNotNullExpressionValue(confirmPhone, "confirm_phone");
        boolean showConfirm;
        // Signed-in users never see the confirm button. Other users see it when DataRepository
        // reports verified, or else only when the stored profile has a non-blank mobile number.
        if (!this$0.getViewModel().isSignedIn()) {
            // This call only checks that the view model is non-null; the verified flag itself
            // comes from the repository.
            Objects.requireNonNull(this$0.getViewModel());
            if (!DataRepository.INSTANCE.isVerified()) {
                // The stored profile is parsed with Gson from the "profile" preference, so it can
                // differ from the profile just emitted, and a missing key yields null.
                Profile storedProfile = DataRepository.gson.fromJson(DataRepository.INSTANCE.getPreferences().getString("profile", null), Profile.class);
                String storedMobile = storedProfile == null ? null : storedProfile.getMobile();
                // a missing, empty or whitespace-only number counts as blank
                boolean blank = true;
                if (storedMobile != null) {
                    // The scan stops at the first non-whitespace character, so "  12" is not blank
                    // while "   " stays blank.
                    for (int index = 0; index < storedMobile.length(); index++) {
                        if (!CharsKt.isWhitespace(storedMobile.charAt(index))) {
                            blank = false;
                            break;
                        }
                    }
                }
                showConfirm = !blank;
            } else {
                showConfirm = true;
            }
        } else {
            showConfirm = false;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, the values used for every visibility in this
        // method.
        confirmPhone.setVisibility(showConfirm ? 0 : 8);
        view = this$0.getView();
        TextView nameView = (AppCompatTextView) (view == null ? null : view.findViewById(R.id.name));
        // A null profile clears the name; otherwise the first name and family name are joined by
        // one space.
        nameView.setText(profile == null ? "" : profile.getName() + ' ' + profile.getFamilyName());
        MenuEntity classEntity = profile == null ? null : profile.getClassEntity();
        // Without a class entity, the class field shows "--".
        if (classEntity != null) {
            view = this$0.getView();
            ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.user_class))).setText(classEntity.getTitle());
        }
        else {
            view = this$0.getView();
            ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.user_class))).setText("--");
        }
        view = this$0.getView();
        View tickIcon = view == null ? null : view.findViewById(R.id.phoneVerifiedTickIcon);
        Intrinsics.checkNotNullExpressionValue(tickIcon, "phoneVerifiedTickIcon");
        view = this$0.getView();
        View confirmPhoneButton = view == null ? null : view.findViewById(R.id.confirm_phone);
        Intrinsics.checkNotNullExpressionValue(confirmPhoneButton, "confirm_phone");
        // The tick shows only when the confirm button was just set to GONE and the user is signed
        // in. Because signed-in always hides the button, this reduces to being signed in, as long
        // as isSignedIn returns the same value both times.
        boolean z = confirmPhoneButton.getVisibility() == 8 && this$0.getViewModel().isSignedIn();
        tickIcon.setVisibility(z ? 0 : 8);
        // Sex 0, or a null profile, clears the sex label and shows the empty-user icon. Sex 1
        // shows the boy string, and any other value shows the girl string.
        if ((profile == null ? 0 : profile.getSex()) == 0) {
            view = this$0.getView();
            ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.sex_value))).setText("");
            view = this$0.getView();
            ((AppCompatImageView) (view == null ? null : view.findViewById(R.id.profile_image_view)))
                    .setImageResource(R.drawable.icon_empty_user);
        }
        else {
            if (profile.getSex() == 1) {
                view = this$0.getView();
                ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.sex_value)))
                        .setText(AndroidUtils.getString(R.string.boy));
            }
            else {
                view = this$0.getView();
                ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.sex_value)))
                        .setText(AndroidUtils.getString(R.string.girl));
            }
            int avatar = profile.getAvatar();
            // Only avatars 1 to 3 index into the icon array for the profile's sex, so avatar 2
            // uses element 1. Any other avatar falls back to the empty-user icon.
            if (1 <= avatar && avatar <= 3) {
                GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
                int iconId = AppUtilsKt.getIconIds(profile.getSex())[profile.getAvatar() - 1];
                View view2 = this$0.getView();
                View imageView = view2 == null ? null : view2.findViewById(R.id.profile_image_view);
                Intrinsics.checkNotNullExpressionValue(imageView, "profile_image_view");
                glideImageLoader.loadImageWithDefaults(iconId, (ImageView) imageView);
            }
            else {
                view = this$0.getView();
                ((AppCompatImageView) (view == null ? null : view.findViewById(R.id.profile_image_view)))
                        .setImageResource(R.drawable.icon_empty_user);
            }
        }
        view = this$0.getView();
        TextView birthDayView = (AppCompatTextView) (view == null ? null : view.findViewById(R.id.birth_day_value));
        String birthDate;
        // A null profile or missing value shows an empty string, here and for the phone below.
        if (profile == null || (birthDate = profile.getBirthDate()) == null) {
            birthDate = "";
        }
        birthDayView.setText(birthDate);
        view = this$0.getView();
        TextView phoneView = (AppCompatTextView) (view == null ? null : view.findViewById(R.id.phone_value));
        String phone = "";
        if (profile != null) {
            String mobile = profile.getMobile();
            if (mobile != null) {
                phone = mobile;
            }
        }
        phoneView.setText(phone);
        view = this$0.getView();
        ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.coin_value)))
                .setText(String.valueOf(profile == null ? null : Integer.valueOf(profile.getCoins())));
        view = this$0.getView();
        ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.diamond_value)))
                .setText(String.valueOf(profile == null ? null : Integer.valueOf(profile.getDiamonds())));
        // Each card gets its own ProfileCardClickListener, which passes on the clicked card view,
        // so one handler type serves both coins and diamonds.
        view = this$0.getView();
        ((CardView) (view == null ? null : view.findViewById(R.id.diamondsCard))).setOnClickListener(new ProfileCardClickListener(this$0));
        view = this$0.getView();
        ((CardView) (view == null ? null : view.findViewById(R.id.coinCard))).setOnClickListener(new ProfileCardClickListener(this$0));
    }
}
