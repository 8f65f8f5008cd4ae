/*
 * Builds image factories and media handlers from injected dependencies, behind the deprecated
 * ImageManagerFactory interface. Each call creates a new factory instance, and those instances
 * share the same api, account repository and path provider. Video factories and media handlers
 * both go through the single injected MediaHandlerFactory.
 */
package com.m360.android.util

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.course.ui.image.CourseImageFactory
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.m360.android.core.network.api.Api
import com.m360.android.core.program.ui.image.ProgramImageFactory
import com.m360.android.core.training.ui.image.VideoImageFactory
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.core.utils.image.ImageManagerFactory
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.util.media.factory.MediaHandlerFactory
import javax.inject.Inject

@Deprecated("Use Dagger to inject the appropriate ImageFactory or MediaHandlerFactory")
internal class ImageManagerFactoryImpl @Inject constructor(
    private val mediaPathProvider: MediaPathProvider,
    private val accountRepository: AccountRepository,
    private val api: Api,
    private val mediaHandlerFactory: MediaHandlerFactory
) : ImageManagerFactory {
    /**
     * Course and program factories take the same three dependencies, while user images need only
     * the api.
     */
    override fun course(): CourseImageFactory =
        CourseImageFactory(api, accountRepository, mediaPathProvider)

    override fun user(): UserImageFactory = UserImageFactory(api)

    override fun program(): ProgramImageFactory =
        ProgramImageFactory(api, accountRepository, mediaPathProvider)

    override fun video(): VideoImageFactory = VideoImageFactory(mediaHandlerFactory)

    /**
     * The type is passed straight to MediaHandlerFactory.create, so which handler comes back
     * depends entirely on that factory.
     */
    override fun media(type: ApiMedia360Type): MediaHandler =
        mediaHandlerFactory.create(type)
}
