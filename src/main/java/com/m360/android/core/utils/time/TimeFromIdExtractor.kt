/*
 * Reads the time part of a Mongo object id through Timestamp.fromObjectId and converts it to a
 * Joda DateTime.
 */
package com.m360.android.core.utils.time

import com.m360.android.core.utils.asDateTime
import com.m360.mobile.util.Timestamp
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * The creation time that a Mongo object id carries (the older feed's publication dates).
 */
class TimeFromIdExtractor @Inject constructor() {
    fun extractFromId(id: String): DateTime = Timestamp.fromObjectId(id).asDateTime()
}
