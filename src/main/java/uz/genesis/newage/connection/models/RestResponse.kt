package uz.genesis.newage.connection.models

/**
 * Wraps a successful answer under "result".
 */
data class RestResponse<T>(val result: T? = null)
