/*
 * Declares the Retrofit contract for the app's backend. Each method maps to one GET request, and
 * its path is built by putting the annotated parameters into the template, so every input,
 * including tokens, answers and profile fields, travels as a path segment. Methods that return
 * Call must be executed or enqueued by the caller. Suspend methods run inside a coroutine and hand
 * back the decoded body directly. Retrofit binds each argument to its placeholder by the
 * annotation's name, so parameter order never has to match the template order.
 */
package app.remote.api

import ir.brilabex.zangemadrese.data.model.appconfig.HomeItems
import ir.brilabex.zangemadrese.data.model.book.BookDetails
import ir.brilabex.zangemadrese.data.model.match.MatchDetail
import ir.brilabex.zangemadrese.data.model.match.MatchLeaderboard
import ir.brilabex.zangemadrese.data.model.match.MatchModel
import ir.brilabex.zangemadrese.data.model.match.MatchQuestion
import ir.brilabex.zangemadrese.data.model.match.MatchStatus
import ir.brilabex.zangemadrese.data.remote.AppUpdateResponse
import ir.brilabex.zangemadrese.data.remote.BaseResponse
import ir.brilabex.zangemadrese.data.remote.BookFaktorResponse
import ir.brilabex.zangemadrese.data.remote.BooksResponse
import ir.brilabex.zangemadrese.data.remote.CoinStatusResponse
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse
import ir.brilabex.zangemadrese.data.remote.ContentResponse
import ir.brilabex.zangemadrese.data.remote.IPLocationResponse
import ir.brilabex.zangemadrese.data.remote.MatchFaktorResponse
import ir.brilabex.zangemadrese.data.remote.MenuResponse
import ir.brilabex.zangemadrese.data.remote.MessagesResponse
import ir.brilabex.zangemadrese.data.remote.NightlyStoryResponse
import ir.brilabex.zangemadrese.data.remote.ProductsResponse
import ir.brilabex.zangemadrese.data.remote.RandomContentResponse
import ir.brilabex.zangemadrese.data.remote.SubmitInfoResponse
import ir.brilabex.zangemadrese.data.remote.UserAffiliateResponse
import ir.brilabex.zangemadrese.data.remote.UserProductResponse
import ir.brilabex.zangemadrese.data.remote.VocherResponse
import app.data.model.ProductResponse

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit.create builds the implementation at runtime. A returned Call can run only once, so a
 * retry needs clone(). A suspend method throws HttpException on a non-2xx status and IOException
 * on a network failure, so its callers must catch these to handle errors.
 */
interface ApiService {
    /**
     * Uses the same path pattern as getContentById. The id is URL-encoded before substitution,
     * unlike the query passed to searchContent.
     */
    @GET("content/{id}")
    fun getContent(@Path("id") id: String): Call<ContentResponse>

    @GET("menu/{menuid}")
    fun getMenu(@Path("menuid") menuId: String): Call<MenuResponse>

    @GET("randomcontent/{id}")
    fun getRandomContent(@Path("id") id: String): Call<RandomContentResponse>

    /**
     * Two placeholders share one segment around the literal "oc" prefix and a hyphen. With
     * coin_amount 5 and contentID "12", the path ends in "oc5-12". The Int is rendered with
     * toString.
     */
    @GET("usersekkeupdate/{usertoken}/oc{coin_amount}-{contentID}")
    fun updateUserSekke(
        @Path("usertoken") usertoken: String,
        @Path("coin_amount") coin_amount: Int,
        @Path("contentID") contentID: String
    ): Call<ProductResponse>

    /**
     * The market segment is literal, so only productToken and token vary between requests.
     */
    @GET("userproductbymarket/{productToken}/{token}/cafebazar")
    fun getUserProducts(
        @Path("productToken") productToken: String,
        @Path("token") token: String
    ): Call<UserProductResponse>

    /**
     * Returns a Call, while the related confirmAppUser suspends, so the two are driven from
     * different calling styles.
     */
    @GET("AppUserSub/YOUR_APP_ID/{mobileNumber}")
    fun subscribeAppUser(
        @Path("mobileNumber") mobileNumber: String
    ): Call<BaseResponse>

    /**
     * Suspends and returns the body, so a rejected code with a non-2xx status arrives as an
     * exception rather than through a Callback.
     */
    @GET("AppUserConfirm/YOUR_APP_ID/{mobileNumber}/{code}")
    suspend fun confirmAppUser(
        @Path("mobileNumber") mobileNumber: String,
        @Path("code") code: String
    ): BaseResponse

