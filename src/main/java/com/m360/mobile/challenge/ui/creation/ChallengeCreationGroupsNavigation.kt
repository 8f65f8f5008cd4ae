/*
 * Navigation event that carries a list of group ids, which may be empty or hold several groups.
 */
package com.m360.mobile.challenge.ui.creation

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.Navigation

data class ChallengeCreationGroupsNavigation(val groupIds: List<Id<IGroup>>) : Navigation()
