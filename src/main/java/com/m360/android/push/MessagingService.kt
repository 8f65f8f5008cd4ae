/*
 * Receives Firebase messaging callbacks: each incoming message goes to the notification center for
 * display, and each new device token goes to the token uploader.
 */
package com.m360.android.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.m360.android.core.account.core.interactor.UploadTokenInteractor
import com.m360.android.core.utils.notification.NotificationCenter
import dagger.android.AndroidInjection
import javax.inject.Inject

class MessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var notificationCenter: NotificationCenter

    @Inject
    lateinit var tokenUploader: UploadTokenInteractor

    override fun onCreate() {
        super.onCreate()
        // Injection runs after super.onCreate and before any callback, since both callbacks read
        // the lateinit fields.
        AndroidInjection.inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        notificationCenter.showPushNotification(message)
    }

    override fun onNewToken(token: String) {
        tokenUploader.execute(token)
    }
}
