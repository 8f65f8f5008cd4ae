/*
 * Two states of an attempt refresh: finished, or still in progress.
 */
package com.m360.mobile.rustici.core.entity

enum class RefreshAttemptStatus {
    COMPLETED,
    IN_PROGRESS,
}
