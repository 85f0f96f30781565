/*
 * Serves menus as LiveData. getMenuItems merges the database cache and a fresh request into one
 * MediatorLiveData, while loadMenu returns only the request's Result.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.util.asLiveData
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity
import ir.brilabex.zangemadrese.data.remote.MenuResponse

/**
 * Menus: a menu's entries as cached in the database, then as the server sends them (which
 * refills the cache), or the server's menu response alone.
 */
class MenuViewModel(application: Application) : BaseViewModel(application) {

    /** A menu's entries, from the cache (isCache) or from the server with its response. */
    class MenuState @JvmOverloads constructor(
        @JvmField val isCache: Boolean,
        @JvmField val items: List<MenuEntity>?,
        @JvmField val response: MenuResponse? = null,
    )

    /** The cached entries of menuId first (CacheMenuObserver), then the server's (MenuObserver). */
    fun getMenuItems(menuId: String): LiveData<Result<MenuState>> {
        val menuLiveData = MediatorLiveData<Result<MenuState>>()
        val cacheSource = database.menuDao().getMenus(menuId)
        /**
         * The cache source is added first. The mediator observes its sources only while it has an
         * active observer.
         */
        menuLiveData.addSource(cacheSource, CacheMenuObserver(menuLiveData, cacheSource))
        /**
         * start is true, so the request goes out now, before anyone observes the result.
         */
        val remoteSource = apiService.getMenu(menuId).asLiveData(true)
        menuLiveData.addSource(remoteSource, MenuObserver(menuLiveData, remoteSource, menuId, this))
        return menuLiveData
    }

    /**
     * Each call sends a new request, and nothing here touches the cache.
     */
    fun loadMenu(menuId: String): LiveData<Result<MenuResponse>> = apiService.getMenu(menuId).asLiveData(true)
}
