/*
 * Navigation requests that open a course element, identified by element id, course id and a type
 * read from a raw string.
 */
package com.m360.mobile.player.navigation

import com.m360.mobile.navigation.Navigation

sealed class CourseElementNavigation : Navigation() {

    data class CourseElement(
        val elementId: String,
        val elementType: Type,
        val courseId: String,
    ) : CourseElementNavigation()

    enum class Type(val raw: String) {
        /**
         * Raw values are lowercase except standardLearningContent, which is compared lowercased.
         */
        EXTERNAL_CONTENT("externalcontents"),
        MEDIA("medias"),
        POLL("polls"),
        QUESTION("questions"),
        SHEET("sheets"),
        STANDARD_LEARNING_CONTENT("standardLearningContent");

        companion object {

            /**
             * Both sides are lowercased before comparing, so "Medias" gives MEDIA and
             * "standardlearningcontent" gives STANDARD_LEARNING_CONTENT, while an unknown string
             * gives null.
             */
            fun init(raw: String): Type? {
                val lowercaseRawType = raw.lowercase()
                return entries.find { type -> type.raw.lowercase() == lowercaseRawType }
            }

        }
    }

}
