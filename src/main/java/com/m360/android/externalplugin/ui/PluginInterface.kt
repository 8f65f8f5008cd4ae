/*
 * Exposes the external plugin repository to a web page as promise-returning native calls
 * registered under the name "pluginInterface". Each method runs its body through doInBackground on
 * the given coroutine scope. Inside, it calls one repository operation and chains onSuccess and
 * onFailure on the result. Success resolves the caller's promise with the unwrapped value; failure
 * logs the error with the method name and its arguments, then rejects with the same throwable. The
 * methods share no state beyond the repository, so they can be called in any order.
 */
package com.m360.android.externalplugin.ui

import android.util.Base64

import com.m360.mobile.externalplugin.core.ExternalPluginRepository
import com.m360.mobile.util.getValue
import com.m360.mobile.util.log.Logger

import de.dradedex.android.bridge.CallType
import de.dradedex.android.bridge.NativeCall
import de.dradedex.android.bridge.Promise

import kotlinx.coroutines.CoroutineScope
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.onFailure

/**
 * The scope is only forwarded to CoroutineJSInterface, which runs the background work; this class
 * keeps no reference to it.
 */
class PluginInterface(
    private val repository: ExternalPluginRepository,
    scope: CoroutineScope
) : CoroutineJSInterface("pluginInterface", scope) {

    @NativeCall(CallType.FULL_PROMISE)
    @Suppress("unused")
    fun fetchBrandCustomization(groupId: String?) = doInBackground<Any> {
        // groupId is the only nullable argument, so a missing id is rejected here without a
        // repository call or a log entry.
        if (groupId == null) {
            reject(Throwable("Group id is missing"))
        } else {
            repository.getBrandCustomizations(groupId)
                .onSuccess { json -> json.getValue()?.let { resolve(it) } }
                .onFailure {
                    Logger.error(it, "fetchBrandCustomization $groupId")
                    reject(it)
                }
        }
    }

    @NativeCall(CallType.FULL_PROMISE)
    @Suppress("unused")
    fun fetchPath(pathId: String) = doInBackground<Any> {
        // The success value is unwrapped with getValue, and resolve is called only when that
        // yields a non-null value.
        repository.getPath(pathId)
            .onSuccess { json -> json.getValue()?.let { resolve(it) } }
            .onFailure {
                Logger.error(it, "fetchPath $pathId")
                reject(it)
            }
    }

    @NativeCall(CallType.FULL_PROMISE)
    @Suppress("unused")
    fun fetchPathSession(pathSessionId: String) = doInBackground<Any> {
        repository.getPathSession(pathSessionId)
            .onSuccess { json -> json.getValue()?.let { resolve(it) } }
            .onFailure {
                Logger.error(it, "fetchPathSession $pathSessionId")
                reject(it)
            }
    }

    @NativeCall(CallType.FULL_PROMISE)
    @Suppress("unused")
    fun fetchSessionClassroomSlots(classroomId: String, sessionId: String) = doInBackground<Any> {
        repository.getSessionClassroomSlots(classroomId, sessionId)
            .onSuccess { json -> json.getValue()?.let { resolve(it) } }
            .onFailure {
                Logger.error(it, "fetchSessionClassroomSlots $classroomId $sessionId")
                reject(it)
            }
    }

    @NativeCall(CallType.FULL_PROMISE)
    @Suppress("unused")
    fun requestEnrollmentInSessionWithClassrooms(
        sessionId: String,
        options: Map<String, Any>?
    ) = doInBackground<Unit> {
        // The repository result is passed to resolve as is, and options, which may be null, are
        // forwarded unchanged.
        repository.requestEnrollmentInSessionWithClassrooms(sessionId, options)
            .onSuccess { resolve(it) }
            .onFailure {
                Logger.error(it, "requestEnrollmentInSessionWithClassrooms $sessionId $options")
                reject(it)
            }
    }

    @NativeCall(CallType.FULL_PROMISE)
    @Suppress("unused")
    fun checkIn(attendanceSheetId: String, learnerId: String, base64Signature: String) = doInBackground<Any> {
        // The web side sends the signature as a PNG data URL, so the prefix is stripped before
        // decoding. A string without the prefix is decoded unchanged, and malformed Base64 makes
        // Base64.decode throw before the repository is called.
        val bytes = Base64.decode(base64Signature.replace("data:image/png;base64,",""), Base64.DEFAULT)
        repository.checkInLearnerAttendance(attendanceSheetId, learnerId, bytes)
            .onSuccess {
                Logger.debug(message = "checkIn $attendanceSheetId $learnerId success")
                resolve(it)
            }
            .onFailure {
                Logger.error(it, "checkIn $attendanceSheetId $learnerId")
                reject(it)
            }
    }

    @NativeCall(CallType.FULL_PROMISE)
    @Suppress("unused")
    fun signature(attendanceSheetId: String, learnerId: String) = doInBackground<String> {
        repository.getLearnerSignature(attendanceSheetId, learnerId)
            .onSuccess {
                Logger.debug(message = "signature $attendanceSheetId $learnerId success")
                // Adds back the same data URL prefix that checkIn strips, so the result can be
                // passed back unchanged. Base64.DEFAULT also inserts line breaks into long output.
                resolve("data:image/png;base64,${Base64.encodeToString(it, Base64.DEFAULT)}")
            }
            .onFailure {
                Logger.error(it, "signature $attendanceSheetId $learnerId")
                reject(it)
            }
    }

    @NativeCall(CallType.FULL_PROMISE)
    @Suppress("unused")
    fun callApi(httpMethod: String, path:  String, body: String?) = doInBackground<Any> {
        repository.callApi(httpMethod, path, body)
            .onSuccess { json -> resolve(json.getValue() ?: Unit) }
            .onFailure {
                Logger.error(it, "callApi $httpMethod $path")
                reject(it)
            }
    }
}
