/*
 * Drives BackendServicesPluginInterface and PluginInterface against a repository that answers only
 * callApi and getPath, then reads each returned Promise to see how results and failures surface.
 * The bridges launch their work in the test's coroutine scope, so advanceUntilIdle must run before
 * any outcome is read. unused builds an interface proxy that throws on any call, so touching a
 * dependency the code should never reach fails the test.
 */
package com.m360.android.externalplugin.ui

import com.m360.mobile.externalplugin.core.ExternalPluginRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.network.UrlConfigProvider
import de.dradedex.android.bridge.Promise
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class BackendServicesPluginInterfaceTest {

    /**
     * Delegating to unused makes every repository method other than the two overridden ones throw.
     * callApi always answers JSON null, and getPath knows only p1, failing for any other id with a
     * message that names it.
     */
    private val repository = object : ExternalPluginRepository by unused<ExternalPluginRepository>() {
        override suspend fun callApi(httpMethod: String, path: String, body: String?): Either<JsonElement, Throwable> =
            Either.first(JsonNull)

        override suspend fun getPath(pathId: String): Either<JsonElement, Throwable> =
            if (pathId == "p1") Either.first(buildJsonObject { put("id", JsonPrimitive("p1")) })
            else Either.second(IllegalStateException("no path $pathId"))
    }

    /**
     * Registers a listener and returns at once what it saw. A null result means the promise had
     * not settled when read, which is why each test idles the scheduler first.
     */
    private fun <T> Promise<T>.outcome(): Result<T>? {
        var outcome: Result<T>? = null
        listen { outcome = it }
        return outcome
    }

    @Test
    fun pathsResolveFailuresRejectAndABrandWithoutGroupIsRejectedBeforeAnyCall() = runTest {
        val bridge = BackendServicesPluginInterface(repository, unused<UrlConfigProvider>(), this)
        val found = bridge.fetchPath("p1")
        val missing = bridge.fetchPath("p2")
        // A null group id must be rejected without a repository call, since any method other than
        // the two overridden ones would throw through unused.
        val brand = bridge.fetchBrandCustomization(null)
        advanceUntilIdle()

        // The JSON object arrives as a plain Kotlin map.
        assertEquals(mapOf("id" to "p1"), found.outcome()?.getOrNull())
        assertEquals("no path p2", missing.outcome()?.exceptionOrNull()?.message)
        assertEquals("Group id is missing", brand.outcome()?.exceptionOrNull()?.message)
    }

    @Test
    fun anApiCallAnsweredWithNoContentResolves() = runTest {
        val call = BackendServicesPluginInterface(repository, unused<UrlConfigProvider>(), this).callApi("DELETE", "users/me/favorites/p1", null)
        val pluginCall = PluginInterface(repository, this).callApi("DELETE", "users/me/favorites/p1", null)
        advanceUntilIdle()

        // A JSON null answer resolves the promise with null instead of rejecting it.
        assertEquals(Result.success(null), call.outcome())
        assertEquals(true, pluginCall.outcome()?.isSuccess)
    }

    @Test
    fun aPathsDecimalNumberKeepsAllItsDigits() = runTest {
        // Reuses the shared repository but overrides getPath to return a decimal with nine
        // fractional digits.
        val paths = object : ExternalPluginRepository by repository {
            override suspend fun getPath(pathId: String): Either<JsonElement, Throwable> =
                Either.first(buildJsonObject { put("progress", JsonPrimitive(0.123456789)) })
        }
        val found = BackendServicesPluginInterface(paths, unused<UrlConfigProvider>(), this).fetchPath("p1")
        advanceUntilIdle()

        // The number must come back as the same Double, with no digits lost on the way into the
        // map.
        assertEquals(mapOf("progress" to 0.123456789), found.outcome()?.getOrNull())
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
