/*
 * Provides composable content that shows the rich text of a content sheet model through
 * RichTextView, with RichTextView composed inside M360Theme.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.richtext.RichTextView
import com.m360.mobile.player.courseelements.ui.sheet.SheetUiModel

internal class SheetContentTheme(private val uiModel: SheetUiModel.Content) : @Composable () -> Unit {

    @Composable
    override fun invoke() = M360Theme {
        RichTextView(uiModel.content)
    }
}
