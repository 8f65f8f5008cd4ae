/*
 * Holds an account user's identity, mail, company, group memberships, and password hash with its
 * scheme. accessibleGroupIds is computed once in the class body, so it is left out of equals,
 * hashCode and toString, but copy rebuilds it.
 */
package com.m360.mobile.account.core.entity

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp

data class AccountUser(
  val id: Id<IUser>,
  val mail: String,
  val name: String,
  val companyId: Id<ICompany>,
  val groupIds: List<Id<IGroup>>,
  val administratedGroupIds: List<Id<IGroup>>,
  val bCrypt: String,
  val hashVersion: HashVersion,
  val hasDefaultPassword: Boolean,
  val isFromSso: Boolean,
  val username: String?,
  val noEmail: Boolean,
  val syncedAt: Timestamp,
  val lcaGroupId: Id<IGroup>?,
  val forumTranslationDisabled: Boolean? = null,
) {
  // Groups the user belongs to or administrates, without duplicates
  val accessibleGroupIds: List<Id<IGroup>> = (groupIds + administratedGroupIds).distinct()

  /**
   * Names the hashing scheme stored alongside the bCrypt value.
   */
  enum class HashVersion {
    PBKDF2_BCRYPT_HASH,
    BCRYPT_HASH,
  }
}
