/*
 * New user sent under UserForm.user; Gson omits fields left null.
 */
package uz.genesis.newage.connection.models

data class RegisterRequest(
    val login: String? = null,
    val password: String? = null,
    val phone: String? = null,
    val full_name: String? = null
)
