/*
 * Compose previews that render SlotSelectionView in each of its three screen states: Loading,
 * Error and Content. Every preview wraps its model in a remembered mutableStateOf, so the view
 * gets a state holder rather than a bare model. All click callbacks are empty lambdas, so taps in
 * a preview do nothing. All but the first preview wrap the view in M360Theme.
 */
package com.m360.android.classroom.ui.slotselection

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.m360.mobile.classroom.ui.slotselection.SlotSelectionUiModel
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.classroom.R
import com.m360.mobile.classroom.ui.ClassroomUiModel
import com.m360.mobile.classroom.ui.SessionSummaryUiModel
import com.m360.mobile.design.Colors
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.toId
import com.m360.mobile.util.ui.Drawables

/**
 * Renders the Loading state without an M360Theme wrapper, unlike the other previews.
 */
@Preview
@Composable
private fun slotSelectionPreviewLambda() {
    // remember keeps one state holder for the life of this composition, so recomposition does not
    // create a new one.
    val state = remember { mutableStateOf(SlotSelectionUiModel.Loading) }
    // The five lambdas and the modifier are passed by position, so each binds to whichever
    // SlotSelectionView parameter is declared in that slot. Reordering those parameters silently
    // swaps them here.
    SlotSelectionView(
        state,
        {},
        {},
        {},
        {},
        {},
        Modifier.fillMaxSize()
    )
}

@Preview
@Composable
private fun SlotSelectionLoadingPreview() {
    // M360Theme supplies the M360Theme.colors and typography values that the design components
    // read.
    M360Theme {
        val stateFlow = remember { mutableStateOf(SlotSelectionUiModel.Loading) }
        // Named arguments bind by name, so this call is unaffected by the order of
        // SlotSelectionView's parameters.
        SlotSelectionView(
            state = stateFlow,
            modifier = Modifier.fillMaxSize(),
            onBookingClicked = {},
            onErrorRetryClicked = {},
            onBackClicked = {},
            onSessionHelpClicked = {},
            onLocationClicked = {}
        )
    }
}

@Preview
@Composable
private fun SlotSelectionErrorPreview() {
    // The illustration is looked up by drawable name through Drawables.getRes. The null fills
    // ErrorUiModel's fourth parameter by position, which Kotlin allows because the named arguments
    // before it sit in their own positions. In this Error model only the illustration, title and
    // subtitle are set.
    val uiModel = SlotSelectionUiModel.Error(
        error = ErrorUiModel(
            illustration = Drawables.getRes("ic_error_business"),
            title = "Error title",
            subtitle = "Jun 5, 2022 • Dec 10, 2023",
            null
        )
    )
    // The model is built outside the theme block, so it does not read any theme values.
    M360Theme {
        // This remember has no key, so it holds the first uiModel instance even when a later
        // recomposition builds a new one.
        val stateFlow = remember { mutableStateOf(uiModel) }
        SlotSelectionView(
            state = stateFlow,
            modifier = Modifier.fillMaxSize(),
            onBookingClicked = {},
            onErrorRetryClicked = {},
            onBackClicked = {},
            onSessionHelpClicked = {},
            onLocationClicked = {}
        )
    }
}

