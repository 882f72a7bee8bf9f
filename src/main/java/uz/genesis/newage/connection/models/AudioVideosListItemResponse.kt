package uz.genesis.newage.connection.models

import java.io.Serializable

/**
 * One lesson of a language: the player shows its video and plays its audio. Serializable so it
 * can travel to the player screen in an Intent.
 */
data class AudioVideosListItemResponse(
    val id: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val image_file: String? = null,
    val video_file: String? = null,
    val audio_file: String? = null
) : Serializable
