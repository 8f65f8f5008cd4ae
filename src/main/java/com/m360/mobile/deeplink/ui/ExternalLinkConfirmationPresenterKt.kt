package com.m360.mobile.deeplink.ui
