package com.m360.mobile.catalog.data.api

import kotlinx.serialization.Serializable

/**
 * A language a skill is translated into; only published ones are shown.
 */
@Serializable
internal data class TranslationLang(
    val lang: String,
    val published: Boolean,
)
