package com.m360.mobile.search.data.api.entity
