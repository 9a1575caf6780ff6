/*
 * Names eight feed categories as constants, from DASHBOARD to UNKNOWN.
 */
package com.pelrovex.soulbook.feedpost.constants;

public enum FeedType {
    DASHBOARD,
    MINE,
    FRIEND,
    SITE,
    INFLUENCERS,
    STRANGER,
    UNSUBSCRIBED_SITE,
    UNKNOWN
}
