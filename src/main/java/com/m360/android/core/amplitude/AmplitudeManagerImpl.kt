/*
 * Reports login, logout, training, program, social, offline and navigation events to the shared
 * Amplitude client returned by Amplitude.getInstance(). Each event method builds a JSONObject of
 * properties, leaving out any optional value that is null, then sends one named event. If a put
 * throws JSONException, the method logs a warning and still sends the event with whatever
 * properties were already added. onLoggedIn sets the user id, identity and opt-out flag before
 * logging its own event, and onLoggedOut clears the id and user properties so that later events
 * are not tied to the previous user.
 */
package com.m360.android.core.amplitude

import com.amplitude.api.Amplitude
import com.m360.android.core.amplitude.model.AmplitudeIdentity
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.core.amplitude.model.DeepLinkTarget
import com.m360.android.core.amplitude.model.PushTarget
import com.m360.android.core.amplitude.model.ReactionOrigin
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.util.logger.Logger
import com.m360.mobile.forum.analytics.LikeOrigin
import com.m360.mobile.forum.analytics.PostMessageOrigin
import com.m360.mobile.forum.analytics.PostMessageType
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * A Kotlin object, so there is one shared instance; it keeps no state of its own, and all state
 * lives in the Amplitude singleton.
 */
object AmplitudeManagerImpl {

    /**
     * Used as the logger tag for every JSON construction warning below.
     */
    const val TAG = "AmplitudeManagerImpl"

    fun onLoggedIn(
        userId: String,
        amplitudeIdentity: AmplitudeIdentity,
        optOutLoggingToAmplitude: Boolean
    ) {
        // The user id is set first so that the identify call and the "Logged in" event that follow
        // are attributed to this user.
        Amplitude.getInstance().userId = userId
        Amplitude.getInstance().identify(amplitudeIdentity)
        // Opt-out is applied before logEvent, so when optOutLoggingToAmplitude is true the login
        // event itself is not sent either.
        Amplitude.getInstance().setOptOut(optOutLoggingToAmplitude)
        Amplitude.getInstance().logEvent("Logged in")
    }

    fun onLoggedOut() {
        // No logout event is logged; resetting the id and clearing user properties only detaches
        // events sent after this call from the previous user.
        Amplitude.getInstance().userId = null
        Amplitude.getInstance().clearUserProperties()
    }

