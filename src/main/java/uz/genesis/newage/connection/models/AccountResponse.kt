package uz.genesis.newage.connection.models

/**
 * Answer of users/account: the user sits at data.user.
 */
data class AccountResponse(val data: Data? = null) {
    /**
     * Either level may be absent from the JSON, so both are nullable.
     */
    data class Data(val user: User? = null)
}
