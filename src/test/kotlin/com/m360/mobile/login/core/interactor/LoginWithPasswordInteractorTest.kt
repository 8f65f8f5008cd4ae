/*
 * Checks password login when the last argument is false: the interactor looks the account up by
 * mail and checks the password against the stored BCrypt hash. A wrong password leaves
 * authentication unset, while a correct one stores an Authentication for the mail with null
 * tokens. A mail with no stored account gives NoOfflineData. The company repository and URL
 * provider are throwing proxies, so this path must never reach them.
 */
package com.m360.mobile.login.core.interactor

import com.m360.android.login.core.model.PasswordCheckerImpl
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.id.Id
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.network.UrlConfigProvider
import io.ktor.client.HttpClient
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.mindrot.jbcrypt.BCrypt
import java.lang.reflect.Proxy

class LoginWithPasswordInteractorTest {
    /**
     * The stored hash comes from BCrypt with log rounds 4, which keeps hashing fast in tests, and
     * BCRYPT_HASH tells the checker which scheme to verify with.
     */
    private val user = AccountUser(
        Id("u1"), "a@b.c", "A", Id("c1"), emptyList(), emptyList(), BCrypt.hashpw("secret", BCrypt.gensalt(4)),
        AccountUser.HashVersion.BCRYPT_HASH, false, false, null, false, Timestamp(0), null,
    )

    // Offline login only looks accounts up by mail and writes the authentication
    private val accounts = object : AccountRepository by unused<AccountRepository>() {
        // Records whatever the interactor stores, so the test can read it back; it starts null.
        override var authentication: Authentication? = null
        // The known mail gives this user; any other mail gives a Failure, which the test expects
        // to surface as NoOfflineData.
        override suspend fun getAccountUserByMail(mail: String, freshness: kotlin.time.Duration) =
            if (mail == user.mail) Success(user) else Failure(NoSuchElementException(mail))
    }
    /**
     * The URL provider throws on any call, so a request that needed server URLs would fail the
     * test.
     */
    private val authApi = AuthApi(HttpClient(), unused<UrlConfigProvider>())
    private val interactor = LoginWithPasswordInteractor(
        accounts, unused<CompanyRepository>(), PasswordCheckerImpl(), TokenAuthenticator(authApi, accounts), authApi,
    )

    @Test
    fun offlineLoginChecksTheStoredHashAndStoresAnAuthenticationWithoutTokens() = runTest {
        // A wrong password is refused, and the next assertion confirms that nothing was stored.
        assertEquals(LoginWithPasswordInteractor.Response.WrongPassword, interactor.execute("a@b.c", "wrong", null, false))
        assertNull(accounts.authentication)
        assertEquals(LoginWithPasswordInteractor.Response.Success, interactor.execute("a@b.c", "secret", null, false))
        assertEquals(Authentication("a@b.c", null), accounts.authentication)
        // An unknown mail still gives NoOfflineData after an earlier successful login.
        assertEquals(LoginWithPasswordInteractor.Response.NoOfflineData, interactor.execute("x@b.c", "secret", null, false))
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
