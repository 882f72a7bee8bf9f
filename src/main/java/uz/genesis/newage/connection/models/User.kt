/*
 * The account's user; field names match the JSON keys Gson reads.
 */
package uz.genesis.newage.connection.models

data class User(val full_name: String? = null, val phone: String? = null)
