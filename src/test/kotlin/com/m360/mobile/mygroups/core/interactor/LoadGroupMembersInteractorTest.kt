/*
 * Tests LoadGroupMembersInteractor against proxy repositories. The group repository answers every
 * call with one fixed group. The user repository answers a batch of ids with one result per id:
 * success for ids in the mutable known set, failure otherwise. The first test expects members
 * grouped by role with empty roles dropped, and the second removes one learner from known to show
 * that a single failed lookup fails the whole response.
 */
package com.m360.mobile.mygroups.core.interactor

import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.GroupRole
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import kotlin.time.Duration.Companion.days

class LoadGroupMembersInteractorTest {

    /**
     * authorIds is empty, so no AUTHOR entry is expected in the result, and ann is both coach and
     * learner, so she must appear under both roles.
     */
    private val group = Group(
        id = Id("g1"), parentGroupId = null, name = "Sales", companyId = Id("c1"), ownerId = Id("owner"),
        learnerIds = listOf(Id("ann"), Id("bob")), groupAdminIds = listOf(Id("admin")), allAdminIds = listOf(Id("admin")),
        coachIds = listOf(Id("ann")), authorIds = emptyList(), message = null, type = Group.Type.PRIVATE, syncedAt = Timestamp(0),
    )
    /**
     * Mutable so that a test can remove an id and make that user's lookup fail; JUnit builds a new
     * class instance for each test, so the removal does not reach the other test.
     */
    private val known = mutableSetOf("owner", "admin", "ann", "bob")
    private val interactor = LoadGroupMembersInteractor(
        proxy<GroupRepository> { _, _ -> Success(group) },
        proxy<UserRepository> { _, args ->
            @Suppress("UNCHECKED_CAST")
            (args[0] as Set<Id<IUser>>).associateWith { if (it.raw in known) Success(user(it)) else Failure(NoSuchElementException(it.raw)) }
        },
    )
    private val request = LoadGroupMembersInteractor.Request(Id("g1"), GroupRole.entries, 1.days)

    @Test
    fun membersAreGroupedByRoleAndRolesWithoutMembersAreLeftOut() = runTest {
        val users = (interactor.load(request) as LoadGroupMembersInteractor.Response.Success).users

        assertEquals(
            mapOf(
                GroupRole.OWNER to listOf("owner"), GroupRole.ADMIN to listOf("admin"),
                GroupRole.COACH to listOf("ann"), GroupRole.LEARNER to listOf("ann", "bob"),
            ),
            users.mapValues { (_, members) -> members.map { it.id.raw } },
        )
    }

    @Test
    fun aMemberThatCannotBeLoadedFailsTheWholeList() = runTest {
        known -= "bob"

        assertTrue(interactor.load(request) is LoadGroupMembersInteractor.Response.Failure)
    }

    private fun user(id: Id<IUser>) = User(
        id = id, name = id.raw, mail = "", job = null, firstName = null, lastName = null, phone = null, linkedInLink = null,
        twitterLink = null, biography = null, organisationName = null, isInvited = false, modifiedAt = null, syncedAt = Timestamp(0),
    )

    /**
     * Builds an interface proxy that passes each call's method name and arguments to answer; the
     * group proxy ignores both and answers every call the same way.
     */
    private inline fun <reified T> proxy(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T
}
