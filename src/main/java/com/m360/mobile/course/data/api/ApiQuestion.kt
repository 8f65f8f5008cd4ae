/*
 * Holds one question record decoded with kotlinx.serialization, with an optional nested Image for
 * its picture metadata. Only _id and qtype must be present; every other property falls back to
 * null, or false for order, when its key is absent.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
class ApiQuestion(
    val _id:         String,
    val author:      String?       = null,
    val name:        String?       = null,
    val modifiedAt:  String?       = null,
    val media:       String?       = null,
    val description: String?       = null,
    val qtype:       String,
    val order:       Boolean       = false,
    val answers:     List<String>? = null,
    val questionText: String?       = null,
    val list:        List<String>?  = null,
    val list1:       List<String>?  = null,
    val list2:       List<String>?  = null,
    val openMode:    String?       = null,
    val image:       Image?        = null,
) {
    /**
     * Only _id is required. Absent width and height stay null rather than 0, and, unlike the outer
     * class, this data class compares by value.
     */
    @Serializable
    data class Image(
        val _id:        String,
        val type:       String?  = null,
        val author:     String?  = null,
        val company:    String?  = null,
        val name:       String?  = null,
        val modifiedAt: String?  = null,
        val extension:  String?  = null,
        val thumbnail:  String?  = null,
        val url:        String?  = null,
        val width:      Int?     = null,
        val height:     Int?     = null,
    )
}
