/*
 * Configures the Giphy SDK with an API key and builds GPHContent sources that Giphy UI views can
 * page through: a gif search for a query, or a trending list.
 */
package com.pelrovex.soulbook.chat.utils

import android.content.Context
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.Giphy
import com.giphy.sdk.ui.pagination.GPHContent

class GiphyConfiguration {
    fun configure(context: Context, apiKey: String) {
        /* configure the SDK with your API-key */
        Giphy.configure(context, apiKey, true)
    }

    fun searchGifs(query: String): GPHContent {
        /* use the `GPHContent` class to create custom queries */
        return GPHContent.searchQuery(query, MediaType.gif)
    }

    val trendingContent: GPHContent
        /* return trending GIF content */
        get() {
            // The type is fixed to gif, so the when always takes the gif branch and returns
            // trendingGifs.
            val mediaType = GPHContentType.gif
            return when (mediaType) {
                GPHContentType.text -> GPHContent.trendingText
                GPHContentType.recents -> GPHContent.recents
                GPHContentType.gif -> GPHContent.trendingGifs
                GPHContentType.sticker -> GPHContent.trendingStickers
                GPHContentType.emoji -> GPHContent.emoji
                else -> throw Exception("MediaType $mediaType not supported ")
            }
        }
}
