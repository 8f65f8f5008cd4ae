/*
 * Records which catalog trainings the user may open offline. update deduplicates the trainings by
 * id and splits them by type. It passes the course ids to the course repository, then passes the
 * program ids, together with the workspace's assigned and open-access programs, to the program
 * repository.
 */
package com.m360.android.catalog.data.cache

import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.boundary.updateOfflineProgramsAccess
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository
import javax.inject.Inject

public class UpdateOfflineCatalog @Inject constructor(
    private val workspaceRepository: SessionWorkspaceRepository,
    private val accountRepository: AccountRepository,
    private val courseRepository: CourseRepository,
    private val programRepository: ProgramRepository,
) {
    public suspend fun update(trainings: List<CatalogTraining>) {
        // If the account user cannot be read, nothing is updated and no error reaches the caller.
        accountRepository.getAccountUser()
            .onSuccess { user ->
                val uniqueCatalog = trainings.distinctBy { it.id }
                val groupedCatalog = uniqueCatalog.groupBy(CatalogTraining::trainingType)

                // A type missing from the list skips its repository call. Courses are written
                // first, so a failure on the program side leaves course access already updated.
                groupedCatalog[CatalogTraining.Type.COURSE]?.let { updateCourseCatalog(user.id, it) }
                groupedCatalog[CatalogTraining.Type.PROGRAM]?.let { updateProgramCatalog(user.id, it) }
            }
    }

    private fun updateCourseCatalog(userId: String, courses: List<CatalogTraining>) {
        courseRepository.updateOfflineCoursesAccess(userId, courses.map(CatalogTraining::id))
    }

    private suspend fun updateProgramCatalog(userId: String, programs: List<CatalogTraining>) {
        runCatching {
            // A failed workspace read is rethrown by getOrThrow after runCatching, so it escapes
            // update.
            val workspace = workspaceRepository.get(userId, SessionWorkspaceRepository.FRESHNESS_NOW).getOrThrow()

            // Offline programs also include the ones assigned or open in the workspace
            val ids = (programs.mapNotNull(CatalogTraining::id) + workspace.assigned + workspace.openAccess)
            programRepository.updateOfflineProgramsAccess(userId, ids)
        }.getOrThrow()
    }
}
