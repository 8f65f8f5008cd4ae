package com.m360.android.player.courseplayer.data.online

import com.m360.android.core.attempt.data.api.entity.online.AttemptHeartbeatResponse
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.player.courseplayer.core.entity.AlreadyCompletedProgramException
import com.m360.android.player.courseplayer.core.entity.AttemptCompletedElsewhereException
import com.m360.android.player.courseplayer.core.entity.AttemptException
import com.m360.android.player.courseplayer.core.entity.AttemptHeartbeatResult
import com.m360.android.player.courseplayer.core.entity.AttemptInProgressElsewhereException
import com.m360.android.player.courseplayer.core.entity.MaxDurationReachedException
import com.m360.android.player.courseplayer.core.entity.NotMemberOfProgramSessionException
import com.m360.android.player.courseplayer.core.entity.NotRunningProgramException
import com.m360.android.player.courseplayer.core.entity.PreviousAnswerMissingException
import com.m360.android.player.courseplayer.core.entity.ProgramFinishedException
import com.m360.android.player.courseplayer.core.entity.UnknownAttemptException

/**
 * Carries only the global time and hash from the heartbeat response.
 */
internal fun AttemptHeartbeatResponse.toEntity(): AttemptHeartbeatResult {
    return AttemptHeartbeatResult(
        globalTime = globalTime,
        hash = hash
    )
}

/**
 * Maps the server's error message key to a typed attempt exception. Keys match exactly and are
 * case-sensitive. Any key not listed, including a null message, becomes UnknownAttemptException,
 * so a new server key needs a branch here to get its own type.
 */
fun ApiErrorException.toAttemptException(): AttemptException = when (error.message) {
    "missingAnswer" -> PreviousAnswerMissingException()
    "attemptInProgressElsewhere" -> AttemptInProgressElsewhereException()
    "notRunningProgram" -> NotRunningProgramException()
    "attemptCompletedElsewhere" -> AttemptCompletedElsewhereException()
    "programFinished" -> ProgramFinishedException()
    "alreadyCompletedProgram" -> AlreadyCompletedProgramException()
    "notMemberOfProgramSession" -> NotMemberOfProgramSessionException()
    "maxDurationReached" -> MaxDurationReachedException()
    else -> UnknownAttemptException()
}
