/*
 * Describes where a media entity's content can be found: an optional remote copy with its URL,
 * resizing and authentication, and an optional local file path that may be flagged as outdated.
 */
package com.m360.mobile.media.core.entity

import com.m360.mobile.id.Id

data class MediaContent(
        val entityId: Id<*>,
        val remote: Remote?,
        val local: Local?) {

    data class Remote(
            val url: String,
            val resizing: Resizing? = Resizing.Standard,
            val authentication: Authentication) {

        sealed class Authentication {
            object None: Authentication()
            data class Token(val token: String?): Authentication()
        }
    }

    data class Local(
            val filePath: String,
            val outdated: Boolean
    )

    enum class Resizing {
        Standard,
        Size
    }
}
