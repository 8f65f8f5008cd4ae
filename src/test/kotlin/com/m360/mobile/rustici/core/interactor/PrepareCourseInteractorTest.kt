/*
 * Checks that PrepareCourseInteractor turns a failed account-user lookup into a Failure response,
 * using reflection proxies that answer only the method names they are given and throw on any other
 * call.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.util.Failure
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class PrepareCourseInteractorTest {

    // Answers the named methods; any other call fails the test.
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            (answers.toMap()[method.name.substringBefore('-')] ?: error("unexpected ${method.name}"))(args ?: emptyArray())
        } as T

    @Test
    fun aFailedAccountLookupIsReportedAsAFailure() = runBlocking {
        // Only getAccountUser has an answer, so any call to the other fakes, including the two
        // inside OfflineRusticiRepository, would throw instead of returning.
        val interactor = PrepareCourseInteractor(
            fake("getAccountUser" to { Failure<Any>(IllegalStateException("offline")) }),
            OfflineRusticiRepository(fake(), fake()), fake(), fake(), fake(),
        )

        // A course id in the request is enough here, because the failing lookup decides the
        // response.
        assertTrue(interactor.execute(PrepareCourseInteractor.Request(Id("co-1"))) is PrepareCourseInteractor.Response.Failure)
    }
}
