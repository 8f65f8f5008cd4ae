/*
 * Lists the collection kinds a post may refer to, with the names spelled as declared, mixed case
 * included.
 */
package com.m360.mobile.forum.data.api

enum class ApiPostCollectionType {
    users,
    questions,
    medias,
    sheets,
    polls,
    paths_sessions,
    courses,
    groups,
    learningNeeds,
    responses,
    posts,
    projects,
    programSessions,
}
