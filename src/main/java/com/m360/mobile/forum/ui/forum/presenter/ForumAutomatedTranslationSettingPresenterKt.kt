package com.m360.mobile.forum.ui.forum.presenter
