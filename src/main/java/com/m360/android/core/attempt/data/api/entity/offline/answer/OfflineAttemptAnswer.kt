/*
 * Subclasses provide every property; question and poll may be null, while date and responseTime
 * are always present.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import org.joda.time.DateTime

/**
 * An answer given offline, as the offline attempt sends it; each subclass carries its own self.
 */
abstract class OfflineAttemptAnswer {
    abstract val question: String?
    abstract val date: DateTime
    abstract val responseTime: Long
    abstract val poll: String?
}
