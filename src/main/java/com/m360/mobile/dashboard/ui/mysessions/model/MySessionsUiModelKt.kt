package com.m360.mobile.dashboard.ui.mysessions.model
