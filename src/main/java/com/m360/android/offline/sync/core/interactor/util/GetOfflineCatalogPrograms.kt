package com.m360.android.offline.sync.core.interactor.util

import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.entity.Program
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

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
            val programIds = programRepository.getOfflinePrograms(userId).map { it.id }
            val sharedModeVisiblePrograms = sharedModeRepository.getProgramsIdsContainingUser(companyId, userId)
                .getOrNull().orEmpty().filterNotNull()

            programRepository.getOfflinePrograms((programIds + sharedModeVisiblePrograms).toSet())
        }
    }
}
