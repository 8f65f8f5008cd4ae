/*
 * Models one catalog training entry: its id, kind, name and author, plus skills, progress,
 * duration, external content and library image, with defaults for most of the optional fields.
 */
package com.m360.android.catalog.core.entity

import com.m360.android.core.course.core.entity.ExternalContent
import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.user.core.entity.User

data class CatalogTraining(
    val id: String,
    val trainingType: Type,
    val name: String,
    val author: User,
    val skills: List<String> = emptyList(),
    var progress: Progress? = null,
    val duration: Duration? = null,
    val isMobileFriendly: Boolean = true,
    val externalContent: ExternalContent? = null,
    val libraryImage: String?
) {
    enum class Type {
        COURSE, PROGRAM, PATH
    }
}
