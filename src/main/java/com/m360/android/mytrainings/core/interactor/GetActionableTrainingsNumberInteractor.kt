/*
 * Counts the trainings that need action by loading sessions and paths online through
 * GetMyTrainings on the IO dispatcher and summing their actionable lists. Any failure collapses to
 * a single Failure response that carries no error detail.
 */
package com.m360.android.mytrainings.core.interactor

import com.m360.android.mytrainings.core.interactor.helper.GetMyTrainings
import com.m360.android.mytrainings.core.interactor.helper.MyPaths
import com.m360.android.mytrainings.core.interactor.helper.MySessions
import com.m360.android.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetActionableTrainingsNumberInteractor @Inject constructor(
    private val getMyTrainings: GetMyTrainings
) {
    sealed class Response {
        object Failure : Response()
        class Success(val trainingsCount: Int): Response()
    }

    suspend fun execute(): Response = withContext(Dispatchers.IO) {
        getMyTrainings.get(RefreshMode.Online).fold(
            onSuccess = { Response.Success(it.getActionableNumber()) },
            onFailure = { Response.Failure }
        )
    }

    /**
     * Adds the sizes of both actionable lists, so 2 actionable sessions and 3 actionable paths
     * give a count of 5.
     */
    private fun Pair<MySessions, MyPaths>.getActionableNumber(): Int =
        first.actionable.size + second.actionable.size
}
