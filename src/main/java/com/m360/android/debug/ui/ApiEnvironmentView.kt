/*
 * Debug-screen composables that show the API region and let the user pick a backend environment
 * and enter a container port. ApiEnvironmentView draws two collapsible sections from
 * ApiEnvironmentUiModel and keeps only its own expand flags; it never changes the model. Each row
 * reports a tap through onEnvironmentSelected, and a selected Container or MoocContainer row
 * reveals a port field whose text goes out as Int? through the matching callback. The selection
 * and port shown only update when the caller passes back a new uiModel.
 */
package com.m360.android.debug.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.debug.ui.model.ApiEnvironmentUiModel
import com.m360.mobile.util.network.ApiEnvironment

@Composable
fun ApiEnvironmentView(
    uiModel: ApiEnvironmentUiModel,
    onEnvironmentSelected: (ApiEnvironment) -> Unit,
    onContainerPortChange: (Int?) -> Unit,
    onMoocContainerPortChange: (Int?) -> Unit,
    modifier: Modifier = Modifier,
) {

    // The section's content is shown while this flag is false, so tapping the header hides it and
    // a second tap brings it back.
    var isRegionExpanded by remember { mutableStateOf(false) }

    var isEnvironmentExpanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            "${hideableContentIcon(isRegionExpanded)} Region",
            modifier = Modifier.clickable {
                isRegionExpanded = !isRegionExpanded
            },
            style = M360Theme.typography.mediumTitle,
        )

        if (!isRegionExpanded) {
            // The EU region shows the first string, and any other region shows the second.
            Text(
                if (uiModel.selectedRegion == ApiEnvironment.Region.EU) "\uD83C\uDDEA\uD83C\uDDFA" else "\uD83C\uDDFA\uD83C\uDDF8",
                modifier = Modifier.padding(8.dp),
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            "${hideableContentIcon(isEnvironmentExpanded)} Backend",
            modifier = Modifier.clickable {
                isEnvironmentExpanded = !isEnvironmentExpanded
            },
            style = M360Theme.typography.mediumTitle,
        )

        if (!isEnvironmentExpanded) {
            // Each environment becomes one row, and only the row equal to selectedEnvironment is
            // marked selected.
            uiModel.environments.forEach { environment ->
                ApiEnvironmentRadioButton(
                    environment = environment,
                    selected = environment == uiModel.selectedEnvironment,
                    onEnvironmentSelected = onEnvironmentSelected,
                    onContainerPortChange = onContainerPortChange,
                    onMoocContainerPortChange = onMoocContainerPortChange,
                )
            }
        }
    }
}

@Composable
private fun ApiEnvironmentRadioButton(
    environment: ApiEnvironment,
    selected: Boolean,
    onEnvironmentSelected: (ApiEnvironment) -> Unit,
    onContainerPortChange: (Int?) -> Unit,
    onMoocContainerPortChange: (Int?) -> Unit,
) {

    // The remember keys are the callback and the environment, so the click lambda is rebuilt only
    // when one of them changes, not on every recomposition.
    val onClick = remember(onEnvironmentSelected, environment) { { onEnvironmentSelected(environment) } }

    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            environment.toString(),
            modifier = Modifier.weight(1f),
        )
        // With onClick null the radio button takes no taps of its own. The row's clickable handles
        // the whole area.
        RadioButton(
            selected = selected,
            onClick = null,
        )
    }

    // The port field is shown only for a selected Container. The safe cast gives a null number
    // rather than throwing if this block composes for another type.
    AnimatedVisibility(visible = environment is ApiEnvironment.Container && selected) {
        val container = environment as? ApiEnvironment.Container
        ContainerPortView(
            number = container?.number?.takeIf { it > 0 },
            onPortChange = onContainerPortChange,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
        )
    }

    AnimatedVisibility(visible = environment is ApiEnvironment.MoocContainer && selected) {
        // This matches the Container block above but reports through the MoocContainer port
        // callback.
        val container = environment as? ApiEnvironment.MoocContainer
        ContainerPortView(
            number = container?.number?.takeIf { it > 0 },
            onPortChange = onMoocContainerPortChange,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
        )
    }

}

@Composable
private fun ContainerPortView(number: Int?, modifier: Modifier = Modifier, onPortChange: (Int?) -> Unit) {

    // The field's text always comes from number, never from local state, so what the user typed
    // stays only if the caller stores it and sends it back.
    val text = number?.toString() ?: ""

    // These options bring up a numeric keyboard with a Done key and no autocorrect or
    // capitalization.
    val keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.None,
        autoCorrectEnabled = false,
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    )

    // Non-numeric or empty text reports null. For example, "8080" gives 8080, while "" or "80a"
    // gives null, which the field then shows as empty.
    val onValueChangeState = remember(onPortChange) {
        { newText: String -> onPortChange(newText.toIntOrNull()) }
    }

    TextField(
        value = text,
        onValueChange = onValueChangeState,
        modifier = modifier,
        label = { Text("Port") },
        keyboardOptions = keyboardOptions,
    )

}
