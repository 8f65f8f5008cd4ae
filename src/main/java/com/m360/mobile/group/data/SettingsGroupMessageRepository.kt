/*
 * Keeps a per-group, per-user flag for hiding the welcome message in key-value Settings. Each read
 * and write is wrapped so that any thrown exception comes back as Failure instead of propagating.
 */
package com.m360.mobile.group.data

import com.m360.mobile.group.core.boundary.GroupMessageRepository
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.settings.Settings

class SettingsGroupMessageRepository(private val settings: Settings) : GroupMessageRepository {

  override fun setWelcomeMessagePermanentlyHidden(groupId: Id<IGroup>, userId: Id<IUser>, isPermanentlyHidden: Boolean): Either<Unit, Throwable> = try {
    settings.write(getVisibilityKey(groupId, userId), isPermanentlyHidden)
    Success(Unit)
  } catch (e: Throwable) {
    Failure(e)
  }

  override fun isWelcomeMessagePermanentlyHidden(groupId: Id<IGroup>, userId: Id<IUser>): Either<Boolean, Throwable> = try {
    Success(settings.readBool(getVisibilityKey(groupId, userId)))
  } catch (e: Throwable) {
    Failure(e)
  }

  /**
   * The key combines both raw ids, so each user's flag is separate for each group; for example,
   * group g1 and user u1 give groupMessage_g1_u1.
   */
  private fun getVisibilityKey(groupId: Id<IGroup>, userId: Id<IUser>): String {
    return "groupMessage_${groupId.raw}_${userId.raw}"
  }
}
