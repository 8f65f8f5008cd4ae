package com.m360.mobile.dashboard.core.interactor.helper

/**
 * Dashboard access helper of the older dashboard graph; `dashboardCommonModule` builds it with no
 * dependencies, and no caller reads a member of it.
 */
class HasAccessToDashboard
