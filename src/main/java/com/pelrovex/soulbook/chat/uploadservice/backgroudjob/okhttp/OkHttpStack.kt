package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.okhttp

import okhttp3.OkHttpClient

/**
 * The HTTP client uploads are sent with.
 */
class OkHttpStack(val client: OkHttpClient = OkHttpClient())
