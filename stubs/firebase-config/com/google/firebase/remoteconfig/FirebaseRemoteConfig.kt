// Stands in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// here serves. Fetches read the template of the stand-in server (RemoteConfigServer) at most once per
// fetch interval; activated values read as remote, any other key as static, so with nothing published
// the app's own parameter defaults apply.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var fetched = emptyMap<String, String>()
    private var active = emptyMap<String, String>()
    private var lastFetchMillis: Long? = null

    fun getValue(key: String): FirebaseRemoteConfigValue =
        active[key]?.let { FirebaseRemoteConfigValue(it, VALUE_SOURCE_REMOTE) }
            ?: FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Takes the server's template unless the last fetch is younger than the interval. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> {
        val now = System.currentTimeMillis()
        val last = lastFetchMillis
        if (last == null || now - last >= minimumFetchIntervalInSeconds * 1000) {
            fetched = RemoteConfigServer.template()
            lastFetchMillis = now
        }
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void?> = fetch(settings.minimumFetchIntervalInSeconds)

    /** True when the fetched values differed from the active ones. */
    fun activate(): Task<Boolean> {
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> = fetch().onSuccessTask { activate() }

    fun reset(): Task<Void?> {
        fetched = emptyMap()
        active = emptyMap()
        lastFetchMillis = null
        settings = FirebaseRemoteConfigSettings.Builder().build()
        return Tasks.forResult(null)
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        internal val instance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
