/*
 * Declares a boolean config switch, on by default, that decides whether rich text is parsed with
 * the KMP parser.
 */
package com.m360.mobile.richtext.config

import com.m360.mobile.config.core.BooleanConfigParameter

object RichTextConfig {

    val kmpParserEnabled = BooleanConfigParameter(
        id = "kmp_parser_enabled",
        defaultValue = true,
        title = "Enable RichText KMP Parser",
        description = "If enabled, KMP Parser will be used to parse the RichText.",
        group = "Features"
    )
}
