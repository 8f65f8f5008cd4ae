/*
 * Bundles, for one user, a program with its status, registration and download state, optional
 * author name and media, and its detailed modules.
 */
package com.m360.android.core.program.core.entity

import com.m360.android.core.courseelement.core.entity.Media
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.core.entity.ProgramStatus

/**
 * As a data class, its equality and copy cover all eight fields.
 */
data class DetailedProgram(
    val userId: String,
    val authorName: String?,
    val program: Program,
    val status: ProgramStatus,
    val registrationState: ProgramRegistrationState,
    val offlineState: DownloadState,
    val media: Media?,
    val modules: List<DetailedModule>
)
