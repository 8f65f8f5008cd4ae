/*
 * Serializable list of feature key strings; allKeys holds one key.
 */
package com.m360.mobile.externalplugin.data

import kotlinx.serialization.Serializable

@Serializable
data class ApiFeatureKeys(val featureKeys: List<String>) {
    companion object {
        val allKeys = listOf("fieldTraining")
    }
}
