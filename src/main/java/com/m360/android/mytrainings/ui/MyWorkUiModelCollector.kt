/*
 * Pushes each UI model collected from a flow into the given fragment through its setUiModel
 * method.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.mytrainings.ui.MyWorkUiModel

import kotlinx.coroutines.flow.FlowCollector

private class MyWorkUiModelCollector(private val fragment: MyWorkFragment) :
  FlowCollector<MyWorkUiModel> {
  override suspend fun emit(value: MyWorkUiModel) {
    fragment.setUiModel(value)
  }
}
