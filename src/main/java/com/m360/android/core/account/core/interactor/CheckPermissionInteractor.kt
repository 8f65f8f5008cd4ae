/*
 * Asks for one or more runtime permissions through Dexter and turns its callbacks into a single
 * suspending result. check registers two listeners: one maps the permission report to Granted or
 * Denied, and the error listener yields Error. Both send into a conflated channel, and check
 * suspends on receive until one of them has sent.
 */
package com.m360.android.core.account.core.interactor

import android.app.Activity

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.m360.android.util.logger.Logger

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking

class CheckPermissionInteractor @Inject constructor(
    private val activity: Activity
) {
    
    data class Request(
        val permissions: List<String>
    ) {
        /**
         * Wraps a single permission in a one-element list.
         */
        constructor (permission: String) : this(listOf(permission))
    }
    
    sealed class Response {
        object Granted : Response()
        /**
         * True when the report shows that any requested permission was permanently denied.
         */
        data class Denied(val isPermissionPermanentlyDenied: Boolean) : Response()
        object Error: Response()
    }
    
    suspend fun check(request: Request): Response {
        
        // Conflated channel: a send never waits, and receive takes the latest value.
        val channel = Channel<Response>(Channel.CONFLATED)
        
        Dexter.withActivity(activity)
            .withPermissions(request.permissions)
            .withListener(object: MultiplePermissionsListener {
                
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // Granted only if every requested permission is granted; for example, two
                    // permissions with one refused give Denied.
                    val response = when {
                        report.areAllPermissionsGranted()      -> Response.Granted
                        else                                   -> Response.Denied(
                            isPermissionPermanentlyDenied = report.isAnyPermissionPermanentlyDenied
                        )
                    }
                    // Sent from a new coroutine so the Dexter callback thread is never blocked on
                    // the channel.
                    GlobalScope.launch { channel.trySendBlocking(response) }
                }
                
                // Continues the request at once instead of showing a rationale first.
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                    token.continuePermissionRequest()
                }
            })
            .withErrorListener(object: PermissionRequestErrorListener {
                // Reports the error through Logger, then sends Error so that check does not stay
                // suspended after a Dexter error.
                override fun onError(error: DexterError?) {
                    Logger.report(RuntimeException("Error while checking permission : $error"))
                    GlobalScope.launch { channel.trySendBlocking(Response.Error) }
                }
            })
            .check()
        
        // Suspends until a listener sends. If several responses arrive first, the conflated
        // channel keeps only the latest one.
        return channel.receive()
    }
}
