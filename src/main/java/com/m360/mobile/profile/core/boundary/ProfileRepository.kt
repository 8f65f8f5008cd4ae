/*
 * Declares suspending updates for profile fields, profile picture and banner, each returning an
 * Either of Any or Throwable for callers to unpack.
 */
package com.m360.mobile.profile.core.boundary

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.profile.core.model.UserProfileUpdate
import com.m360.mobile.util.Either

interface ProfileRepository {
    suspend fun updateProfile(update: UserProfileUpdate): Either<Any, Throwable>
    suspend fun updateProfilePicture(mediaId: Id<IMedia>): Either<Any, Throwable>
    suspend fun updateBanner(mediaId: Id<IMedia>): Either<Any, Throwable>
}
