/*
 * Holds what the manager dashboard screen renders: stats as label and value pairs, an optional
 * selection, the enrollment and period filters with their options, and one content state. The
 * filter options are built once in the companion from localized strings and exposed through
 * Filters.default. Because Filters is a data class, a new selection can be made by copying the
 * default.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.managerdashboard.core.entity.EnrollmentType
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.util.ui.Strings
import kotlinx.datetime.DatePeriod

data class DashboardUiModel(
    val stats: List<Pair<String, String>>,
    val selection: Selection? = null,
    val filters: Filters,
    val content: Content,
) {
    enum class Selection {
        Trainings,
        Team,
    }

    data class Filters(
        val selectedType: Filter.Enrollment,
        val selectedDate: Filter.Period,
        val enrollmentTypes: List<Filter.Enrollment>,
        val enrollmentDates: List<Filter.Period>,
    ) {
        sealed class Filter {
            abstract val title: String

            data class Enrollment(
                override val title: String,
                val type: EnrollmentType
            ) : Filter()

            data class Period(
                override val title: String,
                val date: DatePeriod
            ) : Filter()
        }

        companion object {
            /**
             * Titles are looked up through Strings once, when the companion is initialized, not on
             * each read.
             */
            private val enrollmentTypes = listOf(
                (Filter.Enrollment(
                    Strings["dashboard_filters_enrollment_all"],
                    EnrollmentType.All
                )), (Filter.Enrollment(
                    Strings["dashboard_filters_enrollment_self_enrolled"],
                    EnrollmentType.SelfEnrolled
                )), (Filter.Enrollment(
                    Strings["dashboard_filters_enrollment_assigned"],
                    EnrollmentType.Assigned
                ))
            )

            /**
             * Periods keep their own units, so 3 months stays a month count and is not turned into
             * days.
             */
            private val enrollmentDates = listOf(
                (Filter.Period(Strings["dashboard_filters_period_7_days"], DatePeriod(days = 7))),
                (Filter.Period(
                    Strings["dashboard_filters_period_30_days"],
                    DatePeriod(days = 30)
                )),
                (Filter.Period(
                    Strings["dashboard_filters_period_3_months"],
                    DatePeriod(months = 3)
                )),
                (Filter.Period(
                    Strings["dashboard_filters_period_12_months"],
                    DatePeriod(months = 12)
                ))
            )

            /**
             * Takes the last option of each list, which is Assigned enrollment over 12 months, so
             * reordering either list changes the default.
             */
            val default = Filters(
                enrollmentTypes.last(),
                enrollmentDates.last(),
                enrollmentTypes,
                enrollmentDates
            )
        }
    }

    /**
     * The screen body is exactly one of Empty, Error or Items.
     */
    sealed class Content

    /**
     * showClearFilters is false unless set, so an empty result does not offer to clear filters by
     * default.
     */
    data class Empty(
        val showClearFilters: Boolean = false
    ) : Content()

    data class Error(
        val error: ErrorUiModel
    ) : Content()

    data class Items(
        val items: List<DashboardListItemUiModel>
    ) : Content()
}
