/*
 * Languages answer: the list sits under data, null when absent.
 */
package uz.genesis.newage.connection.models

import java.util.LinkedList

data class LanguagesListResponse(val data: LinkedList<LanguagesListItemResponse>? = null)
