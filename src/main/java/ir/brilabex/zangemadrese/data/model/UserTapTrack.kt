/*
 * Because this is a data class, each screen can copy the track with one more choice filled in, as
 * withPack does. The derived values read the lesson pack first. The title falls back to the
 * category name, then to "". With no pack there is no language pack, the level is 0, and the road
 * map is bought with coins. withPack fills in only what is missing. Example: starterSubId is null,
 * there is no lesson, and withPack("x") is called. The menu becomes "x" and a level-1 pack is
 * built. Its productID is the name of the first extra product whose menuId is "x", or null if
 * there is none. Its title is the category name or "".
 */
package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/**
 * How the user reached a screen, carried from screen to screen in the "utt" extra: the starter
 * that opened it (1 lessons, 2 stars, 3 language, 4 entertainment, 5 fandogh, 6 water and mirror,
 * 8 filmeto, 9 chess; see ActionHandler), the menu id it opened with, and what was picked on the
 * way: category, lesson pack, road-map stop, contents, quiz and competition.
 */
data class UserTapTrack(
    val starter: Int,
    var starterSubId: String? = null,
    var root: Root? = null,
    var categoryId: String? = null,
    var lesson: BasePackItem? = null,
    var roadMapItem: RoadMapItem? = null,
    var content: RemoteContent? = null,
    var contents: List<RemoteContent>? = null,
    var quizItem: QuizItem? = null,
    var competition: CompetitionsDataModel? = null,
    var userCompetition: UserCompetition? = null
) : Serializable {

    /** The menu the starter opened with. */
    val starterId: String
        get() = starterSubId ?: ""

    /** The title of what was opened: the lesson pack, else the category. */
    val starterTitle: String
        get() = lesson?.title ?: root?.name ?: ""

    /**
     * Java sees this property as isLanguagePackValue(), which frees the name isLanguagePack() for
     * the function below.
     */
    @get:JvmName("isLanguagePackValue")
    val isLanguagePack: Boolean
        get() = lesson?.isLanguagePack == true

    fun isLanguagePack(): Boolean = isLanguagePack

    /**
     * Gives 0 when there is no lesson pack.
     */
    val level: Int
        get() = lesson?.level ?: 0

    /** A road map whose lesson has no product to buy is opened with coins. */
    val shouldPurchaseRoadMapWithCoin: Boolean
        get() = lesson?.productID.isNullOrEmpty()

    /** The section title a language video shows; null lets the screen use its own. */
    fun getOverrideTitle(): String? = root?.name

    /**
     * This track opened with [grade] (a language track's road map lists that menu's units), with a lesson pack: its
     * own, else the pack of the class [grade] (level 1 of a language track), sold as the store's product of that menu.
     */
    fun withPack(grade: String?) = copy(starterSubId = starterSubId ?: grade, lesson = lesson ?: BasePackItem(
        productID = app.data.repo.DataRepository.extraProducts.firstOrNull { it.menuId == grade }?.name,
        isLanguagePack = starter == 3, level = 1,
        whichClass = app.core2.LessonCodes.codeToIndex(grade.orEmpty(), 0), title = starterTitle))
}
