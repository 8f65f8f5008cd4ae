package com.m360.mobile.managerdashboard.ui.dashboard.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.managerdashboard.ui.item.default
import kotlin.Unit
import kotlin.jvm.functions.Function2

internal object ContentListLambda: Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Twenty copies of default; indices 1, 6 and 8 must stay below 20 or the list access
        // throws.
        val list = MutableList(20) { default }
            .also { list ->
                // Items 1, 6 and 8 get their content doubled
                listOf(1, 6, 8).forEach {
                    // Cast throws if default is not a Content item.
                    val original = list[it] as DashboardListItemUiModel.Content
                    // Doubled content gives some rows longer text than the rest, so mixed heights
                    // show up in the list.
                    list[it] = original.copy(content = original.content + original.content)
                }
            }
        Box(modifier = Modifier.fillMaxSize()) {
            ContentList(
                items = list,
                showDocument = {},
                showDetails = {},
            )
        }
    }
}
