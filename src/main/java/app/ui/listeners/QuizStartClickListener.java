/*
 * Handles the start button on QuizReviewActivity. If the quiz is not yet activated, the starter
 * value of the quiz data chooses a gate. Starter 5 needs the product for a fixed menu id to be
 * bought. Starter 1 needs coins and hands off to dialogs. Any other value activates at once. Once
 * the quiz is activated, a token is taken from the user competition, or else from the competition,
 * and loaded through CompetitionLoadHandler under a loading dialog.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.StoreViewModel;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.CompetitionsDataModel;
import ir.brilabex.zangemadrese.data.model.IPurchasingItem;
import ir.brilabex.zangemadrese.data.model.RemoteProduct;
import ir.brilabex.zangemadrese.data.model.UserCompetition;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity;

import java.util.Objects;
import app.base.util.AndroidUtils;

public final class QuizStartClickListener implements View.OnClickListener {
    public final QuizReviewActivity activity;

    public QuizStartClickListener(final QuizReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View it) {
        final QuizReviewActivity activity = this.activity;
        Log.d("QuizReviewActivity", "onCreate: startQuizClicked. isActivated?=" + activity.isActivated());
        // A quiz that is already activated skips every gate and goes straight to the token lookup.
        if (!activity.isActivated()) {
            final int starter = activity.getQuizData().getStarter();
            if (starter != 5) {
                if (starter != 1) {
                    activity.setActivated(true);
                }
                else {
                    // Starting costs coins: confirm if the balance suffices, else offer to earn more
                    final ProfileViewModel profileVM = (ProfileViewModel) activity.getViewModels().getProvider().get(ProfileViewModel.class);
                    // The coin check and the message both use 3, so the amount announced matches
                    // the amount checked; change both together.
                    if (profileVM.hasEnoughCoins(3)) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(AndroidUtils.getString(R.string._amount_of_coins_will_be_consumed, 3));
                        // Cancel has a null listener, so it only closes the dialog; earn coin and
                        // OK hand off to their own listeners.
                        final AlertDialog.Builder title = builder.setNegativeButton(R.string.cancel, null);
                        title.setNeutralButton(R.string.earn_coin, new QuizReviewCoinDialogListener(activity));
                        title.setPositiveButton(R.string.ok, new QuizProfileDialogClickListener(activity, profileVM)).show();
                        // Returns without activating, so the quiz goes on only through the dialog
                        // buttons.
                        return;
                    }
                    // Too few coins: OK opens EarnCoinActivity, and cancel uses the shared empty
                    // listener.
                    final AlertDialog.Builder builder3 = new AlertDialog.Builder(activity);
                    builder3.setMessage(R.string.no_coins);
                    builder3.setPositiveButton(R.string.ok, new QuizEarnCoinClickListener(activity)).setNegativeButton(R.string.cancel, QuizReviewEmptyClickListener.INSTANCE).show();
                    return;
                }
            }
            else {
                // Starting requires the product of this menu to be purchased
                final StoreViewModel helper = (StoreViewModel) activity.getViewModels().getProvider().get(StoreViewModel.class);
                final String productMenuId = "2935";
                boolean purchased = false;
                // The purchased list is scanned only when the store knows a product for the menu
                // id; if not, purchased stays false, the lookup below returns null and the click
                // does nothing.
                if (helper.findProductByMenuId(productMenuId) != null) {
                    for (final IPurchasingItem purchasedItem : helper.getPurchasedItems()) {
                        // Items that are not RemoteProduct never match, and Objects.equals also
                        // accepts a null menu id without failing.
                        if (purchasedItem instanceof RemoteProduct && Objects.equals(((RemoteProduct) purchasedItem).getMenuId(), productMenuId)) {
                            purchased = true;
                            break;
                        }
                    }
                }
                // Not purchased: the user is sent to PurchaseActivity for that product, and the
                // quiz stays inactive.
                if (!purchased) {
                    final RemoteProduct product = helper.findProductByMenuId(productMenuId);
                    if (product == null) {
                        return;
                    }
                    final ProductIntentInit extraSetter = new ProductIntentInit(product);
                    final Intent intent = new Intent(activity, PurchaseActivity.class);
                    extraSetter.invoke(intent);
                    activity.startActivity(intent);
                    return;
                }
                activity.setActivated(true);
            }
        }
        // Only an activated quiz reaches the token lookup; otherwise the click ends with a log
        // line.
        if (!activity.isActivated()) {
            Log.d("QuizReviewActivity", "onCreate: quiz not activated");
            return;
        }
        final UserCompetition uc = activity.getQuizData().getUserCompetition();
        // The token of the user competition comes first and the competition's token is the
        // fallback; with neither, the click ends without any message.
        String token = uc == null ? null : uc.getToken();
        if (token == null) {
            final CompetitionsDataModel cc = activity.getQuizData().getCompetition();
            token = cc == null ? null : cc.getToken();
            if (token == null) {
                return;
            }
        }
        LoadingDialog.withLoading(activity, new CompetitionLoadHandler(activity, token));
    }
}
