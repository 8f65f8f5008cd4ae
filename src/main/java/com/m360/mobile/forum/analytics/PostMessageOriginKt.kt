/*
 * Maps each post collection type to the analytics origin of a message posted in it.
 */
@file:JvmName("PostMessageOriginKt")

package com.m360.mobile.forum.analytics

import com.m360.mobile.forum.core.entity.PostCollectionType

fun PostCollectionType.toPostMessageOrigin(): PostMessageOrigin =
    when (this) {
        PostCollectionType.Groups -> PostMessageOrigin.GROUP
        PostCollectionType.Users -> PostMessageOrigin.USER
        // Every collection except groups, users and path sessions counts as a forum origin. The
        // when has no else, so a new collection type must be mapped here.
        PostCollectionType.Courses,
        PostCollectionType.Questions,
        PostCollectionType.Responses,
        PostCollectionType.Medias,
        PostCollectionType.Sheets,
        PostCollectionType.Polls,
        PostCollectionType.Projects,
        PostCollectionType.LearningNeeds,
        PostCollectionType.Posts,
        PostCollectionType.ProgramSessions,
        -> {
            PostMessageOrigin.FORUM
        }
        PostCollectionType.PathSessions -> PostMessageOrigin.PATH
    }
