/*
 * Gson-mapped error body carrying an optional message, null when absent.
 */
package com.jalsatix.kiwirideandroidapp.connection.models.errors

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ErrorResponse(
    @SerializedName("message")
    var message: String? = null
) : Serializable
