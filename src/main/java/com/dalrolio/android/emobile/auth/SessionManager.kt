/*
 * Contract for storing, reading and clearing the user's access token.
 */
package com.dalrolio.android.emobile.auth

interface SessionManager {
    fun storeAccessToken(accessToken: String)
    fun logout()
    fun getAccessToken(): String
}
