/*
 * Appends a name, preceded by ", " unless the builder is still empty; "Ann" then "Bo" gives "Ann,
 * Bo".
 */
package com.pelrovex.soulbook.chat.utils

internal object UserProviderMessageStringBuilder : ((StringBuilder, String) -> StringBuilder) {
    override fun invoke(stringBuilder: StringBuilder, name: String): StringBuilder =
        (stringBuilder.takeIf { it.isNotEmpty() }?.append(", " + name)
            ?: stringBuilder.append(name))
}
