/*
 * Runs LoadCourseToPlayInteractor with every repository faked by proxies that answer only named
 * methods, plus a real CourseContextRepository and helper built on fakes. The course is in English
 * with French also offered. The user's content language is French, and the context carries no
 * attempt. The test expects the course to come back with French as its default language, and
 * French to be selected as content language exactly once.
 */
package com.m360.mobile.player.course.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.CourseContext
import com.m360.mobile.attempt.data.CourseContextRepository
import com.m360.mobile.attempt.data.api.AttemptApi
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.id.Id
import com.m360.mobile.sharedmode.core.interactor.GetIsCourseDownloadedHelper
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class LoadCourseToPlayInteractorTest {

    /**
     * Every language passed to selectContentLanguage, in call order.
     */
    private val selectedLanguages = mutableListOf<String>()

    // Answers the named methods (names without their inline-class suffix); any other call fails.
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answers.toMap().getValue(method.name.substringBefore('-')).invoke(args ?: emptyArray())
        } as T

    /**
     * A free context on course c1, both returned by the course context fake and used in the
     * request.
     */
    private val context = AttemptContext.Free(Id("c1"))

    /**
     * Default and content language en, with fr as the only other language; the test expects the
     * loaded course to switch its default to fr.
     */
    private val course = Course(
        Id("c1"), Id("co1"), null, "Knots", "", null, null, emptyList(), null, false, false, null, emptyList(), null,
        false, "en", "en", listOf("fr"), Timestamp(0), null, Course.PresentationType.MultiPage,
    )

    /**
     * Shared by the interactor and the downloaded-course helper; it returns user u1 of company
     * co1, the course's second id.
     */
    private val accounts = fake<AccountRepository>("getAccountUser" to {
        Success(AccountUser(Id("u1"), "", "", Id("co1"), emptyList(), emptyList(), "", AccountUser.HashVersion.BCRYPT_HASH, false, false, null, false, Timestamp(0), null))
    })

    /**
     * Stats, attempt options and offline content lookups fail with NoSuchElementException, as when
     * nothing is stored. getCourseBestLang succeeds only with a null second argument and fr as the
     * third, so other arguments get a failure. Because the fake uses getValue, any unlisted method
     * throws.
     */
    private val interactor = LoadCourseToPlayInteractor(
        courseRepository = fake(
            "getCourse" to { Success(course) },
            "getCourseStats" to { Failure<Any?>(NoSuchElementException()) },
            // The best language for this course, no attempt given, when the user reads French.
            "getCourseBestLang" to { if (it[1] == null && it[2] == "fr") Success("fr") else Failure<Any?>(IllegalStateException()) },
            "checkCourseCanBeOffline" to { Success(true) },
        ),
        offlineContentRepository = fake("get" to { Failure<Any?>(NoSuchElementException()) }),
        getIsCourseDownloadedHelper = GetIsCourseDownloadedHelper(accounts, fake("get" to { Failure<Any?>(NoSuchElementException()) }), fake()),
        accountRepository = accounts,
        userRepository = fake(),
        attemptRepository = fake(
            "getCachedAttempts" to { Success(emptyList<Any>()) },
            "getAttemptOptions" to { Failure<Any?>(NoSuchElementException()) },
        ),
        courseContextRepository = CourseContextRepository(AttemptApi(HttpClient()), fake("getCourseContext" to { Success(CourseContext(context, null, null)) })),
        pathRepository = fake(),
        localeRepository = fake(
            "getCurrentContentLanguage" to { "fr" },
            "selectContentLanguage" to { selectedLanguages.add(it[0] as String) },
        ),
    )

    @Test
    fun aCourseStartedWithoutAttemptIsPlayedInTheBestLanguageForTheUsersContentLanguage() = runBlocking {
        // shouldRetry is true and the SCORM attempt language is not overridden.
        val response = interactor.load(LoadCourseToPlayInteractor.Request(context, shouldRetry = true, overrideScormAttemptLanguage = false))

        assertEquals("fr", (response as LoadCourseToPlayInteractor.Response.Success).course.defaultLanguage)
        assertEquals(listOf("fr"), selectedLanguages)
    }
}
