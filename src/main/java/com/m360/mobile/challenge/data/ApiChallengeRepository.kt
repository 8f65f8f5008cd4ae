/*
 * Implements ChallengeRepository on top of ChallengeApi. Each method converts typed ids to raw
 * values, makes one API call and mirrors the result. A First result is mapped into a domain model
 * or typed ids. A Second result passes through as the same Throwable. The only state is the api
 * reference, so the methods do not depend on each other and can be called in any order.
 */
package com.m360.mobile.challenge.data

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeCreationParams
import com.m360.mobile.challenge.core.model.ChallengeRanking
import com.m360.mobile.challenge.core.model.ChallengeWorkspace
import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.challenge.data.api.ChallengeApi
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.raws
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.util.Either

/**
 * Every call goes to this api. Nothing is cached between calls.
 */
class ApiChallengeRepository(
  private val api: ChallengeApi,
) : ChallengeRepository {

  override suspend fun createChallenge(params: ChallengeCreationParams): Either<Challenge, Throwable> {
    // The params are converted with toApi before sending, and a created challenge comes back
    // through toEntity.
    return when (val either = api.createChallenge(params.toApi())) {
      is Either.First -> Either.first(either.value.toEntity())
      is Either.Second -> Either.second(either.value)
    }
  }

  override suspend fun getCreationGroups(selectedGroupIds: List<Id<IGroup>>): Either<List<Id<IGroup>>, Throwable> {
    // Typed group ids are reduced to their raw values for the request. The returned raw ids are
    // wrapped back into typed ids with toIds.
    return when (val either = api.getCreationGroups(selectedGroupIds.raws)) {
      is Either.First -> Either.first(either.value.toIds())
      is Either.Second -> Either.second(either.value)
    }
  }

  override suspend fun getCreationCourses(groupIds: List<Id<IGroup>>): Either<List<Id<ICourse>>, Throwable> {
    // Takes the same raw-in, typed-out path as getCreationGroups, but the returned ids are typed
    // as courses.
    return when (val either = api.getCreationCourses(groupIds.raws)) {
      is Either.First -> Either.first(either.value.toIds())
      is Either.Second -> Either.second(either.value)
    }
  }

  override suspend fun getChallengeWorkspace(groupId: Id<IGroup>?): Either<ChallengeWorkspace, Throwable> {
    // A non-null groupId picks the overload that takes it, passed as the typed id. A null groupId
    // calls the no-argument overload. Both branches feed the same mapping.
    return when (val either = if (groupId != null) api.getWorkspace(groupId) else api.getWorkspace()) {
      is Either.First -> Either.first(either.value.toEntity())
      is Either.Second -> Either.second(either.value)
    }
  }

  override suspend fun getChallenge(challengeId: Id<Challenge>): Either<Challenge, Throwable> = when (val either = api.getChallenge(challengeId.raw)) {
    is Either.First -> Either.first(either.value.toEntity())
    is Either.Second -> Either.second(either.value)
  }

  /**
   * Returns the ranking for the whole challenge. The two-argument overload below scopes it to one
   * question.
   */
  override suspend fun getChallengeRanking(challengeId: Id<Challenge>): Either<ChallengeRanking, Throwable> = when (val either = api.getChallengeRanking(challengeId.raw)) {
    is Either.First -> Either.first(either.value.toEntity())
    is Either.Second -> Either.second(either.value)
  }

  /**
   * Sends both raw ids in one request and maps the answer with the same toEntity path as the
   * whole-challenge ranking.
   */
  override suspend fun getChallengeRanking(challengeId: Id<Challenge>, questionId: Id<ICourseElement>): Either<ChallengeRanking, Throwable> = when (val either = api.getChallengeRanking(challengeId.raw, questionId.raw)) {
    is Either.First -> Either.first(either.value.toEntity())
    is Either.Second -> Either.second(either.value)
  }

  /**
   * The safe call keeps a null raw id as a null success. For example, a First(null) from the api
   * becomes First(null) here, not a Second.
   */
  override suspend fun getChallengeAttemptId(challengeId: Id<Challenge>): Either<Id<IAttempt>?, Throwable> = when (val either = api.getChallengeAttemptId(challengeId.raw)) {
    is Either.First -> Either.first(either.value?.toId())
    is Either.Second -> Either.second(either.value)
  }

}
