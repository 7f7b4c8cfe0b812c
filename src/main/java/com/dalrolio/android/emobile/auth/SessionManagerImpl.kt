package com.dalrolio.android.emobile.auth

import android.content.Context
import android.content.SharedPreferences
import com.dalrolio.android.emobile.api.ApiServiceInterceptor
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SessionManagerImpl @Inject constructor(
    @ApplicationContext val context: Context
): SessionManager {

    private var preferences: SharedPreferences = context
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Stores the access token in shared preferences and sets it as the session token of the API interceptor.
     *
     * @param accessToken: The token that will be stored.
     */
    override fun storeAccessToken(accessToken: String) {
        // apply() writes asynchronously, so requests read the interceptor field set on the next
        // line.
        preferences.edit().putString(ACCESS_TOKEN_KEY, accessToken).apply()
        ApiServiceInterceptor.sessionToken = accessToken
    }

    /**
     * Logout the user by deleting the session token.
     */
    override fun logout() {
        // Stores an empty string instead of removing the key. getAccessToken treats both cases
        // alike.
        preferences.edit().putString(ACCESS_TOKEN_KEY, "").apply()
        ApiServiceInterceptor.sessionToken = ""
    }

    /**
     * Gets the access token from the local storage.
     *
     * @return An Access Token stored in SessionManager.
     */
    override fun getAccessToken(): String {
        // Falls back to "" so callers never receive null.
        return preferences.getString(ACCESS_TOKEN_KEY, "") ?: ""
    }

}
