package uz.genesis.newage.connection.models

/**
 * Body of users/login: the credentials go under "user".
 */
data class LoginForm(val user: LoginRequest? = null)
