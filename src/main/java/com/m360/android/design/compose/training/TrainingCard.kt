/*
 * Renders a training card in Compose by hosting a classic view holder in AndroidView, using a data
 * holder or a loading placeholder depending on isData. The factory stores the holder in the view's
 * tag, and the update callback reads it back to bind getData(item). Card size follows mode and
 * screen width, and only data items are clickable.
 */
package com.m360.android.design.compose.training

import android.content.Context
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.android.design.training.TrainingLoadingViewHolder
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel

@Composable
fun <T> TrainingCard(
    item: T,
    isData: (T) -> Boolean,
    getData: (T) -> TrainingUiModel,
    onTraining: (TrainingUiModel) -> Unit,
    modifier: Modifier = Modifier,
    mode: TrainingViewHolder.Mode = TrainingViewHolder.Mode.MEDIUM,
) {
    // Remembered per item, isData and mode, so AndroidView receives a stable factory lambda
    // between recompositions.
    val holderFactory = remember(item, isData, mode) {
        { context: Context ->
            val holder = if (isData(item)) {
                TrainingViewHolder.Factory.create(context, mode)
            } else {
                TrainingLoadingViewHolder.Factory.create(context, mode)
            }

            // The holder is kept as the view tag so the update callback can bind data to it.
            holder.apply {
                itemView.tag = holder
            }.itemView
        }
    }

    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    val modeModifier = modifier.run {
        when (mode) {
            TrainingViewHolder.Mode.MEDIUM -> size(216.dp, 210.dp)
            TrainingViewHolder.Mode.HORIZONTAL ->
                height(if (screenWidthDp < 360) 100.dp else 148.dp)

            else -> this
        }
    }

    // Loading items get a bare Modifier, so tapping them does nothing.
    val clickModifier = if (isData(item)) {
        Modifier.clickable(onClick = remember(item, getData, onTraining) {
            {
                onTraining(getData(item))
            }
        })
    } else {
        Modifier
    }

    val mergedModifier = modeModifier
        .then(clickModifier)

    // If the tag is not a TrainingViewHolder, as? yields null and nothing is bound.
    val update = remember(item, isData, getData) {
        { view: View ->
            if (isData(item)) {
                (view.tag as? TrainingViewHolder)?.bindForCompose(getData(item))
            }
        }
    }

    // AndroidView calls its factory only once, so keying on isData and mode recreates the view
    // when an item turns from loading to data or the mode changes.
    key(isData(item), mode) {
        AndroidView(
            factory = holderFactory,
            modifier = mergedModifier,
            update = update,
        )
    }
}
