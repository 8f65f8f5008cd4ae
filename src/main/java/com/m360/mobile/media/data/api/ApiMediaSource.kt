/*
 * Serializable id tagged with one of three collections: users, groups or courses.
 */
package com.m360.mobile.media.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiMediaSource(val _id: String, val collection: Collection) {
    enum class Collection {
        users,
        groups,
        courses,
    }
}
