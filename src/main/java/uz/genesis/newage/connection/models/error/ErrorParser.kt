package uz.genesis.newage.connection.models.error

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jalsatix.kiwirideandroidapp.connection.models.errors.ErrorResponse
import okhttp3.ResponseBody

object ErrorParser {
    /**
     * Reads the server's {"message": ...} from an error body; null when there is no body or it is
     * not JSON.
     */
    fun getError(body: ResponseBody?): ErrorResponse? {
        return try {
            // use closes the reader whether parsing succeeds or not. An empty body also makes Gson
            // return null.
            body?.charStream()?.use { Gson().fromJson(it, ErrorResponse::class.java) }
        } catch (e: JsonParseException) {
            null
        }
    }
}
