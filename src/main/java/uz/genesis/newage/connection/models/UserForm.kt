package uz.genesis.newage.connection.models

/**
 * Body of users/register: the new user goes under "user".
 */
data class UserForm(val user: RegisterRequest? = null)
