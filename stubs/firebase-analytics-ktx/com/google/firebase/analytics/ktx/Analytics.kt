// Stands in for the Kotlin extension of Firebase Analytics (firebase-analytics-ktx), which no
// registry here serves; FirebaseAnalytics itself is the served one.
package com.google.firebase.analytics.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
