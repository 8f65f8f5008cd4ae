/*
 * Converts a stored RealmCompany back into a domain Company. It rebuilds the enum and the date
 * that ModelToRealmCompanyMapper flattened.
 */
package com.m360.android.core.company.data.realm.mapper

import com.m360.android.core.company.core.entity.ApiSalesType
import com.m360.android.core.company.core.entity.Company
import com.m360.android.core.company.data.realm.entity.RealmCompany
import com.m360.android.core.utils.mapper.Mapper
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * Reads a stored company back; a sales type stored under an unknown name reads as null.
 */
class RealmToModelCompanyMapper @Inject constructor() : Mapper<RealmCompany, Company> {
    /**
     * The sales type is found by comparing constant names, so "PAID_CB" gives PAID_CB. A null, or
     * a name no constant has, gives null instead of throwing; syncedAt becomes a DateTime from
     * epoch milliseconds.
     */
    override fun map(value: RealmCompany) = Company(
        id = value.id,
        name = value.name,
        marketPlaceGroupId = value.marketPlaceGroupId,
        groupOthersId = value.groupOthersId,
        appColor = value.appColor,
        passwordRestrictions = value.passwordRestrictions,
        forceSSO = value.forceSSO,
        salesType = ApiSalesType.values().firstOrNull { it.name == value.salesType },
        hasCatalog = value.hasCatalog,
        syncedAt = DateTime(value.syncedAt),
    )
}
