package com.m360.mobile.player.courseplayer.core.interactor
