/*
 * Models every possible route as a subtype of one sealed class, so a when over Route can be
 * checked for exhaustiveness, and each subtype carries only the values its destination needs.
 */
package com.m360.android.navigation.deeplink.presenter.resolve

import com.m360.android.forum.data.api.entity.ApiPostCollectionType

/**
 * isHandled defaults to true; only Redirect and NoAccess pass false.
 */
sealed class Route(val isHandled: Boolean = true) {
    data class Session(val sessionId: String) : Route()
    data class Course(val courseId: String) : Route()
    data class Group(val groupId: String) : Route()
    data class Forum(
        val forumId: String,
        val forumType: ApiPostCollectionType,
        val postId: String
    ) : Route()

    /**
     * Routes without data are singleton objects, so equality between them is identity.
     */
    object Profile : Route()
    object Workspace : Route()
    object Home : Route()
    object Catalog : Route()
    data class SessionModule(val sessionId: String, val moduleIndex: String) : Route()
    /**
     * toDesactivateAt is the only nullable property among all routes.
     */
    data class CreateAccount(
        val signToken: String,
        val lang: String,
        val mail: String,
        val company: String,
        val toDesactivateAt: String?
    ) : Route()

    data class Browser(val url: String) : Route()
    data class Redirect(val url: String) : Route(false)

    object Auth : Route()
    object NoAccess : Route(false)
}
