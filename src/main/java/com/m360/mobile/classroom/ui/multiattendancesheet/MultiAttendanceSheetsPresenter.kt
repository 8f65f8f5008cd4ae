/*
 * Drives a screen that lists the attendance sheets of one classroom slot, lets the user put one
 * sheet at a time into check-in mode, and sends a secret code for that sheet. All state lives in
 * one state flow that starts as Loading and is replaced by the model mapped from a load, or by
 * Error. Tap, code-update and validation handlers act only while the flow holds Content, and they
 * replace it with a changed copy. Work runs in coroutines launched on the injected UI scope, so
 * until a load has produced Content, user actions do nothing.
 */
package com.m360.mobile.classroom.ui.multiattendancesheet

import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.interactor.CheckInToAttendanceSheetInteractor
import com.m360.mobile.classroom.core.interactor.GetMultiAttendanceSheetsInteractor
import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel
import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel.CheckInStatus
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Delegating to uiScope makes every launch here run in that scope, so cancelling it also stops
 * pending loads and check-in requests.
 */
internal class MultiAttendanceSheetsPresenter(
    private val getMultiAttendanceSheetsInteractor: GetMultiAttendanceSheetsInteractor,
    private val multiAttendanceSheetsUiModelMapper: MultiAttendanceSheetsUiModelMapper,
    private val checkInToAttendanceSheet: CheckInToAttendanceSheetInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    uiScope: CoroutineScope,
) : CoroutineScope by uiScope {

    /**
     * Loading is the value until the first load completes, so the screen can show progress at
     * once.
     */
    private val _uiModel: MutableStateFlow<MultiAttendanceSheetsUiModel> =
        MutableStateFlow(MultiAttendanceSheetsUiModel.Loading)
    val uiModel: KmpStateFlow<MultiAttendanceSheetsUiModel> = KmpStateFlow(_uiModel)

    fun start(classroomSlotId: Id<ClassroomSlot>) = launch {
        load(classroomSlotId)
    }

    private suspend fun load(classroomSlotId: Id<ClassroomSlot>) {
        // A failure replaces the whole model with a mapped Error, and a success replaces it with
        // whatever the mapper builds from the full response.
        when (val response = getMultiAttendanceSheetsInteractor(classroomSlotId)) {
            is GetMultiAttendanceSheetsInteractor.Response.Failure -> {
                val uiModel = MultiAttendanceSheetsUiModel.Error(error = errorUiModelMapper.mapError(response.error))
                _uiModel.update { uiModel }
            }

            is GetMultiAttendanceSheetsInteractor.Response.Success -> {
                _uiModel.update { multiAttendanceSheetsUiModelMapper.map(response) }
            }
        }
    }

    /**
     * Retry and refresh run the same load as start and do not reset the model to Loading first, so
     * the current model stays visible until the response arrives.
     */
    fun retry(classroomSlotId: Id<ClassroomSlot>) = launch {
        load(classroomSlotId)
    }

    fun refresh(classroomSlotId: Id<ClassroomSlot>) = launch {
        load(classroomSlotId)
    }

    fun onCheckInTap(
        code: String,
        attendanceSheetId: Id<ClassroomSlot.AttendanceSheet>,
    ) {
        // Taps are ignored when no content is shown or when no sheet has the given id.
        val currentModel = (_uiModel.value as? MultiAttendanceSheetsUiModel.Content) ?: return
        val checkInModel = currentModel.attendanceSheets.find {
            it.slot.attendanceSheetId == attendanceSheetId
        } ?: return

        // Only a tap on the sheet already in CheckingIn submits the code. For example, tapping
        // sheet B while A is CheckingIn makes B CheckingIn and A CheckInIsOpen, and no code is
        // sent.
        when (checkInModel.status) {
            CheckInStatus.CheckingIn -> onSecretCodeValidated(
                code = code,
                attendanceSheetId = checkInModel.slot.attendanceSheetId,
            )

            else -> expandAttendanceSheet(attendanceSheetId = checkInModel.slot.attendanceSheetId)
        }
    }

    private fun expandAttendanceSheet(attendanceSheetId: Id<ClassroomSlot.AttendanceSheet>) {
        val currentModel = (_uiModel.value as? MultiAttendanceSheetsUiModel.Content) ?: return

        // Only one sheet is in check-in mode at a time; any other one goes back to open
        val attendanceSheets = currentModel.attendanceSheets.map { model ->
            if (model.slot.attendanceSheetId == attendanceSheetId) {
                model.copy(status = CheckInStatus.CheckingIn)
            } else if (model.status == CheckInStatus.CheckingIn) {
                model.copy(status = CheckInStatus.CheckInIsOpen)
            } else {
                model
            }
        }

        _uiModel.value = currentModel.copy(attendanceSheets = attendanceSheets)
    }

    /**
     * Editing the code clears the sheet's error flag, so a wrong-code message disappears while the
     * user types.
     */
    fun onSecretCodeUpdated(attendanceSheetId: Id<ClassroomSlot.AttendanceSheet>) = launch {
        val currentModel = (_uiModel.value as? MultiAttendanceSheetsUiModel.Content) ?: return@launch

        _uiModel.value = currentModel.copy(
            attendanceSheets = currentModel.attendanceSheets.updateSheet(attendanceSheetId) {
                it.copy(isError = false)
            },
        )
    }

    private fun onSecretCodeValidated(
        code: String,
        attendanceSheetId: Id<ClassroomSlot.AttendanceSheet>,
    ) = launch {
        val currentModel = (_uiModel.value as? MultiAttendanceSheetsUiModel.Content) ?: return@launch
        // The interactor takes the raw id value rather than the typed Id.
        val response = checkInToAttendanceSheet(attendanceSheetId.raw, code)
        // Only a Failure leaves the list and shows a full-screen Error. The other outcomes change
        // just the targeted sheet: flag a wrong code, show a closed-sheet icon and message, or
        // mark it CheckedIn.
        val newModel = when (response) {

            is CheckInToAttendanceSheetInteractor.Response.Failure -> MultiAttendanceSheetsUiModel.Error(
                error = errorUiModelMapper.mapError(response.error),
            )

            is CheckInToAttendanceSheetInteractor.Response.WrongCheckInCode -> currentModel.copy(
                attendanceSheets = currentModel.attendanceSheets.updateSheet(attendanceSheetId) {
                    it.copy(isError = true)
                },
            )

            is CheckInToAttendanceSheetInteractor.Response.ClosedCheckIn -> currentModel.copy(
                attendanceSheets = currentModel.attendanceSheets.updateSheet(attendanceSheetId) {
                    it.copy(
                        isError = false,
                        status = CheckInStatus.Error(
                            icon = Drawables.getRes("ic_calendar"),
                            message = Strings.get("attendance_sheet_closed_error_message"),
                        ),
                    )
                },
            )

            is CheckInToAttendanceSheetInteractor.Response.Success -> currentModel.copy(
                attendanceSheets = currentModel.attendanceSheets.updateSheet(attendanceSheetId) {
                    it.copy(
                        isError = false,
                        status = CheckInStatus.CheckedIn(),
                    )
                },
            )
        }

        _uiModel.value = newModel
    }

    /**
     * Applies transform to each sheet whose id matches and keeps the other entries as they are. If
     * no id matches, the list keeps the same contents.
     */
    private fun List<CheckInUiModel>.updateSheet(
        attendanceSheetId: Id<ClassroomSlot.AttendanceSheet>,
        transform: (CheckInUiModel) -> CheckInUiModel,
    ): List<CheckInUiModel> {
        return this.map { model ->
            if (model.slot.attendanceSheetId == attendanceSheetId) {
                transform(model)
            } else {
                model
            }
        }
    }
}
