/*
 * Loads sessions and paths through GetMyTrainings on the IO dispatcher, using the refresh mode
 * from the request. It wraps the resulting pair in Success, or returns a Failure that carries no
 * detail on any error.
 */
package com.m360.android.mytrainings.core.interactor

import com.m360.android.mytrainings.core.interactor.helper.GetMyTrainings
import com.m360.android.mytrainings.core.interactor.helper.MyPaths
import com.m360.android.mytrainings.core.interactor.helper.MySessions
import com.m360.android.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetMyTrainingsInteractor @Inject constructor(
    private val getMyTrainings: GetMyTrainings
) {
    /**
     * Defaults to RefreshMode.Online, so a bare Request() loads the same way as the count
     * interactor's fixed online load.
     */
    data class Request(val refreshMode: RefreshMode = RefreshMode.Online)

    sealed class Response {
        data class Success(val mySessions: MySessions, val myPaths: MyPaths): Response()
        object Failure : Response()
    }

    suspend fun execute(request: Request): Response = withContext(Dispatchers.IO) {
        getMyTrainings.get(request.refreshMode).fold(
            onSuccess = { (sessions, paths) -> Response.Success(sessions, paths) },
            onFailure = { Response.Failure }
        )
    }
}
