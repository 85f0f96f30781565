/*
 * Turns an ActionData into a screen launch, a dialog or nothing. handle lowercases the action,
 * drops menu ids equal to "2600", reads the profile's selected class from ProfileViewModel, and
 * builds an Intent per action in one when block. Actions that show a dialog, need a class picked
 * first, or are unknown yield no Intent, and the ActionResult flags then mark some of these cases
 * for the caller. Otherwise the launch flags are adjusted for the current activity and the Intent
 * is started. showEntityPicker saves the picked class through the same ProfileViewModel that
 * handle reads.
 */
package app.action

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.core2.BazaarRateListener
import app.core2.AppUtils as DialogHelper
import app.ui.screens.AffiliateFragment
import app.match.quiz.MatchTabsFragment
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.ArashAnaActivity
import ir.brilabex.zangemadrese.ui.activities.BaseActivity
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import ir.brilabex.zangemadrese.ui.activities.LibraryActivity
import ir.brilabex.zangemadrese.ui.activities.WeeklyScheduleActivity
import ir.brilabex.zangemadrese.ui.activities.LessonActivity
import ir.brilabex.zangemadrese.ui.activities.ChallengeCatsActivity
import ir.brilabex.zangemadrese.ui.activities.CertificateActivity
import app.base.util.AndroidUtils

object ActionHandler {

    /**
     * handled is true only when an Intent was started, and that Intent is returned in intent; the
     * three other flags are set only on the unhandled path.
     */
    data class ActionResult(
        val handled: Boolean,
        val intent: Intent? = null,
        val comingInNewApi: Boolean = false,
        val canRepeatAfterClassTaking: Boolean = false,
        val newApi: Boolean = false
    )

    @JvmStatic
    fun handle(actionData: ActionData) : ActionResult {
        val activity = AndroidUtils.getActivity(actionData.context)
        val context = actionData.context
        /**
         * A menu id of "2600" is treated as absent for building the intent, while the click id
         * below still uses the raw menuId.
         */
        val data1 = if ("2600" == actionData.menuId) null else actionData.menuId
        val data2 = if ("2600" == actionData.menuId2) null else actionData.menuId2

        val actionHandlerActivity = AndroidUtils.getActivity(context)
        /**
         * The class the user picked, or null without an activity; an activity that is not a
         * BaseActivity makes the cast throw.
         */
        val entity =
            if (actionHandlerActivity == null) null
            else (actionHandlerActivity as BaseActivity).viewModelHost().provider()
                .get(ProfileViewModel::class.java).classEntity

        Log.d(
            "ActionHandler",
            "intent: action: ${actionData.action}, data1: $data1, data2: $data2",
        )

        /**
         * Matching uses the lowercased action, so "Chess" and "chess" both reach the chess branch.
         */
        val intent =
            when (val action = actionData.action.lowercase()) {
                "khalesetare" -> Intent(context, EntertainmentActivity::class.java).putExtra(
                    "utt",
                    UserTapTrack(2).apply {
                        if (!data1.isNullOrEmpty()) starterSubId = data1
                    },
                )

                "ID_WATER_AND_MIRROR".lowercase() -> Intent(
                    context,
                    EntertainmentActivity::class.java,
                ).putExtra(
                    "utt",
                    UserTapTrack(6).apply {
                        if (!data1.isNullOrEmpty()) starterSubId = data1
                    },
                )

                "invite_friends" -> Intent(context, FragmentDisplayActivity::class.java).apply {
                    this.putExtra("frag-name", AffiliateFragment::class.java.name)
                }

                "filmeto" -> Intent(
                    context,
                    EntertainmentActivity::class.java,
                ).putExtra("utt", UserTapTrack(8).apply {
                    if (!data1.isNullOrEmpty()) starterSubId = data1
                })

                "language" -> Intent(context, ArashAnaActivity::class.java).apply {
                    val utt = UserTapTrack(3)
                    // Unlike the sub id checks, this skips only null, so an empty data1 is still
                    // sent as grade-id.
                    if (data1 != null) {
                        this.putExtra("grade-id", data1)
                    }
                    this.putExtra("utt", utt)
                }

                "arashana" -> {
                    Log.d("ActionHandler", "intent: cls: ${entity?.subId}, data1: ${data1}")
                    // Opens the picker only when there is neither a profile class nor data1;
                    // otherwise data1 wins, so data1 "7" with profile class "3" starts at "7".
                    if ((entity?.subId == null || entity.subId == null) && data1.isNullOrEmpty()) {
                        showEntityPicker(actionHandlerActivity)
                        null
                    } else {
                        val utt = UserTapTrack(1).apply {
                            starterSubId = if (!data1.isNullOrEmpty()) data1 else entity?.subId
                        }
                        Intent(context, ArashAnaActivity::class.java).putExtra("utt", utt)
                    }
                }

                "fandogh" -> {
                    // Unlike arashana, data1 cannot stand in for a missing profile class here; it
                    // only sets the starting sub id.
                    if (entity?.subId == null || entity.subId == null) {
                        showEntityPicker(actionHandlerActivity)
                        null
                    } else {
                        Intent(context, EntertainmentActivity::class.java).putExtra(
                            "utt",
                            UserTapTrack(5).apply {
                                if (!data1.isNullOrEmpty()) starterSubId = data1
                            },
                        )
                    }
                }

                "chess" -> {
                    if (entity?.subId == null || entity.subId == null) {
                        showEntityPicker(actionHandlerActivity)
                        null
                    } else {
                        Intent(context, EntertainmentActivity::class.java).putExtra(
                            "utt",
                            UserTapTrack(9).apply {
                                if (!data1.isNullOrEmpty()) starterSubId = data1
                            },
                        )
                    }
                }

                "library" -> Intent(context, LibraryActivity::class.java).apply {
                    if (data1 != null)
                        putExtra("tab", data1)
                }

                "support" -> Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AndroidUtils.getString(R.string.bazaar_app_link))
                )

