/*
 * Makes and keeps the database passphrase: 32 random bytes, none of them zero. They are stored in
 * passphrase.bin under filesDir as an EncryptedFile, keyed by an AES256-GCM MasterKey. The first
 * call creates and writes the file, and later calls read the same bytes back. getCharPassPhrase
 * hex-encodes them into 64 uppercase characters for the SQLCipher factory.
 */
package com.evrilor.chatsdk.messaging.roomdb

import android.content.Context
import android.os.Build
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import java.io.File
import java.security.SecureRandom

class DorvavioPassPhrase (private val context: Context) {
    // Function to generate a secure random key
    private fun generatePassphrase(): ByteArray {
        val instance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SecureRandom.getInstanceStrong()
        } else {
            SecureRandom()
        }
        val key = ByteArray(32) // 256 bits
        // generate a passphrase that has no \0 byte
        instance.nextBytes(key)
        // All 32 bytes are drawn again, not just the zero ones. A draw holds a zero byte with
        // chance 1 - (255/256)^32, about 12%, so retries are rare.
        while (key.contains(0)){
            instance.nextBytes(key)
        }

        return key
    }


    // Function to get or create the passphrase
    fun getPassPhrase(): ByteArray {
        val file = File(context.filesDir, "passphrase.bin")

        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        val encryptedFile = EncryptedFile.Builder(
            context,
            file,
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()


        // Only the plain file's existence is checked. If the file exists but cannot be decrypted,
        // reading throws. EncryptedFile will not write over an existing file.
        return if (file.exists()) {
            // Read existing passphrase from the encrypted file
            encryptedFile.openFileInput().use { inputStream ->
                inputStream.readBytes()
            }
        } else {
            // Generate a new passphrase and store it
            val newKey = generatePassphrase()
            encryptedFile.openFileOutput().use { it.write(newKey) }

            newKey
        }
    }

    fun getCharPassPhrase(): CharArray {
        return toHex(getPassPhrase())
    }

    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()
    fun toHex(byteArray: ByteArray): CharArray {
        val hexString = StringBuilder()
        byteArray.forEach {
            // Masking before the shift keeps negative bytes in range. For example, byte -1 gives
            // (-1 and 0xF0) ushr 4 = 15 and -1 and 0x0F = 15, so the result is "FF".
            hexString.append(HEX_CHARS[(it.toInt() and 0xF0) ushr 4]).append(HEX_CHARS[it.toInt() and 0x0F])
        }
        return hexString.toString().toCharArray()
    }
}
