package app.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import app.remote.api.ApiService
import app.init.AppPreferences
import app.init.DatabaseModule
import app.init.ServiceModule
import appagent.AppAgents
import ir.brilabex.zangemadrese.data.db.AppDatabase
import java.util.concurrent.Executor

abstract class BaseViewModel
	(
		application: Application
	) : AndroidViewModel(application)
{
	// Each dependency is looked up in the app agent registry by its class name.
	val apiService by lazy {
		// Resolved on first access, not at construction; if no agent is registered under this
		// name, the cast throws at that point.
		val agents = AppAgents.instance
		val name: String = ServiceModule::class.java.name
		(agents.registry.agents[name] as ServiceModule).apiService
	}
	@get:JvmName("preferencesValue")
	val preferences: SharedPreferences by lazy {
		val agents = AppAgents.instance
		val name: String = AppPreferences::class.java.name
		(agents.registry.agents[name] as AppPreferences).preferences
	}
	@get:JvmName("compactPreferenceValue")
	val compactPreference: SharedPreferences by lazy {
		val agents = AppAgents.instance
		val name: String = AppPreferences::class.java.name
		(agents.registry.agents[name] as AppPreferences).compactPreference
	}
	val appRepository by lazy {
		val agents = AppAgents.instance
		val name: String = DatabaseModule::class.java.name
		agents.registry.agents[name] as DatabaseModule
	}
	// Reading this also resolves appRepository, so the DatabaseModule lookup runs first.
	val database: AppDatabase by lazy { appRepository.database }

	// The executors of background work: io runs the database writes.
	val executors by lazy { Executors(appRepository.executor) }

	// Other names callers use for the members above.
	val db: AppDatabase get() = database
	val preference: SharedPreferences get() = preferences
	fun preferences(): SharedPreferences = preferences
	fun getPreferences(): SharedPreferences = preferences
	fun getCompactPreference(): SharedPreferences = compactPreference
	val repository: ApiService get() = apiService
	fun repository(): ApiService = apiService
	val api: ApiService get() = apiService
	fun api(): ApiService = apiService

	/** The executors of the app's background work. */
	class Executors(@JvmField val io: Executor)
}