                "quranicstory", "entertainment", "crafttraining", "languagefunteaching" -> {
                    val utt = UserTapTrack(4).apply {
                        if (!data1.isNullOrEmpty()) starterSubId = data1
                    }
                    // Every section except the entertainment home opens at its own root
                    if (action != "entertainment") {
                        // parse never sets title, so a parsed action gets an empty title here
                        // unless the caller assigned one.
                        utt.root = Root(data1 ?: "", actionData.title ?: "", 1, "", description = "")
                    }
                    Intent(context, EntertainmentActivity::class.java).putExtra("utt", utt)
                }

                "chalesh" -> Intent(context, FragmentDisplayActivity::class.java).apply {
                    this.putExtra("frag-name", MatchTabsFragment::class.java.name)
                }

                "coming_soon" -> {
                    // Returning null sends the result down the unhandled path, where
                    // comingInNewApi is set.
                    DialogHelper.showComingSoonDialog(context)
                    null
                }
                "new_api" -> {
                    // The update button is handled by BazaarRateListener and cancel just
                    // dismisses; null marks the result as newApi.
                    val builder = AlertDialog.Builder(context)
                    val dialog = builder.setMessage(R.string.feature_new_api)
                        .setPositiveButton(R.string.update, BazaarRateListener(context))
                        .setNegativeButton(R.string.cancel, null)
                    dialog.show()
                    null
                }
                "store" -> {
                    // MainActivity targets always get CLEAR_TOP and no animation in the flag step
                    // below.
                    Intent(context, MainActivity::class.java).putExtra("target", "store")
                }

                "weeklyschedule" -> {
                    Intent(context, WeeklyScheduleActivity::class.java)
                }

                "takeacoin" -> {
                    Intent(context, EarnCoinActivity::class.java)
                }
                // Screens no other screen starts: a class's lesson screen (data1, else the profile's
                // class), the challenge categories and the certificate.
                "lesson" -> Intent(context, LessonActivity::class.java)
                    .putExtra("utt", UserTapTrack(1, data1 ?: entity?.subId).withPack(data1 ?: entity?.subId))
                "challenge" -> Intent(context, ChallengeCatsActivity::class.java)
                "certificate" -> Intent(context, CertificateActivity::class.java)
                "wichclass" -> {
                    showEntityPicker(actionHandlerActivity)
                    null
                }
                "link" -> {
                    // Needs actionData.data set by the caller, since parse leaves it null; a null
                    // or empty URL yields an unhandled result.
                    if (!actionData.data.isNullOrEmpty()) {
                        Intent(Intent.ACTION_VIEW, Uri.parse(actionData.data))
                    } else null
                }

                else -> null
            }

        /**
         * The flags test the original action string, not the lowercased one, so "Fandogh" leaves
         * canRepeatAfterClassTaking false.
         */
        if (intent == null) {
            return ActionResult(
                handled = false,
                comingInNewApi = actionData.action in arrayOf("coming_soon"),
                canRepeatAfterClassTaking = actionData.action in arrayOf("fandogh", "arashana"),
                newApi = actionData.action in arrayOf("new_api")
            )
        }

        /**
         * Event value: the raw menuId, "2600" included, or when it is null the profile's class
         * subId, falling back to "no_action".
         */
        val click_id = if (actionData.menuId == null)
            ((activity as? BaseActivity)?.viewModelHost()?.provider()
                ?.get(ProfileViewModel::class.java)?.classEntity?.subId ?: "no_action")
        else actionData.menuId
        // Parameters of the action event
        val pairs = arrayOf(
            "action" to actionData.action,
            "data" to click_id,
            "action_data" to (actionData.data ?: "")
        )
        AndroidUtils.getString(R.string.event_action)
        if (pairs.isNotEmpty()) {
            mapOf(*pairs)
        }
        /**
         * When the target class is the current activity's or MainActivity, CLEAR_TOP closes the
         * activities above an existing instance of that class rather than stacking another copy,
         * and NO_ANIMATION together with overridePendingTransition(0, 0) suppresses the
         * transition.
         */
        if (actionData.action != "link" && (
                    intent.component?.className == activity?.javaClass?.name
                            || intent.component?.className == MainActivity::class.java.name
                    )
        ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity?.overridePendingTransition(0, 0)
        }

        /**
         * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; with
         * an activity the launch stays in its task.
         */
        if (activity == null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (activity?: actionData.context).startActivity(intent)

        return ActionResult(true, intent)
    }

    /**
     * Does nothing unless the activity is a BaseActivity; the picked class goes through
     * ProfileViewModel.saveClass, the view model whose classEntity handle checks, so a later
     * arashana, fandogh or chess call can pass its class check.
     */
    fun showEntityPicker(activity: Activity?) {
        val actionHandlerActivity = (activity as? BaseActivity)
        actionHandlerActivity?.let {
            DialogHelper.showClassPicker(it) { cls ->
                (actionHandlerActivity.viewModelHost().provider()
                    .get(ProfileViewModel::class.java)).saveClass(cls)
            }
        }
    }
}
