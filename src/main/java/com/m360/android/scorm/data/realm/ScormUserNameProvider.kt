/*
 * Suspends while looking up the name for a user id; null stands for no name.
 */
package com.m360.android.scorm.data.realm

/**
 * The learner name a stored SCORM attempt template is handed back with.
 */
interface ScormUserNameProvider {
    suspend fun getUserName(userId: String): String?
}
