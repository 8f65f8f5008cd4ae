/*
 * Exposes per-domain image factories and a MediaHandler lookup keyed by media type, which the
 * Media-based overload reuses by default.
 */
package com.m360.android.core.utils.image

import com.m360.android.core.course.ui.image.CourseImageFactory
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.program.ui.image.ProgramImageFactory
import com.m360.android.core.training.ui.image.VideoImageFactory
import com.m360.android.core.user.ui.image.UserImageFactory

@Deprecated("Use Dagger to inject the appropriate ImageFactory or MediaHandlerFactory")
interface ImageManagerFactory {

    fun user(): UserImageFactory

    fun course(): CourseImageFactory

    fun program(): ProgramImageFactory

    fun video(): VideoImageFactory

    fun media(type: ApiMedia360Type): MediaHandler

    /**
     * By default reads only mediaType and delegates to media(type), so a Media and its type
     * resolve through the same lookup.
     */
    fun media(media: Media): MediaHandler = media(media.mediaType)

}
