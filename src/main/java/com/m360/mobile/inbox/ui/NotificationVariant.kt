/*
 * Models each kind of inbox notification as a variant that holds the actor's name and the
 * PostContent it refers to, and derives two display values from them. Each of the three
 * intermediate sealed groups fixes displayContext once for all of its variants. Each leaf builds
 * displayText by copying its PostContent and replacing contentHtml with a string formatted under a
 * key specific to that variant. Both values are set at construction, so consumers only read them
 * and nothing is formatted again.
 */
package com.m360.mobile.inbox.ui

import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.util.ui.Strings

/**
 * Sealed hierarchy: a `when` over it is exhaustive, so adding a variant forces every such
 * `when` in this file to handle it.
 */
internal sealed class NotificationVariant {

    /**
     * Shared by every variant in a group: the three groups map to NewsFeed, ProfileWall and
     * ActivityForum.
     */
    abstract val displayContext: InboxNotificationContext

    /**
     * The referenced PostContent with only contentHtml replaced, so its other fields reach the UI
     * unchanged.
     */
    abstract val displayText: PostContent

    sealed class Newsfeed : NotificationVariant() {

        override val displayContext: InboxNotificationContext = InboxNotificationContext.NewsFeed

        data class Reply(
            val replier: String,
            val reply: PostContent
        ) : Newsfeed() {
            /**
             * Declared in the body rather than the constructor, so it is left out of the data
             * class equals, hashCode and copy parameters. Calling copy() runs this initializer
             * again and rebuilds the text from the new values. The replier name is passed before
             * the original HTML to Strings.format under the key "newsfeed_reply".
             */
            override val displayText = reply.copy(
                contentHtml = Strings.format("newsfeed_reply", replier, reply.contentHtml)
            )
        }

        data class Like(
            val liker: String,
            val likedComment: PostContent
        ) : Newsfeed() {
            override val displayText = likedComment.copy(
                contentHtml = Strings.format("newsfeed_like", liker, likedComment.contentHtml)
            )
        }

        data class IndividualMention(
            val mentioner: String,
            val mentionedComment: PostContent
        ) : Newsfeed() {
            override val displayText = mentionedComment.copy(
                contentHtml = Strings.format(
                    "newsfeed_individual_mention",
                    mentioner,
                    mentionedComment.contentHtml
                )
            )
        }

        data class GroupMention(
            val mentioner: String,
            val mentionedComment: PostContent
        ) : Newsfeed() {
            override val displayText = mentionedComment.copy(
                contentHtml = Strings.format(
                    "newsfeed_group_mention",
                    mentioner,
                    mentionedComment.contentHtml
                )
            )
        }
    }

    sealed class ProfileWall : NotificationVariant() {

        override val displayContext: InboxNotificationContext = InboxNotificationContext.ProfileWall

        data class Post(
            val commenter: String,
            val post: PostContent
        ) : ProfileWall() {
            /**
             * Follows the same pattern as the newsfeed variants: the commenter name comes first,
             * then the post HTML.
             */
            override val displayText = post.copy(
                contentHtml = Strings.format("profile_wall_post", commenter, post.contentHtml)
            )
        }
    }

    sealed class CourseActivity : NotificationVariant() {

        override val displayContext: InboxNotificationContext =
            InboxNotificationContext.ActivityForum

        data class Reply(
            val replier: String,
            val courseActivityString: String,
            val preview: PostContent
        ) : CourseActivity() {
            /**
             * Course-activity variants pass three arguments, in this order: the actor name,
             * courseActivityString, then the preview HTML. Their format strings therefore take one
             * more argument than the newsfeed and profile wall ones.
             */
            override val displayText = preview.copy(
                contentHtml = Strings.format(
                    "course_activity_reply",
                    replier,
                    courseActivityString,
                    preview.contentHtml
                )
            )
        }

        data class Like(
            val liker: String,
            val courseActivityString: String,
            val preview: PostContent
        ) : CourseActivity() {
            override val displayText = preview.copy(
                contentHtml = Strings.format(
                    "course_activity_like",
                    liker,
                    courseActivityString,
                    preview.contentHtml
                )
            )
        }

        data class IndividualMention(
            val mentioner: String,
            val courseActivityString: String,
            val preview: PostContent
        ) : CourseActivity() {
            override val displayText = preview.copy(
                contentHtml = Strings.format(
                    "course_activity_individual_mention",
                    mentioner,
                    courseActivityString,
                    preview.contentHtml
                )
            )
        }

        data class GroupMention(
            val mentioner: String,
            val courseActivityString: String,
            val preview: PostContent
        ) : CourseActivity() {
            /**
             * The group and individual mention variants differ here only in the key they pass, so
             * any difference in wording between them lies entirely in their format strings.
             */
            override val displayText = preview.copy(
                contentHtml = Strings.format(
                    "course_activity_group_mention",
                    mentioner,
                    courseActivityString,
                    preview.contentHtml
                )
            )
        }
    }
}
