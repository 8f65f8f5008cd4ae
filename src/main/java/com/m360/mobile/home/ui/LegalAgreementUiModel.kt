/*
 * Says whether there are legal agreements to present, and if so, which ones.
 */
package com.m360.mobile.home.ui

import com.m360.mobile.account.core.entity.LegalAgreement

sealed class LegalAgreementUiModel {
    data object None : LegalAgreementUiModel()
    data class Some(val legalAgreements: List<LegalAgreement>) : LegalAgreementUiModel()
}
