/*
 * Builds a user's MyWork by first loading the account user, then reading either the workspace or
 * the history for that user's id. The workspace path gives only started and assigned ids, while
 * the history path also gives completed ids. Each call returns an Either, and the first failure
 * stops the chain and is carried through as a Throwable. At the end, success becomes
 * Response.Success, and a failure is converted to an M360Error, reported, and returned as
 * Response.Failure rather than thrown.
 */
package com.m360.mobile.mytrainings.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.id.Id
import com.m360.mobile.mytrainings.core.entity.MyWork
import com.m360.mobile.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.workspace.core.boundary.WorkspaceRepository
import com.m360.mobile.workspace.core.entity.TrainingId
import com.m360.mobile.workspace.core.entity.Workspace

class GetMyWorkInteractor(
  private val accountRepository: AccountRepository,
  private val workspaceRepository: WorkspaceRepository,
) {

  sealed class Response {
    data class Failure(val error: M360Error) : Response()
    data class Success(val myWork: MyWork) : Response()
  }

  /**
   * With withHistory false, completed stays empty. With true, the history call supplies all three
   * lists.
   */
  suspend fun execute(refreshMode: RefreshMode, withHistory: Boolean = false): Response {
    val myWorkOrError: Either<MyWork, Throwable> =
      when (val userOrError = accountRepository.getAccountUser(refreshMode.freshness)) {
        is Either.First -> {
          val accountUser = userOrError.value

          if (!withHistory) {
            when (val workspaceOrError = getWorkspace(refreshMode = refreshMode, accountUser = accountUser)) {
              is Either.First -> {
                val workspace = workspaceOrError.value
                // Workspace mode always leaves completed empty, so a workspace with nothing
                // started or assigned still returns Success with an empty MyWork.
                Either.first(
                  MyWork(
                    startedTrainingIds = workspace.started.toList(),
                    assignedTrainingIds = workspace.assigned.toPathIds(),
                    completedTrainingIds = emptyList(),
                  ),
                )
              }

              is Either.Second -> Either.second(workspaceOrError.value)
            }
          } else when (val historyOrError = workspaceRepository.getHistory(userId = accountUser.id.raw, freshness = refreshMode.freshness)) {
            is Either.First -> {
              // History is read with the mode's freshness even when offline. Only the workspace
              // path switches to getOrCreate.
              val history = historyOrError.value
              Either.first(
                MyWork(
                  startedTrainingIds = history.started.toList(),
                  assignedTrainingIds = history.assigned.toPathIds(),
                  completedTrainingIds = history.completed.toList(),
                ),
              )
            }

            is Either.Second -> Either.second(historyOrError.value)
          }
        }

        is Either.Second -> Either.second(userOrError.value)
      }

    return when (myWorkOrError) {
      is Either.First -> Response.Success(myWorkOrError.value)
      is Either.Second -> {
        // Failures from the user, workspace or history call are all converted and reported here
        // once, then returned as Failure.
        val error = myWorkOrError.value.toM360Error()
        error.report()
        Response.Failure(error)
      }
    }
  }

  private suspend fun getWorkspace(
    refreshMode: RefreshMode,
    accountUser: AccountUser,
  ): Either<Workspace, Throwable> = if (refreshMode.isOffline) {
    // Offline mode calls getOrCreate with just the user id and does not pass freshness.
    workspaceRepository.getOrCreate(accountUser.id.raw)
  } else {
    workspaceRepository.get(
      userId = accountUser.id.raw,
      freshness = refreshMode.freshness,
    )
  }
}

/**
 * Assigned ids are raw path ids, so each is wrapped as a TrainingId of Type.Path. Started and
 * completed ids are already TrainingIds.
 */
private fun Set<Id<IPath>>.toPathIds(): List<TrainingId> = map { TrainingId(id = it, type = TrainingId.Type.Path) }
