/*
 * Holds one DbCertificateOutline row for CertificateOutlineQueries; only image may be null.
 */
package com.m360.mobile.database.certificate

public data class DbCertificateOutline(
  public val pathId: String,
  public val id: String,
  public val name: String,
  public val description: String,
  public val image: String?,
  public val syncedAt: Long,
)
