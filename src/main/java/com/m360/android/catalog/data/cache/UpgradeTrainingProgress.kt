/*
 * Raises each catalog training's progress to the higher of its current value and its locally
 * stored progress, looking up all trainings concurrently. The account user lookup gates the work,
 * and its result is what `update` returns.
 */
package com.m360.android.catalog.data.cache

import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.training.core.interactor.GetCourseProgress
import com.m360.android.core.training.core.interactor.GetProgramProgress
import kotlin.comparisons.maxOf
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import javax.inject.Inject

class UpgradeTrainingProgress @Inject constructor(
    private val getCourseProgress: GetCourseProgress,
    private val getProgramProgress: GetProgramProgress,
    private val accountRepository: AccountRepository,
) {

    suspend fun update(trainings: List<CatalogTraining>): Result<AccountUser> =
        coroutineScope {
            // `onSuccess` hands back the same `Result`, so callers get the account lookup's
            // outcome, and the progress merge only runs when that lookup succeeds.
            accountRepository.getAccountUser().onSuccess {
                val comparator = Progress.Comparator()
                // `awaitAll` suspends until every lookup finishes, so all progress values are
                // merged before `update` returns.
                trainings.map { training ->
                    async {
                        val offlineProgress = getOfflineProgress(training)
                        training.progress = offlineProgress.let {
                            // `Progress.Comparator` decides which value counts as higher, so
                            // stored progress never lowers what the training already shows.
                            maxOf(training.progress, it, comparator)
                        }
                    }
                }.awaitAll()
            }
        }

    // Paths have no offline progress of their own.
    private suspend fun getOfflineProgress(training: CatalogTraining) =
        when (training.trainingType) {
            CatalogTraining.Type.COURSE -> getCourseProgress.get(training.id, training.id)
            CatalogTraining.Type.PROGRAM -> getProgramProgress.get(training.id, training.id)
            CatalogTraining.Type.PATH -> null
        }
}
