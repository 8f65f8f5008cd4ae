/*
 * Drives online password login against a MockWebServer that answers requests in the order they
 * were queued. From the queued bodies, each login takes three responses: the tokens, an empty 200,
 * then the company. The user has a default password, so with forceSSO false the login ends in
 * RefreshPassword, and with forceSSO true it ends in Success. A 409 on a login given a company id
 * ends in LoginConflict. A second test shows that indented JSON bodies are read the same way.
 */
package com.m360.mobile.login.core.interactor

import com.m360.android.login.core.model.PasswordCheckerImpl
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.company.data.CachedCompanyRepository
import com.m360.mobile.company.data.CompanyDao
import com.m360.mobile.company.data.api.CompanyApi
import com.m360.mobile.id.Id
import com.m360.mobile.login.core.interactor.LoginWithPasswordInteractor.Response
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.network.LocalApi
import java.lang.reflect.Proxy
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnlineLoginTest {
    /**
     * A server is started for each test instance and closed in tearDown.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * All responses are queued on this server, so the assertions rely on api.client and api.urls
     * reaching it.
     */
    private val api = LocalApi(server, tokens = null)
    /**
     * hasDefaultPassword = true drives the RefreshPassword outcome. The hash is empty because this
     * path never checks it.
     */
    private val user = AccountUser(
        Id("u1"), "a@b.c", "A", Id("c1"), emptyList(), emptyList(), "", AccountUser.HashVersion.BCRYPT_HASH,
        hasDefaultPassword = true, isFromSso = false, null, false, Timestamp(0), null,
    )
    private val accounts = object : AccountRepository by unused<AccountRepository>() {
        override var authentication: Authentication? = null
        // The account lookup always returns this user, whatever the freshness.
        override suspend fun getAccountUser(freshness: Duration): Either<AccountUser, Throwable> = Success(user)
    }
    // Nothing cached: the company always comes from the API
    private val companies = CachedCompanyRepository(CompanyApi(api.client), object : CompanyDao {
        override suspend fun getCompany(id: Id<ICompany>, freshness: Duration): Either<Company, Throwable> = Failure(NoSuchElementException())
        // Storing is dropped, so the second login cannot reuse the first company and consumes its
        // own queued response.
        override suspend fun store(company: Company) = Unit
    })
    private val authApi = AuthApi(api.client, api.urls)
    private val interactor = LoginWithPasswordInteractor(accounts, companies, PasswordCheckerImpl(), TokenAuthenticator(authApi, accounts), authApi)

    @After
    fun tearDown() = server.close()

    @Test
    fun aDefaultPasswordMustBeRenewedUnlessTheCompanyForcesSsoAndTwoMatchingAccountsConflict() = runBlocking {
        // Queues two logins' worth of responses in order: tokens, an empty 200, then a company
        // with forceSSO false for the first login and true for the second.
        for (forceSso in listOf(false, true)) {
            server.enqueue(json("""{"accessToken":"a","refreshToken":"r"}"""))
            server.enqueue(MockResponse.Builder().build())
            server.enqueue(json("""{"_id":"c1","name":"C","sso":{"forceSSO":$forceSso}}"""))
        }
        // First login: the default password plus a company that does not force SSO means the
        // password must be renewed.
        assertEquals(Response.RefreshPassword, interactor.execute("a@b.c", "pw", null, true))
        // The tokens from the first queued response are stored with the mail.
        assertEquals(Authentication("a@b.c", ApiTokens("a", "r")), accounts.authentication)
        // Second login: the company forces SSO, so the default password no longer blocks and the
        // login succeeds.
        assertEquals(Response.Success, interactor.execute("a@b.c", "pw", null, true))

        // The third login, given company id "c1", gets only a 409, which maps to LoginConflict.
        server.enqueue(json("""{"error":"conflict"}""", code = 409))
        assertEquals(Response.LoginConflict, interactor.execute("a@b.c", "pw", "c1", true))
    }

    @Test
    fun aSignInAnsweredWithPrettyPrintedJsonSucceeds() = runBlocking {
        // Same content as the compact bodies, with newlines and indentation.
        server.enqueue(json("{\n  \"accessToken\": \"a\",\n  \"refreshToken\": \"r\"\n}"))
        server.enqueue(MockResponse.Builder().build())
        server.enqueue(json("{\n  \"_id\": \"c1\",\n  \"name\": \"C\",\n  \"sso\": {\"forceSSO\": true}\n}"))
        assertEquals(Response.Success, interactor.execute("a@b.c", "pw", null, true))
    }

    /**
     * Every response is typed as JSON; the status defaults to 200.
     */
    private fun json(body: String, code: Int = 200) =
        MockResponse.Builder().code(code).addHeader("Content-Type", "application/json").body(body).build()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
