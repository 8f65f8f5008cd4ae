/*
 * Mutable course record: every field except id has a default, so a course can be built from its id
 * alone and filled in later.
 */
package com.m360.android.core.course.core.entity

import com.m360.android.core.training.core.entity.Duration
import com.m360.mobile.training.core.entity.Skill
import org.joda.time.DateTime

data class Course(
    var id: String,
    var offlinedAt: DateTime? = null,
    var elements: List<ElementSummary>? = null,
    var downloaded: Boolean = false,
    var stats: Stats? = null,
    var author: String? = null,
    var name: String? = null,
    var skills: List<Skill>? = null,
    var externalContent: ExternalContent? = null,
    var mainMedia: String? = null,
    var description: String? = null,
    var duration: Duration? = null,
    var socialDiscussion: Boolean = true,
    var canBeOffline: Boolean = false,
    var isScorm: Boolean = false,
    var mobileFriendly: Boolean = true,
) {
    /**
     * Recomputed on each read and true only when both flags are true, so canBeOffline true with
     * downloaded still false yields false.
     */
    val canBePlayedOffline get() = canBeOffline && downloaded
}
