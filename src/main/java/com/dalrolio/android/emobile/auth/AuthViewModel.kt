/*
 * Passes a received access token to the injected SessionManager, which stores it for later API
 * calls.
 */
package com.dalrolio.android.emobile.auth

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AuthViewModel @Inject constructor(
    val sessionManager: SessionManager
) : ViewModel() {

    fun saveAccessToken(accessToken: String) {
        sessionManager.storeAccessToken(accessToken)
    }
}
