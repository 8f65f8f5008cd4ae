/*
 * Maps in both directions between the API collection-type enum and the domain PostCollectionType.
 * Both whens are exhaustive expressions, so adding a constant to either enum fails compilation
 * until the matching branch is written.
 */
package com.m360.mobile.forum.data

import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.data.api.ApiPostCollectionType

/**
 * Every API constant maps to the domain constant with the same name in capitalised form;
 * paths_sessions is the one name that also changes spelling.
 */
internal fun ApiPostCollectionType.toModel(): PostCollectionType = when (this) {
    ApiPostCollectionType.users -> PostCollectionType.Users
    ApiPostCollectionType.questions -> PostCollectionType.Questions
    ApiPostCollectionType.medias -> PostCollectionType.Medias
    ApiPostCollectionType.sheets -> PostCollectionType.Sheets
    ApiPostCollectionType.polls -> PostCollectionType.Polls
    ApiPostCollectionType.courses -> PostCollectionType.Courses
    ApiPostCollectionType.groups -> PostCollectionType.Groups
    ApiPostCollectionType.learningNeeds -> PostCollectionType.LearningNeeds
    ApiPostCollectionType.responses -> PostCollectionType.Responses
    ApiPostCollectionType.posts -> PostCollectionType.Posts
    ApiPostCollectionType.projects -> PostCollectionType.Projects
    ApiPostCollectionType.paths_sessions -> PostCollectionType.PathSessions
    ApiPostCollectionType.programSessions -> PostCollectionType.ProgramSessions
}


/**
 * Mirror of toModel: for each of the 13 domain constants, toApi followed by toModel returns the
 * starting value. ApiMentionRepository uses this direction to build the targetCollection it sends.
 */
internal fun PostCollectionType.toApi(): ApiPostCollectionType = when (this) {
    PostCollectionType.Posts -> ApiPostCollectionType.posts
    PostCollectionType.Questions -> ApiPostCollectionType.questions
    PostCollectionType.LearningNeeds -> ApiPostCollectionType.learningNeeds
    PostCollectionType.Groups -> ApiPostCollectionType.groups
    PostCollectionType.Projects -> ApiPostCollectionType.projects
    PostCollectionType.Polls -> ApiPostCollectionType.polls
    PostCollectionType.Courses -> ApiPostCollectionType.courses
    PostCollectionType.Sheets -> ApiPostCollectionType.sheets
    PostCollectionType.Medias -> ApiPostCollectionType.medias
    PostCollectionType.Users -> ApiPostCollectionType.users
    PostCollectionType.Responses -> ApiPostCollectionType.responses
    // This is the one pair whose API spelling, paths_sessions, differs from the domain name by
    // more than capitalisation.
    PostCollectionType.PathSessions -> ApiPostCollectionType.paths_sessions
    PostCollectionType.ProgramSessions -> ApiPostCollectionType.programSessions
}
