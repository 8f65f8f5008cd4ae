package com.m360.android.core.company.data.realm.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * Local model that expresses a company's access information, specifying which mode it uses
 * for its access to user contents, for instance.
 *
 */
open class RealmCompany(
    id: String = "",
    name: String = "",
    marketPlaceGroupId: String? = null,
    groupOthersId: String = "",
    appColor: String? = null,
    passwordRestrictions: Boolean = false,
    forceSSO: Boolean = false,
    salesType: String? = null,
    hasCatalog: Boolean = false,
    syncedAt: Long = 0L
) : RealmObject() {

    /**
     * The identifier of the company
     */
    @PrimaryKey
    @Required
    var id: String = id

    /**
     * The name of the company
     */
    var name: String = name

    /**
     * The id of the group containing all users of the app
     */
    var marketPlaceGroupId: String? = marketPlaceGroupId

    /**
     * The id of the company dedicated group for all users
     */
    var groupOthersId: String = groupOthersId

    /**
     * The HEX color of the app for the company
     */
    var appColor: String? = appColor

    /**
     * Indicates if users must specify a secure password
     */
    var passwordRestrictions: Boolean = passwordRestrictions

    /**
     * Indicates if users must use Single Sign On to authenticate
     */
    var forceSSO: Boolean = forceSSO

    /**
     * The type of available products for the company
     */
    var salesType: String? = salesType

    /**
     * Indicates if the store for the company contains items available for users.
     */
    var hasCatalog: Boolean = hasCatalog

    /**
     * The timestamp when the model was synchronized
     */
    var syncedAt: Long = syncedAt

    /**
     * Field names used in Realm queries; they must match the property names id and syncedAt, or
     * queries on them will fail at runtime.
     */
    companion object {
        /**
         * Matches the primary key, so an equalTo query on it finds at most one row.
         */
        const val ARG_ID = "id"
        /**
         * Queries compare this against a cutoff derived from the freshness duration; the default
         * of 0 leaves a row below any positive cutoff, so it is never treated as fresh.
         */
        const val ARG_SYNCED_AT = "syncedAt"
    }

}
