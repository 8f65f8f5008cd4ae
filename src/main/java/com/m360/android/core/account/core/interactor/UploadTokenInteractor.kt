/*
 * Sends the device's push token to the backend and records the outcome in the account repository.
 * execute picks a path: a given token is uploaded directly; otherwise the stored token is reused,
 * skipped when already marked uploaded, or fetched fresh from Firebase Instance ID when none is
 * stored. Every upload runs in a GlobalScope coroutine on the IO dispatcher, so execute returns
 * before the network call finishes and the stored FcmToken changes later. An upload is attempted
 * only when the repository reports authentication.
 */
package com.m360.android.core.account.core.interactor

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.FcmToken
import com.m360.android.core.account.data.api.entity.ApiPushToken
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.executeToResult
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.succeedIf
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UploadTokenInteractor @Inject constructor(
  private val accountRepository: AccountRepository,
  private val backend: Service360Interface,
) {

  /**
   * A bare execute() retries or completes the stored token; passing a token uploads that token no
   * matter what is stored.
   */
  fun execute(newToken: String? = null) {
    when (newToken) {
      null -> uploadStoredToken()
      else -> updateThenUploadToken(newToken)
    }
  }

  private fun updateThenUploadToken(newToken: String) {
    tryToUploadToken(newToken)
  }

  /**
   * Uploads the current stored token, or refreshes it before uploading if no
   * stored token is found.
   */
  private fun uploadStoredToken() {
    val currentFcmToken = accountRepository.fcmToken
    when {
      // No stored token means none was ever saved, so a fresh one is requested from Firebase
      // asynchronously.
      currentFcmToken == null -> {
        refreshThenUploadToken()
      }
      // A token already marked uploaded needs no network call, so execute() does nothing here.
      currentFcmToken.isUploaded -> {
        // NO-OP
      }
      else -> {
        // A stored token whose earlier upload failed is retried here.
        tryToUploadToken(currentFcmToken.token)
      }
    }
  }

  /**
   * Request firebase to get the current push notification token.
   *
   * When successful, launch the upload, else if an error occurs;
   * report it.
   */
  private fun refreshThenUploadToken() {
    FirebaseInstanceId.getInstance().instanceId
      .addOnCompleteListener { task ->
        if (!task.isSuccessful) {
          FirebaseCrashlytics.getInstance().log("Could not get FirebaseInstance token.")
          task.exception?.let { FirebaseCrashlytics.getInstance().recordException(it) }
          return@addOnCompleteListener
        }

        val token = task.result?.token
        if (token != null) {
          tryToUploadToken(token)
        } else {
          FirebaseCrashlytics.getInstance().log("Could not get FirebaseInstance token.")
        }
      }
  }

  /**
   * Uploads the passed in token and store, along with success or failure,
   * in [AccountRepository].
   */
  private fun tryToUploadToken(token: String) {
    // The upload is fire-and-forget: the caller gets no result, and the outcome is visible only
    // through the repository afterwards.
    GlobalScope.launch(Dispatchers.IO) {
      val result = uploadToken(token)

      val success = result.isSuccess

      // The token is saved even on failure, with isUploaded false, so the next argument-less
      // execute() retries it; any earlier stored token is overwritten.
      accountRepository.fcmToken =
        FcmToken(
          token = token,
          isUploaded = success,
        )
    }
  }

  private fun uploadToken(token: String): Result<Unit> {
    return succeedIf(accountRepository.hasAuthentication(), "No logged user")
      .mapCatching {
        backend.uploadPushToken(ApiPushToken(token))
          .executeToResult()
          .getOrThrow()
      }
  }
}
