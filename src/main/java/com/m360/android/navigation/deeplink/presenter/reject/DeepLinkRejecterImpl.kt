package com.m360.android.navigation.deeplink.presenter.reject

import javax.inject.Inject

/**
 * The earlier rejecter that [DeepLinkRejecterImpl_Factory] builds with no arguments; its checks now
 * live in [DeepLinkRejecter], which also takes the app's own deep-link domain.
 */
class DeepLinkRejecterImpl @Inject constructor()
