/*
 * Callback contract for being notified when video playback pauses.
 */
package uz.genesis.newage.main.players

interface IVideoPauseListener {
    fun onVideoPause()
}
