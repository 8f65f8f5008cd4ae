package com.m360.mobile.attachments.core.entity
