/*
 * Adds the session user to the program as an open user through programRepository; a null
 * detailedSession throws.
 */
package com.m360.android.navigation.program.main.presenter

import com.m360.mobile.program.core.entity.Program

internal suspend fun ProgramMainPresenter.loadJoinProgram(): Program =
    programRepository.addOpenUser(
        programId,
        true,
        detailedSession!!.userId,
    )
