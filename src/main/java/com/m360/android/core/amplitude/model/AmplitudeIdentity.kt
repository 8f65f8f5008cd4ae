/*
 * Builds an Amplitude Identify whose user, role, company and sales-type properties are all set
 * once in the constructor. mobile and inChannel are always true.
 */
package com.m360.android.core.amplitude.model

import com.amplitude.api.Identify
import com.m360.android.core.company.core.entity.ApiSalesType
import com.m360.android.core.role.core.entity.Role
import java.util.Locale

class AmplitudeIdentity(
    userId: String,
    userRoleGroupOther: Role?,
    companyId: String,
    companyName: String,
    salesType: ApiSalesType?
) : Identify() {

    init {
        set("userId", userId)
        set("role", userRoleGroupOther?.name?.lowercase(Locale.ENGLISH))

        set("company", companyId)
        set("company_name", companyName)
        set("inChannel", true)
        set("salesType", getSalesTypeValue(salesType))
        set("mobile", true)
        set("paid", getPaidValue(salesType))
    }

    private fun getSalesTypeValue(salesType: ApiSalesType?): String? =
        when (salesType) {
            ApiSalesType.FREE_TRIAL -> "freeTrial"
            ApiSalesType.QUALIFIED_OUT -> "qualifiedOut"
            ApiSalesType.PAID_CB -> "paidCB"
            else -> salesType?.name?.lowercase(Locale.ENGLISH)
        }

    private fun getPaidValue(salesType: ApiSalesType?): Boolean {
        // Only PACKS and PAID_CB count as paid, so null and FREE_TRIAL give false.
        return salesType == ApiSalesType.PACKS || salesType == ApiSalesType.PAID_CB
    }
}
