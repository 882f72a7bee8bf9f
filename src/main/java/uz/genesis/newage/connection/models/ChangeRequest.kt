/*
 * Update sent under ChangeUser.user; Gson omits fields left null.
 */
package uz.genesis.newage.connection.models

data class ChangeRequest(
    val password: String? = null,
    val password2: String? = null,
    val phone: String? = null,
    val full_name: String? = null
)
