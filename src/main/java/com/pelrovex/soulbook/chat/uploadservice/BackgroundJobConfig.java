/*
 * Holds the app-wide setup for background uploads and downloads, reached through a lazily created
 * shared instance. init must run with the Application: it first creates the low-importance upload
 * channel. It then initializes UploadServiceConfig with that channel id and installs an OkHttp
 * stack, a retry policy, a placeholders processor and a global request observer.
 * initDownloadManager separately builds the DownloadManager that getDownloadManager returns, which
 * stays null until that call.
 */
package com.pelrovex.soulbook.chat.uploadservice;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.UploadServiceConfig;
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.RetryPolicyConfig;
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.observer.request.GlobalRequestObserver;
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.okhttp.OkHttpStack;
import com.pelrovex.soulbook.chat.uploadservice.downloadservice.DownloadManager;
import com.pelrovex.soulbook.chat.uploadservice.downloadservice.OkHttpDownloader;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class BackgroundJobConfig {

    private DownloadManager downloadManager;

    static BackgroundJobConfig instance;

    private void createUploadChannel(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id comes from NotificationHelper.uploadChannelId, the same id handed to
            // UploadServiceConfig and placed in each upload notification config, so all three must
            // match; low importance keeps progress updates silent.
            NotificationChannel notificationChannel = new NotificationChannel(
                    NotificationHelper.uploadChannelId,
                    "Upload_Service",
                    NotificationManager.IMPORTANCE_LOW
            );

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static BackgroundJobConfig getInstance() {
        if (instance == null) {
            instance = new BackgroundJobConfig();
        }

        return instance;
    }

    private OkHttpClient createHttpClient() {
        // The upload client follows redirects, retries connection failures, allows 15 s to connect
        // and 30 s per read or write, and has caching off. Application interceptors run in the
        // order added, so the User-Agent is set before the header logger sees the request.
        return new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(BackgroundJobConfig::addUserAgentInterceptor)
                .addNetworkInterceptor(BackgroundJobConfig::proceedInterceptor)
                .addInterceptor(new HttpLoggingInterceptor(BackgroundJobConfig::logHttp).setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .cache(null)
                .build();
    }

    @NonNull
    private static Response addUserAgentInterceptor(@NonNull Interceptor.Chain chain) throws IOException {
        // header() replaces any existing User-Agent on every upload request with a fixed value.
        Request originalRequest = chain.request();
        Request requestWithUserAgent = originalRequest.newBuilder()
                .header("User-Agent", "BackgroundUploadService/24.09.01.984")
                .build();
        return chain.proceed(requestWithUserAgent);
    }

    @NonNull
    private static Response proceedInterceptor(@NonNull Interceptor.Chain chain) throws IOException {
        // Passes the request on unchanged as a rebuilt copy.
        Request originalRequest = chain.request();
        Request interceptedRequest = originalRequest.newBuilder()
                .build();
        return chain.proceed(interceptedRequest);
    }

    private static void logHttp(String msg) {
        // Header lines with these names, matched case-insensitively, are logged as the name only
        // plus a mask: "Cookie: a=1" is logged as "Cookie:" followed by a space and the mask.
        String lower = msg.toLowerCase(Locale.ROOT);
        if (lower.startsWith("authorization:") || lower.startsWith("proxy-authorization:")
                || lower.startsWith("cookie:") || lower.startsWith("set-cookie:")) {
            Log.d("OkHttp", msg.substring(0, msg.indexOf(':') + 1) + " ██");
            return;
        }
        Log.d("OkHttp", msg);
    }

    private static void logDebug(String msg) {
        Log.d("TAG", msg);
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * Downloads use a default OkHttpClient, not the configured upload client, and run at most
     * three at a time.
     */
    public void initDownloadManager(Application application) {
        downloadManager = new DownloadManager.Builder().context(application)
                .downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()))
                .maxConcurrentDownloads(3)
                .logger(BackgroundJobConfig::logDebug)
                .build();
    }

    public void init(Application application) {

        this.createUploadChannel(application);

        UploadServiceConfig.initialize(application, NotificationHelper.uploadChannelId, false);
        UploadServiceConfig.setHttpStack(new OkHttpStack(this.createHttpClient()));
        UploadServiceConfig.setRetryPolicy(new RetryPolicyConfig(1, 10, 2, 3));

        UploadServiceConfig.setPlaceholdersProcessor(new CustomPlaceholdersProcessor());

        new GlobalRequestObserver(application, new GlobalRequestObserverDelegate());
    }
}
