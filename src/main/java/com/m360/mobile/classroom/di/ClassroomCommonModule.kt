/*
 * Builds the Koin module for the classroom feature, wiring the API, the cached repository, the
 * interactors and the presenters. Every entry is a factory, so each resolution creates a fresh
 * instance and nothing is shared between callers. Constructor arguments are resolved with get()
 * from the same container by their declared type. The two presenters that take a CoroutineScope
 * expect the caller to pass it as a parameter when resolving.
 */
package com.m360.mobile.classroom.di

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.interactor.CheckInToAttendanceSheetInteractor
import com.m360.mobile.classroom.core.interactor.GetAttendanceSheetInteractor
import com.m360.mobile.classroom.core.interactor.GetClassroomSlotsInteractor
import com.m360.mobile.classroom.core.interactor.GetMultiAttendanceSheetsInteractor
import com.m360.mobile.classroom.core.interactor.SelfEnrollInteractor
import com.m360.mobile.classroom.data.CachedClassroomRepository
import com.m360.mobile.classroom.data.api.ClassroomApi
import com.m360.mobile.classroom.ui.ClassroomAnalytics
import com.m360.mobile.classroom.ui.attendancesheet.AttendanceSheetPresenter
import com.m360.mobile.classroom.ui.multiattendancesheet.MultiAttendanceSheetsPresenter
import com.m360.mobile.classroom.ui.multiattendancesheet.MultiAttendanceSheetsUiModelMapper
import com.m360.mobile.classroom.ui.slotselection.SlotSelectionPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun classroomCommonModule() = module {
    factory { ClassroomApi(client = get()) }
    // Bound to the ClassroomRepository interface, so requests for that interface receive a
    // CachedClassroomRepository.
    factory<ClassroomRepository> {
        CachedClassroomRepository(
            networkSource = get(),
            localSource = get(),
        )
    }

    // The scope is a definition parameter, so the caller must supply it, for example with
    // parametersOf(scope), when asking for this presenter.
    factory { (scope: CoroutineScope) ->
        AttendanceSheetPresenter(
            scope,
            getAttendanceSheet = get(),
            checkInToAttendanceSheet = get(),
            errorUiModelMapper = get(),
        )
    }

    factory { GetClassroomSlotsInteractor(get()) }

    factory { (scope: CoroutineScope) ->
        SlotSelectionPresenter(
            scope,
            getClassroomSlots = get(),
            selfEnroll = get(),
            errorUiModelMapper = get(),
        )
    }

    factory { ClassroomAnalytics(get()) }

    factory { SelfEnrollInteractor(get()) }
    // Each positional get() resolves the matching constructor parameter by its type, in
    // declaration order.
    factory { GetAttendanceSheetInteractor(get(), get(), get()) }
    factory { CheckInToAttendanceSheetInteractor(get()) }

    // factoryOf resolves every constructor parameter with get(), giving the same wiring as the
    // explicit lambdas above.
    factoryOf(::MultiAttendanceSheetsPresenter)
    factoryOf(::GetMultiAttendanceSheetsInteractor)
    factoryOf(::MultiAttendanceSheetsUiModelMapper)
}
