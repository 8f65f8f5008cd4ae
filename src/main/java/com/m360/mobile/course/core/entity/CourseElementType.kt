package com.m360.mobile.course.core.entity

enum class CourseElementType(val raw: String) {
    EXTERNAL_CONTENT("externalcontents"),
    MEDIA("medias"),
    POLL("polls"),
    QUESTION("questions"),
    SHEET("sheets");

    companion object {

        /** Return the value corresponding to this string, or null. Case-insensitive. */
        fun init(raw: String): CourseElementType? {
            // Stored raw values are all lowercase, so lowercasing the input makes the match
            // case-insensitive: "Medias" gives MEDIA.
            val lowercase = raw.lowercase()

            // An unknown or empty string matches no entry and returns null.
            return entries
                .firstOrNull { v -> v.raw == lowercase }
        }
    }
}
