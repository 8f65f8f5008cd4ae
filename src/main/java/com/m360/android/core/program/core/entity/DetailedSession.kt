/*
 * Bundles a program session with the viewing user's id, its program status, registration and
 * download states, optional media, and the detailed modules it contains.
 */
package com.m360.android.core.program.core.entity

import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.core.entity.ProgramStatus

data class DetailedSession(
    val userId: String,
    val authorName: String?,
    val session: Program,
    val status: ProgramStatus,
    val registrationState: ProgramRegistrationState,
    val offlineState: DownloadState,
    val media: Media?,
    val modules: List<DetailedModule>,
)
