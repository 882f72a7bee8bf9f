package uz.genesis.newage.connection.models

/**
 * Answer of items/{id}: the item sits under "data".
 */
data class ItemResponse(val data: AudioVideosListItemResponse? = null)
