package com.dalrolio.android.emobile.home

import androidx.lifecycle.ViewModel
import com.dalrolio.android.emobile.api.ApiServiceInterceptor
import com.dalrolio.android.emobile.auth.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(
    val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Runs on creation so later requests carry the saved token again after a process restart.
     */
    init {
        restoreSession()
    }

    private fun restoreSession() {
        // An empty stored token leaves the interceptor's current value untouched.
        val accessToken = sessionManager.getAccessToken()
        // Make sure that access token is not empty.
        if (accessToken.isNotEmpty()) {
            ApiServiceInterceptor.sessionToken = accessToken
        }
    }

    /**
     * Logout the user by deleting the session token.
     */
    fun logout() {
        sessionManager.logout()
    }
}
