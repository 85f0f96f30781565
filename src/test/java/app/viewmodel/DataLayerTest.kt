/*
 * Tests the app's data layer through its view models against the replacement server. Results are
 * read from LiveData with await and values, which run the main looper until a fitting value
 * arrives. Every test first points the app at the shared server, and most then run the start-up
 * load. Because DataRepository lives for the whole run, that load makes the user once and later
 * tests reuse it. The tests cover start-up contents, spending coins, reading the menu from its
 * offline cache, storing the weekly schedule, and a server error reaching the caller.
 */
package app.viewmodel

import app.data.repo.DataRepository
import app.init.ServiceModule
import appagent.AppAgents
import ir.brilabex.zangemadrese.AppTestSupport
import ir.brilabex.zangemadrese.AppTestSupport.await
import ir.brilabex.zangemadrese.AppTestSupport.values
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The data layer through the app's view models and DataRepository, against the replacement server.
 * DataRepository is one object for all tests, so each test first runs the start-up load, which
 * makes or reuses the user.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtServer() = AppTestSupport.pointAtServer()

    private fun startUp() = AppTestSupport.loadStartUpData()

    @Test
    fun startUpLoadsUserProductsBooksMessagesAndCoins() {
        assertTrue(startUp().isSuccess())
        assertTrue(DataRepository.token!!.isNotEmpty())
        assertEquals(7, DataRepository.extraProducts.size)
        assertTrue(DataRepository.books.isEmpty())
        assertEquals(2, DataRepository.unreadPublicCount.value) // list 2809: the flavor's public messages
        assertEquals(1, DataRepository.unreadPrivateCount.value)
        // The coin count comes from the server's status, and the profile LiveData is then awaited
        // until it shows the same number.
        val status = await(ProfileViewModel(app).getCoinStatus()).getOrThrow().statuses!![0]
        await(DataRepository.profileLiveData) { it?.coins == status.sekke }
    }

    @Test
    fun spendingCoinsWithEnoughAndTooFew() {
        startUp()
        val vm = ProfileViewModel(app)
        val coins = await(vm.getCoinStatus()).getOrThrow().statuses!![0].sekke
        await(vm.profile) { it?.coins == coins }
        // Spending exactly the balance is accepted and brings the profile to zero. One more coin
        // is then refused with status 402, and the local count stays at 0.
        assertTrue(await(vm.spendCoins(coins, "5001")).getOrThrow().isResultOK)
        await(vm.profile) { it?.coins == 0 }
        val refused = await(vm.spendCoins(1, "5001")).getOrThrow()
        assertFalse(refused.isResultOK)
        assertEquals(402, refused.statusCode)
        assertEquals(0, vm.profile.value!!.coins)
        assertFalse(vm.hasEnoughCoins(1))
    }

    @Test
    fun menuIsCachedAndReadBackOffline() {
        startUp()
        // The first value may come from the cache, so the test waits for one whose isCache is
        // false, meaning it came from the server.
        val online = await(MenuViewModel(app).getMenuItems("2614")) { it.getOrNull()?.isCache == false }
        assertEquals(7, online.getOrThrow().items!!.size)
        // The stored rows are awaited because the offline read below depends on them being in the
        // database.
        await(SimpleViewModel(app).db.menuDao().getMenus("2614")) { it.size == 7 }
        // The base URL is moved to an address with no replacement server behind it, and
        // ServiceModule is rebuilt so the next menu load goes there.
        app.getSharedPreferences("app-config.xml", 0).edit().putString("base-url", "http://127.0.0.1:9/api/").commit()
        AppAgents.instance.registry.agents[ServiceModule::class.java.name] = ServiceModule()
        // Two values are collected: a success read from the cache and a failure from the network,
        // in either order; hence first and any below.
        val offline = values(MenuViewModel(app).getMenuItems("2614")) { it.size == 2 }
        val cached = offline.first { it.isSuccess }.getOrThrow()
        assertTrue(cached.isCache)
        // Sorted by their sort field, the first two cached items must keep the category ids the
        // server sent.
        assertEquals(listOf("2891", "2615"), cached.items!!.sortedBy { it.sort }.take(2).map { it.catId })
        assertTrue(offline.any { it.isFailure })
    }

    @Test
    fun weeklyScheduleIsStoredAndReadBack() {
        val vm = SimpleViewModel(app)
        val saved = MutableLiveData<Any?>()
        val items = listOf(TemporaryBookSchedule(Root("2700", "Persian"), 1, 2), TemporaryBookSchedule(Root("2701", "Maths"), 3, 1))
        // saved is cleared before each round so await waits for that round's result. The count of
        // 2 asserted below shows that the second save replaced the first rather than adding to it.
        repeat(2) { // saving again replaces the stored schedule
            saved.value = null
            vm.executors.io.execute(SaveWeeklyScheduleTask(vm, items, saved))
            await(saved) { it != null }
        }
        val monday = await(vm.db.weeklyScheduleDao().getSchedulesByWeek(1)) { !it.isNullOrEmpty() }!!
        // Day 1 holds only the Persian lesson at bell 2, so the Maths lesson, built with a
        // different second argument, belongs to another day.
        assertEquals(listOf(Triple("Persian", "2700", 2)), monday.map { Triple(it.bookTitle, it.bookId, it.bellNumber) })
        assertEquals(2, await(vm.db.weeklyScheduleDao().getAllSchedules()) { it != null }!!.size)
    }

    @Test
    fun serverErrorReachesTheCallerAsError() {
        // No start-up load is needed, since the server answers the unknown match with 404 and the
        // result is awaited until it stops loading.
        val detail = await(MatchDetailsViewModel(app).getDetails("no-such-match")) { !it.isLoading() }
        assertTrue(detail.isError())
        assertTrue(detail.message!!.contains("404"))
    }
}
