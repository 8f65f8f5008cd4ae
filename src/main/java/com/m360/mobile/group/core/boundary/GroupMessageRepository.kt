/*
 * Reads and writes, per group and user, whether the welcome message is permanently hidden,
 * returning failures as Either values.
 */
package com.m360.mobile.group.core.boundary

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either

public interface GroupMessageRepository {
    public fun isWelcomeMessagePermanentlyHidden(
        groupId: Id<IGroup>,
        userId: Id<IUser>,
    ): Either<Boolean, Throwable>

    /**
     * Success carries Unit; the Throwable side reports a failed write.
     */
    public fun setWelcomeMessagePermanentlyHidden(
        groupId: Id<IGroup>,
        userId: Id<IUser>,
        isPermanentlyHidden: Boolean,
    ): Either<Unit, Throwable>
}
