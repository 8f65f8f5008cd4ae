// Stands in for the Datadog SDK's consent states (com.datadoghq:dd-sdk-android-core), which no
// registry here serves.
package com.datadog.android.privacy

enum class TrackingConsent { GRANTED, NOT_GRANTED, PENDING }
