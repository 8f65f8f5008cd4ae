/*
 * Post body as HTML, with mentions, automatic translations and an optional detected language.
 */
package com.m360.mobile.forum.core.entity

data class PostContent(
    val contentHtml: String,
    val mentions: List<Mention>,
    val automatedTranslations: List<Translation>,
    val detectedLang: String?,
    val translatedContentHtml: String? = null
) {
    data class Translation(
        val lang: String,
        val content: String
    )
}
