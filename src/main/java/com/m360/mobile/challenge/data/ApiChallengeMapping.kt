/*
 * Translates challenge types between the API layer and the domain: creation params go out as
 * request bodies, while challenges, workspaces and rankings come back as entities. Ids are
 * unwrapped to raw strings on the way out and wrapped with toId or toIds on the way in. Rankings
 * map their nested ranks and question scores through the same family of toEntity extensions. Apart
 * from these id conversions and the end-date parse for challenges, every function copies fields
 * one for one.
 */
package com.m360.mobile.challenge.data

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeCreationParams
import com.m360.mobile.challenge.core.model.ChallengeRanking
import com.m360.mobile.challenge.core.model.ChallengeWorkspace
import com.m360.mobile.challenge.data.api.ApiChallenge
import com.m360.mobile.challenge.data.api.ApiChallengeCreationParams
import com.m360.mobile.challenge.data.api.ApiChallengeRanking
import com.m360.mobile.challenge.data.api.ApiChallengeWorkspace
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

/**
 * Maps domain creation params to the request body; ids are sent as raw strings and the expiry date
 * as its toString() form, so the wire format follows whatever that type prints.
 */
internal fun ChallengeCreationParams.toApi() = ApiChallengeCreationParams(
    groupIds = groupIds.map { it.raw },
    courseId = courseId.raw,
    endDate = expiryDate.toString(),
)

/**
 * Parses endDate as ISO 8601 into a Timestamp; a malformed date from the server fails here rather
 * than later in the domain layer.
 */
internal fun ApiChallenge.toEntity() = Challenge(
    id = _id.toId(),
    courseId = courseId.toId(),
    creatorId = creatorId.toId(),
    groupId = groupId.toId(),
    isFinished = isFinished,
    endDate = Timestamp.fromIso8601String(endDate),
    challengerIds = challengerIds.toIds(),
)

/**
 * The server's completedChallenges list becomes playedChallengeIds; the pending and created lists
 * keep their names.
 */
internal fun ApiChallengeWorkspace.toEntity() = ChallengeWorkspace(
    pendingChallengeIds = pendingChallenges.toIds(),
    playedChallengeIds = completedChallenges.toIds(),
    createdChallengeIds = createdChallenges.toIds(),
)

/**
 * questionId is passed through as a plain string, unlike challengeId, which is wrapped as an id.
 */
internal fun ApiChallengeRanking.toEntity() = ChallengeRanking(
    challengeId = challengeId.toId(),
    questionId = questionId,
    ranks = ranks.map { apiRank -> apiRank.toEntity() }
)

/**
 * questionScore stays null when the server sends none, so ranks without per-question data keep
 * that distinction.
 */
internal fun ApiChallengeRanking.Rank.toEntity() = ChallengeRanking.Rank(
    challengerId = challengerId.toId(),
    rank = rank,
    score = score,
    progress = progress,
    questionScore = questionScore?.toEntity()
)

/**
 * Copies each score field unchanged, trend included, so units and ranges are whatever the server
 * sends.
 */
internal fun ApiChallengeRanking.QuestionScore.toEntity() = ChallengeRanking.QuestionScore(
    responseTime = responseTime,
    questionPoints = questionPoints,
    timeBonusPoints = timeBonusPoints,
    trend = trend
)
