/*
 * Formats the whole-month gap between two dates as a pluralized validity label.
 */
@file:JvmName("CertificationUiModelMapperKt")

package com.m360.mobile.certificate.ui.user

import com.m360.mobile.util.ui.Strings

import kotlinx.datetime.LocalDate

internal fun getMonthBetweenDates(startDate: LocalDate, endDate: LocalDate?): String? {
    endDate ?: return null

    // Counts calendar months only; the day of month is ignored.
    val diffInMonths =
        12 * (endDate.year - startDate.year) + (endDate.monthNumber - startDate.monthNumber)

    // Example: 2023-01-31 to 2024-02-01 gives 12*1 + (2-1) = 13; the count picks the plural form
    // and fills the text.
    return Strings.formatQuantity(
        id = "certification_detailed_summary_validity",
        quantity = diffInMonths,
        diffInMonths
    )
}
