package com.m360.android.richtext

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.richtext.RichTextParagraphAlignment
import com.m360.mobile.richtext.RichTexturalElement

/**
 * Debug screen rendering a fixed paragraph, code block, paragraph sequence to check code styling
 * between text.
 */
internal class RichTextDebugActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Unlike RichTextComposeView, this content is not wrapped in M360Theme.
    setContent {
      RichTextView(
        value = listOf(
          RichTextElement.Paragraph(
            id = "",
            content = listOf(RichTexturalElement.Raw("My very nice code : ")),
            alignment = RichTextParagraphAlignment.JUSTIFY,
          ),
          RichTextElement.Code(
            id = "",
            code = "let superHard = \"cool code here\"",
            language = "js",
          ),
          RichTextElement.Paragraph(
            id = "",
            content = listOf(RichTexturalElement.Raw("Look at my code.")),
            alignment = RichTextParagraphAlignment.JUSTIFY,
          ),
        ),
      )
    }
  }
}
