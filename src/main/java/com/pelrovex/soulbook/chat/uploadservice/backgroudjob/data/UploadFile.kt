/*
 * Equality and hashing look only at the path, since properties lie outside the constructor.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data

/**
 * One file of an upload, with free-form properties (such as its remote name).
 */
data class UploadFile(val path: String) {
    val properties = LinkedHashMap<String, String>()
}