    /**
     * Takes no arguments. The trailing slash is part of the relative path, so the request URL ends
     * with "/".
     */
    @GET("Appproduct/YOUR_APP_ID/")
    suspend fun getAppProducts(
    ): ProductsResponse

    @GET("useractiveproduct/{usertoken}")
    suspend fun getActiveProducts(
        @Path("usertoken") usertoken: String
    ): ProductsResponse

    @GET("appproductbytoken/YOUR_APP_ID/{offerToken}")
    fun getProductByToken(
        @Path("offerToken") offerToken: String
    ): Call<ProductsResponse>

    @GET("appproductbygroup/YOUR_APP_ID/{groupToken}")
    fun getProductsByGroup(
        @Path("groupToken") groupToken: String
    ): Call<ProductsResponse>

    @GET("useraffiliate/YOUR_APP_ID/{usertoken}")
    fun getUserAffiliate(@Path("usertoken") usertoken: String): Call<UserAffiliateResponse>

    @GET("useraffiliateupdate/{usertoken}/{refId}")
    fun updateUserAffiliate(
        @Path("usertoken") usertoken: String,
        @Path("refId") refId: String
    ): Call<UserAffiliateResponse>

    @GET("confirmfaktor/{factortoken}/{refID}")
    fun confirmFactor(
        @Path("factortoken") factortoken: String,
        @Path("refID") refID: String
    ): Call<ProductResponse>

    /**
     * The numeric segment is fixed, so only userToken changes between requests.
     * getDailyStoryBySekke has the same shape under another path.
     */
    @GET("dailystore/2966/{userToken}")
    fun getDailyStory(
        @Path("userToken") userToken: String
    ): Call<NightlyStoryResponse>

    @GET("dailystorebysekke/2966/{userToken}")
    fun getDailyStoryBySekke(
        @Path("userToken") userToken: String
    ): Call<NightlyStoryResponse>


    /**
     * Same path as getUserMessageList. This variant returns a Call for callback-style code.
     */
    @GET("usermessage/{token}")
    fun getUserMessages(
        @Path("token") token: String
    ): Call<MessagesResponse>

    /**
     * Same request as getUserMessages, but as a suspend function returning MessagesResponse
     * directly.
     */
    @GET("usermessage/{token}")
    suspend fun getUserMessageList(
        @Path("token") token: String
    ): MessagesResponse

    @GET("usermessageread/{messageId}/{userToken}")
    fun markMessageRead(
        @Path("messageId") messageId: String,
        @Path("userToken") userToken: String
    ): Call<BaseResponse>

    @GET("content/{contentId}")
    fun getContentById(
        @Path("contentId") contentId: String
    ): Call<ContentResponse>

    @GET("useroldprofilebyphone/YOUR_APP_ID/{mobile}")
    suspend fun getOldProfileByPhone(@Path("mobile") mobile: String): BaseResponse
    @GET("useroldprofile/YOUR_APP_ID/{mobile}")
    suspend fun getOldProfile(@Path("mobile") mobile: String): BaseResponse

    @GET("userprofile/YOUR_APP_ID/newuser")
    suspend fun submitNewUser(): SubmitInfoResponse

    /**
     * Eleven values are joined by hyphens into one segment, each placed by name. For example, name
     * "A", mobile "0912", birthDate 1, birthMonth 2, birthYear 1390, sex 1, city "C", school "S",
     * selectedAvatar 3, family "F" and wclass "5" give "A-0912-1-2-1390-1-C-S-3-F-5". The overload
     * below keeps the same ten hyphens with blank positions, so mobile "0912", sex 2 and wclass
     * "7" give "-0912----2-----7".
     */
    @GET("userprofileupdate/{usertoken}/{name}-{mobile}-{birthDate}-{birthMonth}-{birthYear}-{sex}-{city}-{school}-{selectedAvatar}-{family}-{wclass}")
    fun updateUserProfile(
        @Path("usertoken") usertoken: String,
        @Path("name") name: String,
        @Path("family") family: String,
        @Path("mobile") mobile: String,
        @Path("birthDate") birthDate: Int,
        @Path("birthMonth") birthMonth: Int,
        @Path("birthYear") birthYear: Int,
        @Path("sex") sex: Int,
        @Path("city") city: String,
        @Path("selectedAvatar") selectedAvatar: Int,
        @Path("wclass") wclass: String,
        @Path("school") school: String
    ): Call<SubmitInfoResponse>

    // Updates only mobile, sex and class; the other profile fields are left empty
    @GET("userprofileupdate/{usertoken}/-{mobile}----{sex}-----{wclass}")
    fun updateUserProfile(
        @Path("usertoken") usertoken: String,
        @Path("mobile") mobile: String,
        @Path("sex") sex: Int,
        @Path("wclass") wclass: String
    ): Call<SubmitInfoResponse>

