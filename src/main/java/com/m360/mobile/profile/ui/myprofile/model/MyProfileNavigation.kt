/*
 * Lists the destinations reachable from the my-profile screen. Object cases carry no data, while
 * the data classes carry a URL, the user whose feed opens, or a user with a position for
 * achievements. Because the class is sealed, a when over it can be exhaustive without an else
 * branch.
 */
package com.m360.mobile.profile.ui.myprofile.model

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

sealed class MyProfileNavigation {
    data object EditProfile : MyProfileNavigation()

    data object Settings : MyProfileNavigation()

    data object MyGroups : MyProfileNavigation()

    data object TrainingHistory : MyProfileNavigation()

    data object Certificates : MyProfileNavigation()

    data object Validations : MyProfileNavigation()

    data object Corrections : MyProfileNavigation()

    data object ExternalLinks : MyProfileNavigation()

    data class MyClassrooms(val url: String) : MyProfileNavigation()

    data class Feed(val userId: Id<IUser>) : MyProfileNavigation()

    data class Achievements(val userId: Id<IUser>, val position: Int) : MyProfileNavigation()

    data class ExternalUrl(val url: String) : MyProfileNavigation()
}
