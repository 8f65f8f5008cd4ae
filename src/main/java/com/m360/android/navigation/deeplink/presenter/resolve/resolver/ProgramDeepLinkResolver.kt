/*
 * Turns a program deep link into a navigation route. Without stored authentication it routes to
 * Auth. Otherwise it requests the program from the backend to confirm access and then routes to
 * the program session, or to a module when an index is given. An IOException during the request
 * gives NoAccess.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.resolver

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class ProgramDeepLinkResolver @Inject constructor(
    private val accountRepository: AccountRepository,
    private val backend: Service360Interface
) {

    suspend fun resolve(programId: String, moduleIndex: String? = null): Route {
        return if (accountRepository.hasAuthentication()) {
            getProgramFromNetwork(programId, moduleIndex)
        } else {
            Route.Auth
        }
    }

    private suspend fun getProgramFromNetwork(programId: String, moduleIndex: String?): Route {
       // The call is only built here; it runs as a blocking execute on the IO dispatcher so it
       // stays off the caller's thread.
       val call = backend.getProgram(programId)
       return withContext(Dispatchers.IO) {
           return@withContext try {
               // The response body is never read, so the request serves only as an access check.
               call.execute()
                   .requireSuccess()
               routeToSession(programId, moduleIndex)
           } catch (io: IOException) {
               Route.NoAccess
           }
       }
    }

    /**
     * A null moduleIndex opens the program itself; for example ("p1", "2") gives
     * SessionModule("p1", "2").
     */
    private fun routeToSession(programId: String, moduleIndex: String?): Route =
        if (moduleIndex == null) Route.Session(programId)
        else Route.SessionModule(programId, moduleIndex)
}
