package com.dalrolio.android.emobile.repository
