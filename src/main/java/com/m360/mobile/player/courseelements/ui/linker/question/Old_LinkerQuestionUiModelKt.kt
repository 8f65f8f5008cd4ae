package com.m360.mobile.player.courseelements.ui.linker.question
