/*
 * Holds one shared composable lambda instance that wraps ContentListLambda, so callers reuse one
 * object.
 */
package com.m360.mobile.managerdashboard.ui.dashboard.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.Unit
import kotlin.jvm.functions.Function2

public object ContentListSingletons {
  /**
   * It is built once, when ContentListSingletons is first accessed.
   */
  @Suppress("UNCHECKED_CAST")
  internal val lambda: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1697059897, false, ContentListLambda) as Function2<Composer, Int, Unit>

}
