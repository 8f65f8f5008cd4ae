/*
 * Checks Group.canUserManagePinnedPost against a group in which each member holds one role. Admins
 * listed in allAdminIds, including one who is not a group admin, and coaches are expected to
 * manage pinned posts. Learners, authors and the owner are expected not to.
 */
package com.m360.mobile.pin.core.model

import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PinPermissionTest {

    /**
     * parentAdmin appears only in allAdminIds, so its passing assert shows the check uses that
     * list and not groupAdminIds alone.
     */
    private val group = Group(
        id = Id("group"),
        parentGroupId = null,
        name = "Sales",
        companyId = Id("company"),
        ownerId = Id("owner"),
        learnerIds = listOf(Id("learner")),
        groupAdminIds = listOf(Id("admin")),
        allAdminIds = listOf(Id("admin"), Id("parentAdmin")),
        coachIds = listOf(Id("coach")),
        authorIds = listOf(Id("author")),
        message = null,
        type = Group.Type.PRIVATE,
        syncedAt = Timestamp(0),
    )

    @Test
    fun adminsOfTheGroupOrAParentAndCoachesManagePinnedPosts() {
        assertTrue(group.canUserManagePinnedPost(Id("admin")))
        assertTrue(group.canUserManagePinnedPost(Id("parentAdmin")))
        assertTrue(group.canUserManagePinnedPost(Id("coach")))
    }

    @Test
    fun learnersAuthorsAndTheOwnerDoNot() {
        assertFalse(group.canUserManagePinnedPost(Id("learner")))
        assertFalse(group.canUserManagePinnedPost(Id("author")))
        assertFalse(group.canUserManagePinnedPost(Id("owner")))
    }
}
