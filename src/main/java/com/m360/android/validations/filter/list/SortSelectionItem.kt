/*
 * Draws one sorting option of a lazy list as a chip that shows as active when it equals the
 * current selection. A tap passes that option to the callback.
 */
package com.m360.android.validations.filter.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.m360.android.design.compose.chips.M360Chip
import com.m360.android.design.compose.chips.M360ChipState
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.validations.core.entity.ValidationSorting

@Composable
internal fun LazyItemScope.SortSelectionItem(
  index: Int,
  items: List<ValidationSorting>,
  validationSorting: ValidationSorting?,
  onSortSelected: (ValidationSorting) -> Unit,
) {
  // The index must be within items, or the lookup throws.
  val sorting = items[index]
  M360Chip(
    label = stringResource(sorting.label),
    state = if (validationSorting == sorting) M360ChipState.ACTIVE else M360ChipState.DEFAULT,
    modifier = Modifier
      .accessibilityId(sorting.id),
    onClick = { onSortSelected(sorting) },
  )
}
