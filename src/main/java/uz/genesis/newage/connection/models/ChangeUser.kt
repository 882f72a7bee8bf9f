package uz.genesis.newage.connection.models

/**
 * Body of users/change: the new data goes under "user".
 */
data class ChangeUser(val user: ChangeRequest? = null)
