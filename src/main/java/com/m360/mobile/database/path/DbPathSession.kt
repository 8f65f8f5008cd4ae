/*
 * Holds one session record as an immutable value; changing any field means making a new instance
 * with copy.
 */
package com.m360.mobile.database.path

/**
 * endDate, registrationRequest, remainingSeats and currentLang are the only fields that may be
 * null.
 */
data class DbPathSession(
    val pathId: String,
    val id: String,
    val groupId: String,
    val runningStatus: String,
    val startDate: Long,
    val endDate: Long?,
    val defaultLang: String,
    val sourceLang: String,
    val syncedAt: Long,
    val registrationRequest: String?,
    val hasPendingRegistrationRequest: Boolean,
    val hasDeclinedRegistrationRequest: Boolean,
    val isEnrolled: Boolean,
    val isInCatalog: Boolean,
    val isMostRelevant: Boolean,
    val remainingSeats: Long?,
    val currentLang: String?,
    val isTokenBasedAccessible: Boolean,
    val canUnregisterFromClassroomSlots: Boolean
)
