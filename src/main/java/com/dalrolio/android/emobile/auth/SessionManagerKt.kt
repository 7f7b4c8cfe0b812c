/*
 * Shared-preferences file name and key under which the access token is kept.
 */
package com.dalrolio.android.emobile.auth

internal const val PREFS_NAME = "com.dalrolio.android.emobile.session_prefs"
internal const val ACCESS_TOKEN_KEY = "access_token"
