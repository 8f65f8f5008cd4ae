/*
 * Turns Dexter's callback-based permission request into one suspend call. check creates a channel,
 * registers the listeners and starts the request, then suspends on receive until a listener sends
 * back one Response. Either the result listener or the error listener supplies that Response.
 * Sends run in GlobalScope coroutines, so the Dexter callbacks return without waiting for the
 * receiver.
 */
package com.m360.android.util

import android.app.Activity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.m360.mobile.util.log.report
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch

class PermissionChecker(private val activity: Activity) {

    suspend fun check(request: Request): Response {
        // The default Channel() has no buffer, so each send waits until check's receive takes the
        // value.
        val responseChannel = Channel<Response>()
        Dexter.withContext(activity)
            .withPermissions(request.permissions)
            .withListener(getPermissionListener(responseChannel))
            .withErrorListener { error ->
                report(RuntimeException("Error while checking permission : $error"))
                GlobalScope.launch { responseChannel.trySendBlocking(Response.Error) }
            }
            .check()
        // Each call suspends here until the first Response arrives and returns only that one.
        return responseChannel.receive()
    }

    private fun getPermissionListener(responseChannel: Channel<Response>): MultiplePermissionsListener =
        object : MultiplePermissionsListener {
            override fun onPermissionsChecked(permissionsReport: MultiplePermissionsReport) {
                // Granted requires every requested permission; with any refusal the result is
                // Denied, which records whether any permission was permanently denied.
                val response = if (permissionsReport.areAllPermissionsGranted()) {
                    Response.Granted
                } else {
                    Response.Denied(permissionsReport.isAnyPermissionPermanentlyDenied)
                }
                GlobalScope.launch { responseChannel.trySendBlocking(response) }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: List<PermissionRequest>?,
                token: PermissionToken?,
            ) {
                // Continuing without a custom rationale lets the system permission dialog go
                // ahead.
                token?.continuePermissionRequest()
            }
        }

    data class Request(val permissions: List<String>) {
        constructor(permission: String) : this(listOf(permission))
    }

    sealed class Response {
        data class Denied(val isPermissionPermanentlyDenied: Boolean) : Response()
        object Granted : Response()
        object Error : Response()
    }
}
