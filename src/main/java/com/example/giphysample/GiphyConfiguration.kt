/*
 * Wraps Giphy SDK setup and content selection. configure passes the context and API key to
 * Giphy.configure, and search and getTrending build the GPHContent that describes which GIFs to
 * show.
 */
package com.example.giphysample

import android.content.Context
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.Giphy
import com.giphy.sdk.ui.pagination.GPHContent

class GiphyConfiguration {

    fun configure(context: Context, apiKey: String) {
        Giphy.configure(context, apiKey, true)
    }

    fun search(query: String): GPHContent {
        return GPHContent.searchQuery(
            query,
            MediaType.gif
        )
    }

    fun getTrending(): GPHContent {
        val content = GPHContentType.gif
        // content is fixed to gif, so this when picks GPHContent.trendingGifs and none of the
        // later branches is reached.
        val gphContent = when (content) {
            GPHContentType.gif -> GPHContent.trendingGifs
            GPHContentType.sticker -> GPHContent.trendingStickers
            GPHContentType.text -> GPHContent.trendingText
            GPHContentType.emoji -> GPHContent.emoji
            GPHContentType.recents -> GPHContent.recents
            else -> throw Exception("MediaType $content not supported ")
        }
        return gphContent
    }
}
