/*
 * Gives the web bridge a call that fetches the current account user's profile. It looks up the
 * account user, then posts that user's id to users/profiles through the plugin repository. On
 * success the promise resolves with the first value of the returned map. On failure the error is
 * logged and the promise is rejected.
 */
package com.m360.android.externalplugin.ui

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.externalplugin.core.ExternalPluginRepository
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getValue
import com.m360.mobile.util.log.Logger
import de.dradedex.android.bridge.CallType
import de.dradedex.android.bridge.NativeCall
import de.dradedex.android.bridge.Promise
import kotlinx.coroutines.CoroutineScope
import com.m360.mobile.util.onFirst
import com.m360.mobile.util.onSecond

class DataServicesPluginInterface(
    private val repository: ExternalPluginRepository,
    private val accountRepository: AccountRepository,
    scope: CoroutineScope
) : CoroutineJSInterface("dataServicesPluginInterface", scope) {

    @NativeCall(CallType.FULL_PROMISE)
    fun getCurrentUser(): Promise<Any> = doInBackground {
        // Through flatMap, the API call runs only when the user lookup succeeds, so an account
        // error goes straight to onSecond.
        val response = accountRepository.getAccountUser().flatMap { user ->
            val payload = """{ "ids": ["${user.id.raw}"] }"""
            repository.callApi("POST", "users/profiles", payload)
        }
        // If the JSON is not a map or is empty, resolve is not called and the promise stays
        // unsettled.
        response.onFirst { json ->
            (json.getValue() as? Map<*, *>)
                ?.values
                ?.firstOrNull()
                ?.let(::resolve)
        }
        response.onSecond { error ->
            val printer = Logger.printer
            // Logging happens only when a printer exists and accepts the ERROR level; reject runs
            // either way.
            if (printer != null && printer.isLoggable(Logger.Level.ERROR)) {
                printer.log(Logger.Level.ERROR, "PluginInterface", error, "getCurrentUser")
            }
            reject(error)
        }
    }
}
