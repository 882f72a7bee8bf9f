package com.danikula.videocache

import java.io.File

/**
 * Part of the replacement for the danikula video cache: the file that keeps a source's bytes.
 * Bytes go into a ".download" file beside it, which takes the file's name once it is whole.
 */
class FileCache(val file: File) {
    val partialFile = File(file.parentFile, file.name + ".download")

    val isCompleted: Boolean
        get() = file.exists()

    init {
        file.parentFile?.mkdirs()
    }
}