    /**
     * The placeholder is bound by the annotation value "userToken", not by the Kotlin parameter
     * name usertoken.
     */
    @GET("usersekkestatus/{userToken}")
    fun getUserSekkeStatus(@Path("userToken") usertoken: String): Call<CoinStatusResponse>

    /**
     * The content id comes first and the token second, matching the path order.
     */
    @GET("usercontentlike/{contentId}/{token}")
    fun likeContent(
        @Path("contentId") contentId: String,
        @Path("token") token: String
    ): Call<BaseResponse>

    @GET("usercontentview/{contentId}/{userToken}")
    fun recordContentView(@Path("contentId") contentId: String, @Path("userToken") userToken: String): Call<BaseResponse>

    // The query is passed already URL-encoded
    @GET("search/{q}")
    fun searchContent(@Path(value = "q", encoded = true) q: String): Call<ContentResponse>

    /**
     * Decodes into MenuResponse, the same type the menu endpoints use, so callers read the result
     * with the menu model.
     */
    @GET("userkarnameh/{level}/{usertoken}")
    fun getUserKarnameh(
        @Path("level") level: String,
        @Path("usertoken") usertoken: String
    ): Call<MenuResponse>

    /**
     * The path takes two tokens, token and usertoken, and they must not be swapped because each
     * goes to its own named placeholder.
     */
    @GET("UserCompetition/{token}/{usertoken}")
    fun getUserCompetitions(
        @Path("token") token: String,
        @Path("usertoken") usertoken: String
    ): Call<CompetitionsResponse>

    @GET("userquestion/{token}/{usertoken}")
    fun getUserQuestion(
        @Path("token") token: String,
        @Path("usertoken") usertoken: String
    ): Call<CompetitionsResponse>

    @GET("competitions/{id}")
    fun getCompetition(
        @Path("id") id: String
    ): Call<CompetitionsResponse>

    /**
     * Each of the three values is its own segment. The result uses CompetitionsResponse, shared
     * with getUserCompetitions, getUserQuestion and getCompetition.
     */
    @GET("Answer/{tokenq}/{answerId}/{usertoken}")
    fun submitAnswer(
        @Path("tokenq") tokenq: String,
        @Path("answerId") answerId: String,
        @Path("usertoken") usertoken: String
    ): Call<CompetitionsResponse>

    @GET("bookconfirmfaktor/{factorToken}/{refId}")
    fun confirmBookFactor(
        @Path("factorToken") factorToken: String,
        @Path("refId") refId: String
    ): Call<UserProductResponse>

    /**
     * Suspends and returns BaseResponse. The user token comes before the match id in the path.
     */
    @GET("azmoonuserfinished/{userToken}/{matchId}")
    suspend fun finishMatch(
        @Path("userToken") userToken: String,
        @Path("matchId") matchId: String
    ): BaseResponse

    @GET("books/{id}")
    fun getBook(@Path("id") id: String): Call<BooksResponse>

    /**
     * Decodes a top-level JSON array straight into List<MatchModel>, with no wrapper response
     * type.
     */
    @GET("azmoonsofuser/{UserToken}")
    suspend fun getUserMatches(@Path("UserToken") userToken: String): List<MatchModel>

    /**
     * The Int is rendered with toString, so 2 requests "azmoons/2".
     */
    @GET("azmoons/{which}")
    suspend fun getMatches(@Path("which") which: Int): List<MatchModel>

    @GET("UserQuestionReset/{quizId}/{usertoken}")
    fun resetUserQuestion(
        @Path("quizId") quizId: String,
        @Path("usertoken") usertoken: String
    ): Call<BaseResponse>

    @GET("booksofuser/{token}")
    suspend fun getBooksOfUser(@Path("token") token: String): BooksResponse

    /**
     * Takes no arguments and decodes the body directly into HomeItems rather than a wrapper
     * response.
     */
    @GET("appconfig/YOUR_APP_CONFIG_ID")
    fun getAppConfig(): Call<HomeItems>

    /**
     * Returns a Call of BookFaktorResponse. Its result feeds the later confirmBookFactor and
     * useVoucher requests, which both take a factor token.
     */
    @GET("bookcreatefaktor/{bookId}/{userToken}")
    fun createBookFactor(
        @Path("bookId") bookId: String,
        @Path("userToken") userToken: String
    ): Call<BookFaktorResponse>

    @GET("azmoonconfirmfaktor/{FaktorToken}/{azmoonid}")
    fun confirmMatchFactor(
        @Path("FaktorToken") faktorToken: String,
        @Path("azmoonid") azmoonId: String
    ): Call<BaseResponse>

