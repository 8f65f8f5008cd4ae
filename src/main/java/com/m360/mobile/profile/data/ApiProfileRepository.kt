/*
 * Maps profile changes onto ProfileApi calls by unwrapping each domain input into raw values. Each
 * API call's Either result is returned unchanged.
 */
package com.m360.mobile.profile.data

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.profile.core.boundary.ProfileRepository
import com.m360.mobile.profile.core.model.UserProfileUpdate
import com.m360.mobile.profile.data.api.ApiBanner
import com.m360.mobile.profile.data.api.ProfileApi
import com.m360.mobile.util.Either

class ApiProfileRepository(
  private val profileApi: ProfileApi
) : ProfileRepository {

  override suspend fun updateProfilePicture(mediaId: Id<IMedia>): Either<Any, Throwable> {
    return profileApi.updatePortrait(mediaId.raw)
  }

  override suspend fun updateBanner(mediaId: Id<IMedia>): Either<Any, Throwable> {
    // Every banner set here is sent as custom, with the media's raw id as self.
    return profileApi.updateBanner(ApiBanner(type = ApiBanner.BannerType.custom, self = mediaId.raw))
  }

  override suspend fun updateProfile(update: UserProfileUpdate): Either<Any, Throwable> {
    // run exposes the update's fields without qualification. They are passed by position, so this
    // order must match the parameters of ProfileApi.updateProfile.
    return update.run {
      profileApi.updateProfile(
        firstName, lastName, description, job, organization, phone, linkedIn
      )
    }
  }
}
