/*
 * Checks authentication first, then asks the backend for the program and turns a successful answer
 * into a session route. No network call is made when authentication is missing.
 * getProgramFromNetwork runs the blocking call on the IO dispatcher, and routeToSession picks the
 * route from whether a module index was passed.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.program

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.navigation.deeplink.presenter.resolve.Route

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
Resolves a program deep link to the program session, or to one of its modules
when a module index is given, after checking on the backend that the program is reachable.
 */
class ProgramDeepLinkResolverImpl @Inject constructor(
    private val accountRepository: AccountRepository,
    private val backend: Service360Interface
) : ProgramDeepLinkResolver {

    override suspend fun resolve(programId: String, moduleIndex: String?): Route {
        if (!accountRepository.hasAuthentication()) {
            return Route.Auth
        }
        return getProgramFromNetwork(programId, moduleIndex)
    }

    private suspend fun getProgramFromNetwork(
        programId: String,
        moduleIndex: String?
    ): Route {
        // The call is only created here; it is executed inside the IO context below, off the
        // caller's dispatcher.
        val call = backend.getProgram(programId)
        return withContext(Dispatchers.IO) {
            try {
                val response = call.execute()
                response.requireSuccess()
                routeToSession(programId, moduleIndex)
            } catch (e: IOException) {
                // Only an IOException from execute or requireSuccess maps to NoAccess; any other
                // exception propagates to the caller.
                Route.NoAccess
            }
        }
    }

    private fun routeToSession(
        programId: String,
        moduleIndex: String?
    ): Route =
        when (moduleIndex) {
            // Any non-null index targets a module, e.g. ("p1", "2") gives SessionModule(p1, 2),
            // while null opens the whole program.
            null -> Route.Session(programId)
            else -> Route.SessionModule(programId, moduleIndex)
        }
}
