/*
 * Converts a domain Company into its Realm row and flattens the types Realm cannot hold, so
 * RealmToModelCompanyMapper can read them back.
 */
package com.m360.android.core.company.data.realm.mapper

import com.m360.android.core.company.core.entity.Company
import com.m360.android.core.company.data.realm.entity.RealmCompany
import com.m360.android.core.utils.mapper.Mapper
import javax.inject.Inject

/**
 * Stores a company; the sales type is kept under its enum name, the sync time in milliseconds.
 */
class ModelToRealmCompanyMapper @Inject constructor() : Mapper<Company, RealmCompany> {
    /**
     * salesType is saved as the constant name, so FREE_TRIAL is stored as "FREE_TRIAL", not
     * "freeTrial", and a null stays null.
     */
    override fun map(value: Company) = RealmCompany(
        id = value.id,
        name = value.name,
        marketPlaceGroupId = value.marketPlaceGroupId,
        groupOthersId = value.groupOthersId,
        appColor = value.appColor,
        passwordRestrictions = value.passwordRestrictions,
        forceSSO = value.forceSSO,
        salesType = value.salesType?.name,
        hasCatalog = value.hasCatalog,
        syncedAt = value.syncedAt.millis,
    )
}
