package com.m360.android.player.courseplayer.core.entity

class AttemptInProgressElsewhereException : AttemptException()
