/*
 * Decides whether the forum's automated-translation control should be hidden or shown as disabled,
 * and lets the user change that setting. isDisabled combines two concurrent fetches into a
 * Success, or turns any error into a reported Failure; update writes the setting and then calls
 * isDisabled so the caller receives fresh state.
 */
package com.m360.mobile.forum.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.mapFirst

class ForumAutomatedTranslationStatusInteractor(
  private val accountRepository: AccountRepository,
  private val helper: ForumAutomatedTranslationsHelper,
) {
  sealed class Response {
    data class Success(val isHidden: Boolean, val isDisabled: Boolean) : Response()

    data class Failure(val error: M360Error) : Response()
  }

  suspend fun isDisabled(): Response {
    // Feature flags and account user are fetched concurrently
    val result =
      coroutineScope<Either<Response.Success, Throwable>> {
        // Both async calls start before either await, so the fetches overlap; if both fail, the
        // feature-flag error is the one returned.
        val featureFlagDeferred = async { helper.getFeatureFlagStatus() }
        val userDeferred = async { accountRepository.getAccountUser(Duration.ZERO) }
        val featureFlag = featureFlagDeferred.await()
        val user = userDeferred.await()
        when (featureFlag) {
          is Either.First ->
            when (user) {
              is Either.First -> {
                // Translation is offered only when both the mobile and platform flags are on;
                // otherwise the control is hidden.
                val isTranslatable =
                  featureFlag.value.mobileFeatureFlagIsEnabled && featureFlag.value.platformFeatureFlagIsEnabled
                // A null or false user setting counts as not disabled.
                Either.first(
                  Response.Success(
                    isHidden = !isTranslatable,
                    isDisabled = user.value.forumTranslationDisabled == true,
                  )
                )
              }

              is Either.Second -> Either.second(user.value)
            }

          is Either.Second -> Either.second(featureFlag.value)
        }
      }
    // Errors are converted and reported before being wrapped in Failure.
    return when (result) {
      is Either.First -> result.value
      is Either.Second -> Response.Failure(result.value.toM360Error().apply { report() })
    }
  }

  suspend fun update(disabled: Boolean): Response {
    // A successful write is followed by a fresh read of the state; a failed write skips that read.
    val result =
      accountRepository
        .updateForumTranslationSetting(disabled)
        .mapFirst { isDisabled() }
    return when (result) {
      is Either.First -> result.value
      is Either.Second -> Response.Failure(result.value.toM360Error().apply { report() })
    }
  }
}
