/*
 * Serializable wrapper holding a list of feature key strings; the companion lists the keys known
 * here.
 */
package com.m360.mobile.platform.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiFeatureKeys(
    val featureKeys: List<String>,
) {
    companion object {
        /**
         * These three names match the Boolean properties of ApiFeatures one for one.
         */
        val allKeys =
            listOf(
                "fieldTraining",
                "skillSolutionEnabledForGroup",
                "forumAutomatedTranslationEnabled",
            )
    }
}
