/*
 * Loads a company over the network by chaining two calls, first the company itself and then the
 * platform, and merges both into the domain Company. If either call fails, the returned Result is
 * a failure, because getOrThrow inside mapCatching turns a platform error into a failure. The
 * platform's groupOthers id becomes groupOthersId.
 */
package com.m360.android.core.company.data.api

import com.m360.android.core.company.core.entity.Company
import com.m360.android.core.company.data.api.entity.ApiCompany
import com.m360.android.core.network.executeToResult
import javax.inject.Inject
import org.joda.time.DateTime

class NetworkCompanyDataSource @Inject constructor(private val api: CompanyApi) {

  // Fetches the company, then the platform for its "others" group id
  fun getCompany(companyId: String): Result<Company> =
    api.getCompanies(companyId).executeToResult()
      .mapCatching { company ->
        api.getPlatform().executeToResult().map { platform -> company to platform }.getOrThrow()
      }
      .map { (company, platform) -> map(company, platform.groupOthers.id) }

  /**
   * Absent passwordRestrictions or sso settings become false. syncedAt is the device clock at
   * mapping time, not a value from the server.
   */
  private fun map(apiCompany: ApiCompany, groupOthersId: String): Company {
    return Company(
      id = apiCompany.id,
      name = apiCompany.name,
      marketPlaceGroupId = apiCompany.marketPlaceGroup?.id,
      groupOthersId = groupOthersId,
      appColor = apiCompany.appColor,
      passwordRestrictions = apiCompany.passwordRestrictions ?: false,
      forceSSO = apiCompany.sso?.forceSSO ?: false,
      salesType = apiCompany.salesType,
      hasCatalog = apiCompany.hasCatalog,
      syncedAt = DateTime.now()
    )
  }
}
