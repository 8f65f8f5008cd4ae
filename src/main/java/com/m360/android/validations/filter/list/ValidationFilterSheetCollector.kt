/*
 * Collects bottom-sheet state values and calls onCancel only when the sheet reaches Hidden. Half
 * and full expansion do nothing.
 */
package com.m360.android.validations.filter.list

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalMaterialApi::class)
internal class ValidationFilterSheetCollector(private val onCancel: () -> Unit) :
  FlowCollector<ModalBottomSheetValue> {
  override suspend fun emit(value: ModalBottomSheetValue) {
    when (value) {
      ModalBottomSheetValue.HalfExpanded -> Unit
      ModalBottomSheetValue.Expanded -> Unit
      // Each Hidden value collected calls onCancel again.
      ModalBottomSheetValue.Hidden -> onCancel()
    }
  }
}
