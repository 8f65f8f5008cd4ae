package com.m360.android.player.courseplayer.data

import com.squareup.moshi.Json

// The bodies of the earlier AttemptApi's calls, in the JSON names of the current ones.

/** Starts an attempt of the course, in the program session when there is one. */
data class StartAttemptArgs(
    @Json(name = "course") val courseId: String,
    @Json(name = "programSession") val programId: String?,
)

/** The element now played, with the attempt's hash; forcePlay asks to play where it is locked. */
data class UpdateAttemptArgs(
    @Json(name = "lastPlayedElement") val currentElementId: String,
    @Json(name = "hash") val hash: String,
    @Json(name = "forcePlay") val forcePlay: Boolean,
)

/** Closes the attempt: in a program session (full training) or not, finished or not. */
data class CloseAttemptArgs(
    @Json(name = "programSession") val fullTrainingMode: Boolean,
    @Json(name = "finished") val finished: Boolean,
    @Json(name = "hash") val hash: String,
)