@Preview
@Composable
private fun SlotSelectionContentPreview() {
    // The Content model has a session summary and a null second argument, followed by two
    // classrooms. The first classroom has three slots, all WithAction. The second classroom has
    // one WithAction slot and two WithoutAction slots: CHECKED IN with a check icon, and MISSED
    // with a cross icon in the error color. Together the slots show every slot-state variant used
    // here. Slot ids run from slotId1 to slotId6, and every slot shares the same title, date and
    // location text.
    val uiModel = SlotSelectionUiModel.Content(
        session = SessionSummaryUiModel(
            name = "Session 1",
            selfEnrolled = true,
            completed = false,
            duration = "2 months",
            date = "Jun 5, 2022 • Dec 10, 2028"
        ),
        null,
        classrooms = listOf(
            ClassroomUiModel(
                id = "classroomId1".toId(),
                name = "Classroom title",
                image = Drawables.getRes("ic_classroom_logo"),
                highlighted = true,
                available = true,
                slots = listOf(
                    ClassroomUiModel.Slot(
                        id = "slotId1".toId(),
                        title = "Classroom slot",
                        date = "Du 21 mars au 31 juillet 2020",
                        location = ClassroomUiModel.Slot.Location(
                            pinIcon = R.drawable.ic_pin_location,
                            coordinates = "Leonardo DaVinci room, 117 rue de la tour, 75116 Paris",
                            cloudIcon = false,
                        ),
                        state = ClassroomUiModel.Slot.State.WithAction(
                            actionContentDescription = "Register",
                            actionColor = Colors.onButtonPrimary,
                            textColor = Colors.buttonPrimary,
                            onActionClicked = {}
                        )
                    ),
                    ClassroomUiModel.Slot(
                        id = "slotId2".toId(),
                        title = "Classroom slot",
                        date = "Du 21 mars au 31 juillet 2020",
                        location = ClassroomUiModel.Slot.Location(
                            pinIcon = R.drawable.ic_pin_location,
                            coordinates = "Leonardo DaVinci room, 117 rue de la tour, 75116 Paris",
                            cloudIcon = false
                        ),
                        state = ClassroomUiModel.Slot.State.WithAction(
                            actionContentDescription = "Register",
                            actionColor = Colors.onButtonPrimary,
                            textColor = Colors.buttonPrimary,
                            onActionClicked = {}
                        )
                    ),
                    ClassroomUiModel.Slot(
                        id = "slotId3".toId(),
                        title = "Classroom slot",
                        date = "Du 21 mars au 31 juillet 2020",
                        location = ClassroomUiModel.Slot.Location(
                            pinIcon = R.drawable.ic_pin_location,
                            coordinates = "Leonardo DaVinci room, 117 rue de la tour, 75116 Paris",
                            cloudIcon = false
                        ),
                        state = ClassroomUiModel.Slot.State.WithAction(
                            actionContentDescription = "Register",
                            actionColor = Colors.onButtonPrimary,
                            textColor = Colors.buttonPrimary,
                            onActionClicked = {}
                        )
                    )
                ),
                null,
                onDetailClicked = {}
            ),
            ClassroomUiModel(
                id = "classroomId1".toId(),
                name = "Classroom title",
                image = Drawables.getRes("ic_classroom_logo"),
                highlighted = true,
                available = true,
                slots = listOf(
                    ClassroomUiModel.Slot(
                        id = "slotId4".toId(),
                        title = "Classroom slot",
                        date = "Du 21 mars au 31 juillet 2020",
                        location = ClassroomUiModel.Slot.Location(
                            pinIcon = R.drawable.ic_pin_location,
                            coordinates = "Leonardo DaVinci room, 117 rue de la tour, 75116 Paris",
                            cloudIcon = false
                        ),
                        state = ClassroomUiModel.Slot.State.WithAction(
                            actionContentDescription = "Register",
                            actionColor = Colors.onButtonPrimary,
                            textColor = Colors.buttonPrimary,
                            onActionClicked = {}
                        )
                    ),
                    ClassroomUiModel.Slot(
                        id = "slotId5".toId(),
                        title = "Classroom slot",
                        date = "Du 21 mars au 31 juillet 2020",
                        location = ClassroomUiModel.Slot.Location(
                            pinIcon = R.drawable.ic_pin_location,
                            coordinates = "Leonardo DaVinci room, 117 rue de la tour, 75116 Paris",
                            cloudIcon = false
                        ),
                        state = ClassroomUiModel.Slot.State.WithoutAction(
                            contentDescription = "CHECKED IN",
                            icon = R.drawable.ic_check_circle,
                            iconColor = Colors.onBackgroundSilver
                        )
                    ),
                    ClassroomUiModel.Slot(
                        id = "slotId6".toId(),
                        title = "Classroom slot",
                        date = "Du 21 mars au 31 juillet 2020",
                        location = ClassroomUiModel.Slot.Location(
                            pinIcon = R.drawable.ic_pin_location,
                            coordinates = "Leonardo DaVinci room, 117 rue de la tour, 75116 Paris",
                            cloudIcon = false
                        ),
                        state = ClassroomUiModel.Slot.State.WithoutAction(
                            contentDescription = "MISSED",
                            icon = R.drawable.ic_cross,
                            iconColor = Colors.error
                        )
                    )
                ),
                null,
                onDetailClicked = {}
            )
        ),
        isLoading = false,
        isRefreshing = false
    )
    // Loading and refreshing are both false, so the view is shown in its settled content state.
    M360Theme {
        // This remember has no key, so the first uiModel built is kept across recompositions.
        val stateFlow = remember { mutableStateOf(uiModel) }
        // Every callback is a no-op, including the onActionClicked and onDetailClicked lambdas
        // inside the model.
        SlotSelectionView(
            state = stateFlow,
            modifier = Modifier.fillMaxSize(),
            onBookingClicked = {},
            onErrorRetryClicked = {},
            onBackClicked = {},
            onSessionHelpClicked = {},
            onLocationClicked = {}
        )
    }
}
