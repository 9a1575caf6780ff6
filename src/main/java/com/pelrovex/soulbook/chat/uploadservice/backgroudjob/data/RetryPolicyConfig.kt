package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data

/**
 * How a failed upload is tried again: the first wait is [initialWaitTimeSeconds], each later wait
 * is [multiplier] times the one before, never more than [maxWaitTimeSeconds], for at most
 * [defaultMaxRetries] retries.
 */
data class RetryPolicyConfig(
    val initialWaitTimeSeconds: Int,
    val maxWaitTimeSeconds: Int,
    val multiplier: Int,
    val defaultMaxRetries: Int
)