    fun onPlayTraining(
        courseId: String?,
        programSessionId: String?
    ) {
        val jsonProperties = JSONObject()
        try {
            // A null id leaves the key out instead of writing a JSON null: courseId "c1" with a
            // null programSessionId yields {"course id":"c1"}.
            courseId?.let { jsonProperties.put("course id", courseId) }
            programSessionId?.let { jsonProperties.put("programSession id", programSessionId) }
        } catch (e: JSONException) {
            // The exception is swallowed, so the event below is always sent, possibly with only
            // the properties added before the failure.
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Play training", jsonProperties)
    }

    fun onLearnLaunchCourse(
        progress: Int,
        numberOfActivities: Int,
        courseId: String?,
        programSessionId: String?
    ) {
        val jsonProperties = JSONObject()
        try {
            // Progress is sent exactly as given; there is no range check here.
            jsonProperties.put("progress", progress)
            jsonProperties.put("number of activities", numberOfActivities)
            courseId?.let { jsonProperties.put("course id", courseId) }
            programSessionId?.let { jsonProperties.put("programSession id", programSessionId) }
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Learn - Launch Course", jsonProperties)
    }

    fun onFinishTraining(
        courseId: String?,
        programSessionId: String?
    ) {
        val jsonProperties = JSONObject()
        try {
            courseId?.let { jsonProperties.put("course id", courseId) }
            programSessionId?.let { jsonProperties.put("programSession id", programSessionId) }
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Finish training", jsonProperties)
    }

    fun onQuitTraining(
        courseId: String?,
        programSessionId: String?
    ) {
        val jsonProperties = JSONObject()
        try {
            courseId?.let { jsonProperties.put("course id", courseId) }
            programSessionId?.let { jsonProperties.put("programSession id", programSessionId) }
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Quit Training", jsonProperties)
    }

    fun onPlayActivity(
        activityType: CourseElementType?,
        progress: Int,
        activityPosition: Int,
        media360Type: ApiMedia360Type?,
        programSessionId: String?,
        courseId: String?
    ) {
        val jsonProperties = JSONObject()
        try {
            activityType?.let { jsonProperties.put("activity type", activityType.toAmplitudeJsonString()) }
            jsonProperties.put("progress", progress)
            // activityPosition is zero-based while the reported number is one-based, so position 0
            // is sent as activity number 1.
            jsonProperties.put("activity number", activityPosition + 1)
            // The type's name is lowercased with a fixed English locale, so the value sent does
            // not depend on the device language.
            media360Type?.let { jsonProperties.put("media type", media360Type.name.lowercase(Locale.ENGLISH)) }
            courseId?.let { jsonProperties.put("course id", courseId) }
            programSessionId?.let { jsonProperties.put("programSession id", programSessionId) }
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Play Activity", jsonProperties)
    }

    fun onPostMessage(
        type: PostMessageType,
        origin: PostMessageOrigin,
        withMention: Boolean,
        withDocument: Boolean
    ) {
        val jsonProperties = JSONObject()
        try {
            jsonProperties.put("type", type.toAmplitudeJsonString())
            jsonProperties.put("origin", origin.toAmplitudeJsonString())
            // Both flags are stored as JSON booleans, not strings.
            jsonProperties.put("withMention", withMention)
            jsonProperties.put("withDocument", withDocument)
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Post message", jsonProperties)
    }

    /**
     * Internal, so only code in the same module can log this event.
     */
    internal fun onLike(origin: LikeOrigin) {
        val jsonProperties = JSONObject()
        try {
            jsonProperties.put("origin", origin.toAmplitudeJsonString())
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Social - Like", jsonProperties)
    }

    fun onReaction(origin: ReactionOrigin, reactionType: ReactionType) {
        val jsonProperties = JSONObject()
        try {
            jsonProperties.put("origin", origin.toAmplitudeJsonString())
            jsonProperties.put("type", reactionType.toAmplitudeJsonString())
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Social - Reaction", jsonProperties)
    }

    fun onStartProgram(programSessionId: String?) {
        val jsonProperties = JSONObject()
        // The null check sits outside the try, unlike in the training methods; a null id still
        // sends the event, with an empty properties object.
        if (null != programSessionId) {
            try {
                jsonProperties.put("programSession id", programSessionId)
            } catch (e: JSONException) {
                Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
            }
        }
        Amplitude.getInstance().logEvent("Learn - Start Program", jsonProperties)
    }

    fun onFinishProgram(programSessionId: String?) {
        val jsonProperties = JSONObject()
        if (null != programSessionId) {
            try {
                jsonProperties.put("programSession id", programSessionId)
            } catch (e: JSONException) {
                Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
            }
        }
        Amplitude.getInstance().logEvent("Learn - Finish Program", jsonProperties)
    }

    fun onChangeApp(hashApp: ChangeAppHashApp?) {
        val jsonProperties = JSONObject()
        // A null hashApp sends "ChangeApp" with no properties rather than skipping the event.
        if (null != hashApp) {
            try {
                jsonProperties.put("hashApp", hashApp.toAmplitudeJsonString())
            } catch (e: JSONException) {
                Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
            }
        }
        Amplitude.getInstance().logEvent("ChangeApp", jsonProperties)
    }

    fun onOfflineAttemptUpload(numberOfSessions: Int) {
        val jsonProperties = JSONObject()
        try {
            // The count is sent under the key "session number" as given, including zero.
            jsonProperties.put("session number", numberOfSessions)
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Learn - Offline Session Upload", jsonProperties)
    }

    fun onOfflineCourseDownload(typeCasino: Boolean) {
        val jsonProperties = JSONObject()
        try {
            // true maps to "shared device" and false to "manual", the same strings
            // onOfflineProgramDownload uses, so both download events share their property values.
            val typeStringValue =
                if (typeCasino) "shared device" else "manual"
            jsonProperties.put("offline type", typeStringValue)
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Feature - Mobile Download course", jsonProperties)
    }

    fun onOfflineProgramDownload(isSharedMode: Boolean) {
        val jsonProperties = JSONObject()
        try {
            val typeStringValue = if (isSharedMode) "shared device" else "manual"
            jsonProperties.put("offline type", typeStringValue)
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Feature - Mobile Download program", jsonProperties)
    }

    fun onDeepLinkResolved(target: DeepLinkTarget) {
        val jsonProperties = JSONObject()
        try {
            // The target is written through its own toAmplitudeJsonString conversion, the same
            // pattern onPushOpened uses.
            jsonProperties.put("target", target.toAmplitudeJsonString())
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Feature - From Deep Link", jsonProperties)
    }

    fun onPushOpened(target: PushTarget) {
        val jsonProperties = JSONObject()
        try {
            jsonProperties.put("target", target.toAmplitudeJsonString())
        } catch (e: JSONException) {
            Logger.w(TAG, e, "Error while constructing Amplitude json properties :")
        }
        Amplitude.getInstance().logEvent("Feature - From Push Notif", jsonProperties)
    }
}
