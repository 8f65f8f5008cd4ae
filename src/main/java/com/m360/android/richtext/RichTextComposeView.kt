/*
 * Hosts the Compose rich text renderer inside a classic Android View. Callers set richText and
 * modifier as plain properties, and because both are backed by Compose state, each assignment
 * recomposes Content, which draws RichTextView inside M360Theme.
 */
package com.m360.android.richtext

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.richtext.RichTextElement

internal class RichTextComposeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

  init {
    // The composition is released as soon as the view is detached from its window.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
  }

  var richText by mutableStateOf<List<RichTextElement>>(emptyList())
  var modifier by mutableStateOf<Modifier>(Modifier)

  @Composable
  override fun Content() {
    M360Theme {
      RichTextView(
        richText,
        modifier,
      )
    }
  }
}
