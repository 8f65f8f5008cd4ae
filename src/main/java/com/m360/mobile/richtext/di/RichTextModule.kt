/*
 * Builds a Koin module that registers the five rich text classes so each can be obtained through
 * constructor injection.
 */
package com.m360.mobile.richtext.di

import com.m360.mobile.richtext.RichTextDarkModeAdapter
import com.m360.mobile.richtext.RichTextMediaPresenter
import com.m360.mobile.richtext.RichTextMediaUiModelMapper
import com.m360.mobile.richtext.RichTextMicrosoftWordSanitizer
import com.m360.mobile.richtext.RichTextParser

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

internal fun richTextModule(): Module = module {
    // factoryOf gives a new instance on every request and fills its constructor parameters from
    // other Koin definitions.
    factoryOf(::RichTextDarkModeAdapter)
    factoryOf(::RichTextMediaPresenter)
    factoryOf(::RichTextMediaUiModelMapper)
    factoryOf(::RichTextMicrosoftWordSanitizer)
    factoryOf(::RichTextParser)
}
