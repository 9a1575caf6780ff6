/*
 * Supplies data sources that read video through an on-disk cache and fetch missing bytes over HTTP
 * or from local URIs. One shared instance owns a SimpleCache in the "media_video" folder of the
 * app cache directory, trimmed least-recently-used to a byte limit, and each createDataSource call
 * wraps that cache around a fresh upstream source.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import in.dorvavio.mobile.R;

import java.io.File;

public class VideoCache implements DataSource.Factory {

    private static VideoCache instance;
    private Context context;
    SimpleCache cache;
    private DefaultDataSource.Factory upstreamFactory;
    LeastRecentlyUsedCacheEvictor evictor;
    private long fragmentSize;

    /**
     * cacheSize caps the total cached bytes before eviction, and fragmentSize caps the size of
     * each cache file the sink writes.
     */
    VideoCache(Context context, long cacheSize, long fragmentSize) {
        this.context = context;
        this.fragmentSize = fragmentSize;
        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));

        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(defaultBandwidthMeter);
        upstreamFactory = new DefaultDataSource.Factory(this.context, httpDataSourceFactory);
        evictor = new LeastRecentlyUsedCacheEvictor(cacheSize);
        cache = new SimpleCache(new File(context.getCacheDir(), "media_video"), evictor, new StandaloneDatabaseProvider(context));
    }

    public static VideoCache getInstance(Context context) {
        if (instance == null) {
            // This gives 104,857,600 bytes of cache and 5,242,880-byte fragments, so a 12 MiB
            // video is stored as files of 5, 5 and 2 MiB. Later calls return this first instance,
            // whatever context they pass.
            instance = new VideoCache(context, 100 * 1024 * 1024, 5 * 1024 * 1024);
        }

        return instance;
    }


    @Override
    public DataSource createDataSource() {
        // Cached spans are read with FileDataSource, and misses go upstream and are written back
        // through CacheDataSink. FLAG_BLOCK_ON_CACHE waits while another reader holds a span, and
        // FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache after a cache error.
        return new CacheDataSource(cache,
                upstreamFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(cache, this.fragmentSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null);
    }
}
