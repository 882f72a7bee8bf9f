/*
 * Login answer carrying the session token; null when the body lacks it.
 */
package uz.genesis.newage.connection.models

data class LoginResponse(val token: String? = null)
