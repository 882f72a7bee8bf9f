/*
 * Credentials that LoginForm sends under user to users/login.
 */
package uz.genesis.newage.connection.models

data class LoginRequest(val login: String? = null, val password: String? = null)
