/*
 * Runs on the IO dispatcher inside runCatching, so a throw from the repositories becomes a failed
 * Result instead of reaching the caller. The ids from both sources are merged and deduplicated.
 * Each program is then read at any freshness, and programs that fail to load are dropped.
 */
package com.m360.android.offline.sync.core.interactor.util

import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.boundary.getOfflineProgramsIds
import com.m360.android.core.utils.Freshness
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.getOrNull
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * The stored programs of the offline catalog, as GetOfflineCatalogCourses finds its courses: the
 * user's downloaded programs and the shared-mode programs that hold the user.
 */
class GetOfflineCatalogPrograms @Inject constructor(
    private val programRepository: ProgramRepository,
    private val sharedModeRepository: SharedModeRepository,
) {
    suspend fun get(
        userId: String,
        companyId: String,
    ): Result<List<Program>> = withContext(Dispatchers.IO) {
        runCatching {
            // The user's own offline programs are kept even if the shared-mode lookup fails.
            val programsIds = programRepository.getOfflineProgramsIds(userId)
            // A failed shared-mode lookup gives an empty list, and null ids are removed. For
            // example, own ids [a, b] and shared [b, null, c] become the set {a, b, c}, so b is
            // read only once. A throw from getOfflineProgramsIds still fails the whole result.
            val sharedModeVisiblePrograms = sharedModeRepository.getProgramsIdsContainingUser(companyId, userId)
                .getOrNull().orEmpty().filterNotNull()

            (programsIds + sharedModeVisiblePrograms).toSet()
                .mapNotNull { id -> programRepository.getProgram(id, Freshness.ANY).getOrNull() }
        }
    }
}
