/*
 * Declares the deep-link contracts. A presenter takes a possibly null URI and error dismissals, a
 * view can finish or show a DeepLinkError, and a flow controller offers one route per destination.
 */
package com.m360.android.navigation.deeplink

import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.util.error.M360Error

import java.net.URI

interface DeepLinkContract {

    interface View {
        fun finish()
        fun displayError(error: DeepLinkError)
    }

    interface Presenter {

        /**
         * uri is nullable, so implementations must handle a missing link.
         */
        fun onDeepLinkReceived(uri: URI?)

        fun onErrorDismissed()
    }

    interface FlowController {

        fun routeToHome()

        fun routeToLanding()

        fun routeToBrowser(url: String)

        fun routeToCatalog()

        fun routeToWorkspace()

        fun routeToSession(sessionId: String)

        fun routeToSessionModule(sessionId: String, moduleIndex: String)

        fun routeToUserProfile()

        fun routeToCourse(courseId: String)

        fun routeToGroup(groupId: String)

        fun routeToForum(forumId: String, forumType: ApiPostCollectionType, postId: String)

        /**
         * Of the account-creation arguments, only toDeactivateAt may be null.
         */
        fun routeToAccountCreation(
            signToken: String,
            lang: String,
            mail: String,
            company: String,
            toDeactivateAt: String?
        )
    }

    enum class DeepLinkError : M360Error {
        BROKEN_URL,
        NO_ACCESS
    }
}
