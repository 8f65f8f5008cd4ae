/*
 * Declares three read-only strings an implementer must supply: an API URL and two user-agent
 * parts.
 */
package com.m360.mobile.util.network

public interface PassbackApiRequestDelegate {
    public val apiUrl: String
    public val userAgentAppVersionName: String
    public val userAgentOs: String
}
