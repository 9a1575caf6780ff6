/*
 * Factory object whose every invocation returns a freshly constructed UserProvider.
 */
package com.pelrovex.soulbook.chat.utils

internal object UserProviderCompanionInstance : (() -> UserProvider) {
    override fun invoke() =
        UserProvider()
}
