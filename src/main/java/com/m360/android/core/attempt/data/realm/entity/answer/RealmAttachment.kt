/*
 * Keeps a Realm record pairing a media id with an optional file path and gives it a multi-line
 * text form.
 */
package com.m360.android.core.attempt.data.realm.entity.answer

import io.realm.RealmObject

open class RealmAttachment() : RealmObject() {

    var mediaId: String = ""
    var fileAbsolutePath: String? = null // absolute path on user device

    /**
     * Realm needs the no-argument primary constructor, so this one calls it first and then sets
     * both fields.
     */
    @Deprecated("Use Mapper instead here")
    constructor(mediaId: String, fileAbsolutePath: String? = null) : this() {
        this.mediaId = mediaId
        this.fileAbsolutePath = fileAbsolutePath
    }

    override fun toString(): String {
        val sb = StringBuilder("RealmAttachment")
        sb.append("\n")
        sb.append("mediaId:")
            .append(mediaId)
            .append("\n")
            .append("file:")
            .append(fileAbsolutePath)
            .append("\n")
        return sb.toString()
    }

    companion object {
        /**
         * Holds the mediaId field's name as a constant.
         */
        const val MEDIA_ID = "mediaId"
    }
}
