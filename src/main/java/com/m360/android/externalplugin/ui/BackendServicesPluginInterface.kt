/*
 * Exposes backend operations to JavaScript plugin code through promise-returning bridge methods.
 * Each method wraps its work in doInBackground from CoroutineJSInterface, calls
 * ExternalPluginRepository, and settles the Promise with resolve on success or reject on failure.
 * The brand, path, session and attendance calls use dedicated repository methods. The user,
 * manager, group and custom-field calls build raw requests through callApi. Signatures cross the
 * bridge as PNG data URLs and are converted to and from raw bytes, and failures are logged before
 * the promise is rejected.
 */
package com.m360.android.externalplugin.ui

import android.util.Base64

import org.json.JSONObject

import com.m360.mobile.externalplugin.core.ExternalPluginRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.getValue
import com.m360.mobile.util.onFailure
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.UrlConfigProvider

import de.dradedex.android.bridge.CallType
import de.dradedex.android.bridge.NativeCall
import de.dradedex.android.bridge.Promise

import kotlinx.coroutines.CoroutineScope

/**
 * urlConfigProvider is read only by fetchUser to build mediaPath; scope is handed to the
 * superclass together with the interface name.
 */
class BackendServicesPluginInterface(
    val repository: ExternalPluginRepository,
    private val urlConfigProvider: UrlConfigProvider,
    scope: CoroutineScope
) : CoroutineJSInterface("backendServicesPluginInterface", scope) {

    // @m360/backend-services fns

    /**
     * Retrieve group's brand customizations
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun fetchBrandCustomization(groupId: String?): Promise<Any?> = doInBackground { promise ->
        if (groupId == null) {
            // A null groupId is rejected before any repository call is made.
            promise.reject(Throwable("Group id is missing"))
            // Returning here keeps the repository call below from running after the promise has
            // been rejected.
            return@doInBackground
        }
        // resolve runs only when getValue() returns non-null; a failure is logged and then
        // rejected with the same throwable.
        repository.getBrandCustomizations(groupId)
            .onSuccess { it.getValue()?.let { value -> promise.resolve(value) } }
            .onFailure {
                logError(it) { "fetchBrandCustomization $groupId" }
                promise.reject(it)
            }
    }

    /**
     * Fetch a path
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun fetchPath(pathId: String): Promise<Any?> = doInBackground { promise ->
        repository.getPath(pathId)
            .onSuccess { it.getValue()?.let { value -> promise.resolve(value) } }
            .onFailure {
                logError(it) { "fetchPath $pathId" }
                promise.reject(it)
            }
    }

    /**
     * Fetch a path session
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun fetchPathSession(pathSessionId: String): Promise<Any?> = doInBackground { promise ->
        repository.getPathSession(pathSessionId)
            .onSuccess { it.getValue()?.let { value -> promise.resolve(value) } }
            .onFailure {
                logError(it) { "fetchPathSession $pathSessionId" }
                promise.reject(it)
            }
    }

    /**
     * Fetch a session's classrooms informations
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun fetchSessionClassroomSlots(classroomId: String, sessionId: String): Promise<Any?> =
        doInBackground { promise ->
            repository.getSessionClassroomSlots(classroomId, sessionId)
                .onSuccess { it.getValue()?.let { value -> promise.resolve(value) } }
                .onFailure {
                    logError(it) { "fetchSessionClassroomSlots $classroomId $sessionId" }
                    promise.reject(it)
                }
        }


    /**
     * Request an inscription to a session
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun requestEnrollmentInSessionWithClassrooms(
        sessionId: String,
        options: Map<String, Any>?
    ): Promise<Unit> = doInBackground { promise ->
        repository.requestEnrollmentInSessionWithClassrooms(sessionId, options)
            .onSuccess { promise.resolve(it) }
            .onFailure {
                // The options map is part of the logged message, so its contents appear in the
                // error log.
                logError(it) { "requestEnrollmentInSessionWithClassrooms $sessionId $options" }
                promise.reject(it)
            }
    }

    /**
     * Send a learner's check in
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun checkIn(
        attendanceSheetId: String,
        learnerId: String,
        base64Signature: String,
    ): Promise<Any?> = doInBackground { promise ->
        val decoded = Base64.decode(
            base64Signature.replace("data:image/png;base64,", ""),
            Base64.DEFAULT
        )
        // decoded holds the raw PNG bytes: the data URL prefix is stripped first, so a full data
        // URL and a bare base64 string decode the same way.
        repository.checkInLearnerAttendance(attendanceSheetId, learnerId, decoded)
            .onSuccess {
                // The debug tag is derived from the promise object, not from this class.
                logDebug(promise) { "checkIn $attendanceSheetId $learnerId success" }
                promise.resolve(it)
            }
            .onFailure {
                logError(it) { "checkIn $attendanceSheetId $learnerId" }
                promise.reject(it)
            }
    }

    /**
     * Retrieve a learner's signature
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun signature(attendanceSheetId: String, learnerId: String): Promise<String?> =
        doInBackground { promise ->
            repository.getLearnerSignature(attendanceSheetId, learnerId)
                .onSuccess {
                    logDebug(promise) { "signature $attendanceSheetId $learnerId success" }
                    // The data URL prefix is re-added so JavaScript receives the same format
                    // checkIn accepts; Base64.DEFAULT wraps the output with line breaks every 76
                    // characters.
                    promise.resolve(
                        "data:image/png;base64," + Base64.encodeToString(
                            it,
                            Base64.DEFAULT
                        )
                    )
                }
                .onFailure {
                    logError(it) { "checkIn $attendanceSheetId $learnerId" }
                    promise.reject(it)
                }
        }

    // m360/api fns

    // Users

    /**
     * Backend call
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun callApi(httpMethod: String, path: String, body: String?): Promise<Any?> = doInBackground { promise ->
        repository.callApi(httpMethod, path, body)
            .onSuccess { promise.resolve(it.getValue()) }
            .onFailure {
                // Unlike the other fetches, this resolves getValue() even when it is null, so
                // JavaScript receives null rather than waiting.
                logError(it) { "callApi $httpMethod $path" }
                promise.reject(it)
            }
    }

    /**
     * Fetch user details for [userId]
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun fetchUser(userId: String): Promise<Any?> = doInBackground { promise ->
        repository.callApi("POST", "users/profiles", "{ \"ids\": [${JSONObject.quote(userId)}] }")
            .onSuccess {
                // The body is built with JSONObject.quote, so an id containing quotes or
                // backslashes still yields valid JSON; userId u1 gives { "ids": ["u1"] }. The
                // response is treated as a map, and only its first value is used.
                val response = it.getValue() as? Map<*, *>
                @Suppress("UNCHECKED_CAST")
                val user = response?.values?.firstOrNull() as? Map<String, Any?> ?: return@onSuccess

                // The mediaApiUrl value is M and the userId is u1, so mediaPath becomes
                // M/medias/user/u1.
                val mediaPath = "${urlConfigProvider.urlConfig.mediaApiUrl}/medias/user/$userId"
                // toMutableMap builds a new map, so mediaPath is added without modifying the map
                // returned by the repository.
                val extendedUser = user.toMutableMap().apply { put("mediaPath", mediaPath) }

                promise.resolve(extendedUser)
            }
            .onFailure {
                logError(it) { "fetchUser $userId" }
                promise.reject(it)
            }
    }

    // Managers

    /**
     * Fetch a user's managers
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun fetchManagers(userId: String): Promise<Any?> = doInBackground { promise ->
        val path = "managers/$userId/managers"
        // GET requests send a null body; userId u1 targets managers/u1/managers.
        repository.callApi("GET", path, null)
            .onSuccess { it.getValue()?.let { value -> promise.resolve(value) } }
            .onFailure {
                logError(it) { "fetchManagers $userId" }
                promise.reject(it)
            }
    }

    // Group

    /**
     * Fetch group details for [groupId]
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun fetchGroupMembers(groupId: String): Promise<Any?> = doInBackground { promise ->
        repository.callApi("POST", "groups/cache", "{ \"ids\": [${JSONObject.quote(groupId)}] }")
            .onSuccess {
                // This follows the same first-value lookup as fetchUser, but the group value is
                // resolved as-is, with no cast and no added fields.
                val response = it.getValue() as? Map<*, *>
                response?.values?.firstOrNull()?.let { group ->
                    promise.resolve(group)
                }
            }
            .onFailure {
                logError(it) { "fetchGroupMembers $groupId" }
                promise.reject(it)
            }
    }

    /**
     * Fetch custom field values for [userId]
     */
    @NativeCall(CallType.FULL_PROMISE)
    fun fetchUserCustomFieldsValues(userId: String): Promise<Any?> = doInBackground { promise ->
        val path = "customFields/customValues/users/$userId"
        // userId u1 targets customFields/customValues/users/u1; as with the other typed fetches,
        // only a non-null value is resolved.
        repository.callApi("GET", path, null)
            .onSuccess { it.getValue()?.let { value -> promise.resolve(value) } }
            .onFailure {
                logError(it) { "fetchUserCustomFieldsValues $userId" }
                promise.reject(it)
            }
    }

    // Error log under the shared plugin tag
    private inline fun logError(throwable: Throwable, message: () -> String) {
        // The printer is read once into a local variable, so the null check and the log call use
        // the same instance.
        val printer = Logger.printer
        // Because the function is inline, the message lambda runs only when ERROR is loggable, and
        // building the string is skipped otherwise.
        if (printer != null && printer.isLoggable(Logger.Level.ERROR)) {
            // Every error shares the fixed tag PluginInterface and carries the throwable.
            printer.log(Logger.Level.ERROR, "PluginInterface", throwable, message())
        }
    }

    // Debug log tagged after the given source object
    private inline fun logDebug(source: Any, message: () -> String) {
        // This uses the same single read of Logger.printer as logError.
        val printer = Logger.printer
        // The message is built only when DEBUG is loggable.
        if (printer != null && printer.isLoggable(Logger.Level.DEBUG)) {
            // The tag comes from Logger's class-name helper applied to source, and no throwable is
            // attached.
            printer.log(
                Logger.Level.DEBUG,
                Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(source),
                null,
                message()
            )
        }
    }
}
