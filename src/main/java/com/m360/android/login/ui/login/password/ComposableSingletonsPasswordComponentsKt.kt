/*
 * Holds two composable preview lambdas that show the login button in each enabled and offline
 * combination, stacked in a column with 8 dp padding and 8 dp gaps, with the second lambda placing
 * that column inside a Surface.
 */
package com.m360.android.login.ui.login.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PasswordComponentsPreviewSingletons {
  // Login button in every enabled / offline combination.
  internal val `lambda$189649823`: @Composable () -> Unit = {
    Column(
      modifier = Modifier.padding(8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // Each call passes a no-op click handler, so tapping a preview button does nothing.
      LoginButton(
        {},
        enabled = true,
        offline = false
      )
      LoginButton(
        {},
        enabled = false,
        offline = false
      )
      LoginButton(
        {},
        enabled = true,
        offline = true
      )
      LoginButton(
        {},
        enabled = false,
        offline = true
      )
    }
  }

  /**
   * Reuses `lambda$189649823` as the Surface content rather than repeating the column.
   */
  internal val `lambda$-1825208221`: @Composable () -> Unit = {
    Surface(content = `lambda$189649823`)
  }
}
