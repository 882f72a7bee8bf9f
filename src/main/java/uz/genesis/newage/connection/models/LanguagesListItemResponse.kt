package uz.genesis.newage.connection.models

import java.io.Serializable

/**
 * Serializable so the chosen language can travel to the details screen in an Intent.
 */
data class LanguagesListItemResponse(
    val id: Int = 0,
    val name: String? = null,
    val icon: String? = null
) : Serializable