    @GET("menu/{id}")
    fun getMenuById(@Path("id") id: String): Call<MenuResponse>

    @GET("ip2location/YOUR_APP_ID/{userToken}")
    suspend fun getIpLocation(@Path("userToken") userToken: String): IPLocationResponse

    @GET("usevocher/{faktortoken}/{vocher}")
    fun useVoucher(
        @Path("faktortoken") faktorToken: String,
        @Path("vocher") voucher: String
    ): Call<BaseResponse>

    /**
     * The arguments are declared as (userToken, matchId), the reverse of the path order. Because
     * binding is by name, createMatchFactor("u", "m") requests "azmooncreatefaktor/m/u".
     */
    @GET("azmooncreatefaktor/{matchId}/{userToken}")
    suspend fun createMatchFactor(
        @Path("userToken") userToken: String,
        @Path("matchId") matchId: String
    ): MatchFaktorResponse

    @GET("userPushToken/{pushToken}/{userToken}")
    fun sendPushToken(
        @Path("pushToken") pushToken: String,
        @Path("userToken") userToken: String
    ): Call<BaseResponse>

    /**
     * Suspends and returns MatchDetail directly, so a missing match with a non-2xx status arrives
     * as HttpException.
     */
    @GET("azmoondetails/{azmoonId}")
    suspend fun getMatchDetail(@Path("azmoonId") azmoonId: String): MatchDetail

    @GET("azmoonuserstatus/{UserToken}/{AzmoonId}")
    suspend fun getMatchStatus(
        @Path("UserToken") userToken: String,
        @Path("AzmoonId") azmoonId: String
    ): MatchStatus

    /**
     * The user's answer is sent as a path segment and URL-encoded before substitution.
     */
    @GET("azmoonanswer/{userToken}/{questionToken}/{userAnswer}")
    suspend fun submitMatchAnswer(
        @Path("userToken") userToken: String,
        @Path("questionToken") questionToken: String,
        @Path("userAnswer") userAnswer: String
    ): BaseResponse

    @GET("messageview/{messageId}")
    fun recordMessageView(@Path("messageId") messageId: String): Call<BaseResponse>

    @GET("bookdetails/{id}")
    fun getBookDetails(@Path("id") id: String): Call<BookDetails>

    /**
     * Same path as getMessages. This variant suspends and returns the body.
     */
    @GET("message/{id}")
    suspend fun getMessageList(@Path("id") id: String): MessagesResponse

    /**
     * Callback-style twin of getMessageList for the same path.
     */
    @GET("message/{id}")
    fun getMessages(@Path("id") id: String): Call<MessagesResponse>

    /**
     * Decodes a top-level JSON array into List<MatchLeaderboard>.
     */
    @GET("azmoonleaderboard/YOUR_APP_ID/{matchId}")
    suspend fun getMatchLeaderboard(@Path("matchId") matchId: String): List<MatchLeaderboard>

    /**
     * Returns java.util.ArrayList, imported explicitly, so callers receive a mutable list.
     * getMatchTestQuestions has the same shape and differs only in the path prefix.
     */
    @GET("azmoonuserquestions/{UserToken}/{AzmoonId}")
    suspend fun getMatchQuestions(
        @Path("UserToken") userToken: String,
        @Path("AzmoonId") azmoonId: String
    ): ArrayList<MatchQuestion>

    @GET("azmoonuserquestionsTest/{UserToken}/{AzmoonId}")
    suspend fun getMatchTestQuestions(
        @Path("UserToken") userToken: String,
        @Path("AzmoonId") azmoonId: String
    ): ArrayList<MatchQuestion>

    /**
     * Shares the usersekkeupdate prefix with updateUserSekke. Here which fills one whole segment,
     * and the body decodes into MenuResponse instead of ProductResponse.
     */
    @GET("usersekkeupdate/{UserToken}/{which}")
    fun updateUserSekkeByType(
        @Path("UserToken") userToken: String,
        @Path("which") which: String
    ): Call<MenuResponse>

    /**
     * The version is a String, so callers format it before the call.
     */
    @GET("appUpdate/YOUR_APP_ID/{market}/{version}")
    suspend fun checkAppUpdate(
        @Path("market") market: String,
        @Path("version") version: String
    ): AppUpdateResponse

    /**
     * Returns a Call of VocherResponse, keyed by the voucher code and the mobile number in that
     * path order.
     */
    @GET("vocheruserstatus/{codevocher}/{mobile}")
    fun getVoucherStatus(
        @Path("codevocher") codeVoucher: String,
        @Path("mobile") mobile: String
    ): Call<VocherResponse>
}
