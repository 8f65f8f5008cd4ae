/*
 * Declares the suspending operations for creating challenges, listing the groups and courses
 * offered during creation, and loading a workspace, a challenge, its ranking and its attempt id.
 * Each operation reports success as Either's First value and failure as a Throwable in Second.
 */
package com.m360.mobile.challenge.core.repository

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeCreationParams
import com.m360.mobile.challenge.core.model.ChallengeRanking
import com.m360.mobile.challenge.core.model.ChallengeWorkspace
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either

interface ChallengeRepository {

  suspend fun createChallenge(params: ChallengeCreationParams): Either<Challenge, Throwable>

  suspend fun getCreationGroups(selectedGroupIds: List<Id<IGroup>>): Either<List<Id<IGroup>>, Throwable>

  suspend fun getCreationCourses(groupIds: List<Id<IGroup>>): Either<List<Id<ICourse>>, Throwable>

  /**
   * A null groupId is allowed and asks for the workspace without naming a group.
   */
  suspend fun getChallengeWorkspace(groupId: Id<IGroup>?): Either<ChallengeWorkspace, Throwable>

  suspend fun getChallenge(challengeId: Id<Challenge>): Either<Challenge, Throwable>

  suspend fun getChallengeRanking(challengeId: Id<Challenge>): Either<ChallengeRanking, Throwable>

  /**
   * This overload narrows the ranking to a single course element inside the challenge.
   */
  suspend fun getChallengeRanking(challengeId: Id<Challenge>, questionId: Id<ICourseElement>): Either<ChallengeRanking, Throwable>

  /**
   * The success value itself is nullable, so "no attempt id" is a success with null, not a
   * failure.
   */
  suspend fun getChallengeAttemptId(challengeId: Id<Challenge>): Either<Id<IAttempt>?, Throwable>

}
