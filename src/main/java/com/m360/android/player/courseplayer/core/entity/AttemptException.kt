package com.m360.android.player.courseplayer.core.entity

import java.io.IOException

// Player expected error / exception
open class AttemptException : IOException()
