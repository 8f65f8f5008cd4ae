/*
 * Shows report, block and pin-toggle actions for a post inside a Compose-based bottom sheet
 * dialog. Callers assign postActions and the content recomposes to match; while it is null the
 * sheet draws nothing. The action callbacks come in through the constructor, and dismissal is
 * reported through onDismiss after the fragment's own handling.
 */
package com.m360.android.feed.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Preview

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.feed.ui.model.FeedUiModel

internal class PostActionsBottomSheet(
  private val onReport: (String) -> Unit,
  private val onBlock: (String) -> Unit,
  private val onPinStateToggle: (String) -> Unit,
  private val onDismiss: () -> Unit,
) : BottomSheetDialogFragment() {
  /**
   * This Compose state is read inside setContent, so assigning a new value redraws the sheet
   * without recreating the view.
   */
  val postActions = mutableStateOf<FeedUiModel.PostActions?>(null)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(inflater.context).apply {
    setContent {
      M360Theme {
        postActions.value?.let {
          PostActionBottomSheet(
            postActions = it,
            onPostReport = onReport,
            onPostBlock = onBlock,
            onPostPinStateToggle = onPinStateToggle,
          )
        }
      }
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    // The superclass dismissal runs first, then the owner's callback.
    super.onDismiss(dialog)
    onDismiss()
  }
}

/**
 * Sample PostActions for the IDE preview; all three callbacks do nothing.
 */
@Preview
@Composable
private fun PostActionBottomSheetPreview() {
  M360Theme {
    PostActionBottomSheet(
      FeedUiModel.PostActions("", "Unpin this post", true),
      {},
      {},
      {},
    )
  }
}
