/*
 * Keys each format by its class's simple name. A later duplicate replaces an earlier one.
 */
@file:JvmName("RichTextParserKt")

package com.m360.mobile.richtext

fun List<RichTextFormat>.toFormatMap() = associateBy { it::class.simpleName!! }
