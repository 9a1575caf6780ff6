package com.pelrovex.soulbook.plugins.storage.azure;

import android.os.Handler;
import android.os.Looper;

import com.dorvavio.Utils.Logger;
import com.microsoft.azure.storage.StorageCredentials;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.StorageUri;
import com.microsoft.azure.storage.blob.BlobRequestOptions;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.pelrovex.soulbook.feedback.model.Attachment;
import com.pelrovex.soulbook.networkservice.NetworkCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;

import org.json.JSONObject;

/**
 * Interfaces with the Azure Storage SDK to upload a file
 */
public class AzureManager {

    private static AzureManager instance = null;
    /**
     * Also used as the progress-event threshold for ListenableInputStream: 256 * 1024 = 262144
     * bytes between listener calls.
     */
    private int bufferSize = 256 * 1024;

    /**
     * Returns the shared instance, creating it on first use
     */
    public static AzureManager getInstance() {
        // Lazy creation with no locking. This is only a single instance if the first call comes
        // from one thread.
        if (instance == null) {
            instance = new AzureManager();
        }

        return instance;
    }

    /**
     * Uploads a file to Azure Storage
     *
     * @param destination The URI of the blob to upload to
     * @param storageUri  The storage URI
     * @param credentials The storage credentials
     * @param localFile   The local file to upload
     * @param listener    An optional listener for upload progress events
     * @return True if no error
     */
    private boolean uploadWithCallback(URI destination, StorageUri storageUri, StorageCredentials credentials,
                                       File localFile, final ListenableInputStream.ReadListener listener, final NetworkCallback callback) {
        FileInputStream fileInputStream = null;
        ListenableInputStream inputStream = null;

        // At least one target is required. With both null there is nothing to build a blob from,
        // so this returns false before any file is opened.
        if (destination == null && storageUri == null) {
            return false;
        }

        try {
            // a storage URI passed in by the caller is not used
            if (storageUri == null) {
                storageUri = new StorageUri(destination);
            } else {
                storageUri = null;
            }

            CloudBlockBlob blob;

            if (credentials != null) {
                blob = new CloudBlockBlob(storageUri, credentials);
            } else {
                blob = new CloudBlockBlob(storageUri);
            }

            BlobRequestOptions options = new BlobRequestOptions();
            options.setSingleBlobPutThresholdInBytes(1024 * 1024);
            // The file is opened only after the blob and options are set up, so a failure there
            // leaves nothing to close.
            fileInputStream = new FileInputStream(localFile);
            inputStream = new ListenableInputStream(fileInputStream, listener, this.bufferSize);
            // The length is taken from the file when this line runs. If the file changes size
            // during the upload, the declared length and the bytes streamed can differ.
            blob.upload(inputStream, localFile.length(), null, options, null);//upload to complete

        } catch (final Exception e) {
            Logger.logException(e);
            if (callback != null) {
                // A 403 from storage goes to onForbidden so the caller can tell a rejected or
                // expired URL apart from other failures. The status is read from the exception's
                // cause.
                if (((StorageException) e.getCause()).getHttpStatusCode() == 403) {
                    callback.onForbidden(e);
                } else {
                    callback.onFailure(e);
                }
            }
            // Callbacks run on whatever thread called this method, not on the main thread.
            return false;
        } finally {
            // Both streams are closed here. The wrapper also closes the file stream, so the second
            // close acts on a stream that is already closed.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        return true;
    }

    private boolean uploadStoragePath(URI destination, StorageUri storageUri, StorageCredentials credentials,
                                      String localFilePath) {
        // No listener and no callback, so failures are only logged and reported through the return
        // value.
        return uploadWithCallback(destination, storageUri, credentials, new File(localFilePath), null, null);
    }


    /**
     * Uploads a file to Azure Storage
     *
     * @param destination The URI of the blob to upload to
     * @param file        The local file to upload
     * @param listener    An optional listener for upload progress events
     * @return True if no error
     */
    private boolean uploadFile(URI destination, File file, ListenableInputStream.ReadListener listener) {
        // No callback, so a 403 and other errors look the same to the caller: both just return
        // false.
        return uploadWithCallback(destination, null, null, file, listener, null);
    }

    /**
     * Uploads a file to Azure Storage
     *
     * @param destination The URI of the blob to upload to
     * @param storageUri  The storage URI
     * @param credentials The storage credentials
     * @param file        The local file to upload
     * @param listener    An optional listener for upload progress events
     * @return True if no error
     */
    private boolean uploadBlob(URI destination, StorageUri storageUri, StorageCredentials credentials,
                               File file, final ListenableInputStream.ReadListener listener) {
        FileInputStream fileInputStream = null;
        ListenableInputStream inputStream = null;

        if (destination == null && storageUri == null) {
            return false;
        }

        try {
            // a storage URI passed in by the caller is not used
            if (storageUri == null) {
                storageUri = new StorageUri(destination);
            } else {
                storageUri = null;
            }

            CloudBlockBlob blob;

            if (credentials != null) {
                blob = new CloudBlockBlob(storageUri, credentials);
            } else {
                blob = new CloudBlockBlob(storageUri);
            }

            BlobRequestOptions options = new BlobRequestOptions();
            options.setSingleBlobPutThresholdInBytes(1024 * 1024);
            fileInputStream = new FileInputStream(file);
            inputStream = new ListenableInputStream(fileInputStream, listener, this.bufferSize);
            blob.upload(inputStream, file.length(), null, options, null);//upload to complete

        } catch (Exception e) {
            Logger.logException(e);
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        return true;
    }

    /**
     * Uploads a file from a local path
     *
     * @param destination The URI of the blob to upload to
     * @param localPath   The local path of the file
     * @return True if no error
     */
    public boolean uploadFromPath(final URI destination, final String localPath) {
        return uploadStoragePath(destination, null, null, localPath);
    }

    /**
     * Uploads a file from a local path with an optional listener
     *
     * @param destination The URI of the blob to upload to
     * @param localPath   The local path of the file
     * @return True if no error
     */
    public boolean uploadFromPathWithListener(final URI destination, final String localPath,
                                              final ListenableInputStream.ReadListener listener) {
        // Progress is reported through the listener. It is called on the thread running this
        // method, which blocks until the upload finishes.
        return uploadBlob(destination, null, null, new File(localPath), listener);
    }

    /**
     * Uploads the attachment's file to its upload URL on a background thread and
     * reports the attachment back on the main thread
     *
     * @param attachment The attachment to upload
     * @param callback   Receives the attachment when done
     */
    public void uploadAttachment(final Attachment attachment, final NetworkCallback callback) {
        try {
            // Only work done before the thread starts, such as reading the file path, can reach
            // the catch below. Errors inside the thread never reach it.
            final File file = new File(attachment.getFilePath());
            new Thread(new Runnable() {
                public void run() {

                    // The main-thread block below runs whether or not the upload succeeded and
                    // reports the result.
                    final boolean uploaded = AzureManager.getInstance().uploadFile(URI.create(attachment.getUploadUrl()), file, null);

                    // Posting to the main looper lets the callback touch UI state. It runs after
                    // the upload call returns.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            attachment.setUpload(uploaded);
                            if (uploaded) {
                                callback.onSuccess(attachment);
                            } else {
                                callback.onFailure(attachment);
                            }
                        }
                    });
                }
            }).start();

        } catch (Exception e) {
            Logger.logException(e);
            attachment.setUpload(false);
            callback.onFailure(attachment);
        }
    }

    /**
     * Uploads a file to the signed URL contained in the given JSON response
     *
     * @param signedUrl JSON holding the "signedUrl" value
     * @param callback  Notified on the main thread of success or failure
     * @param file      The local file to upload
     */
    public void uploadToSignedUrl(final String signedUrl, final NetworkCallback callback, final File file) {
        try {
            // The argument is a JSON document, not the URL itself. A missing "signedUrl" key or
            // malformed JSON throws here and is reported as a failure.
            final String url = new JSONObject(signedUrl).getString("signedUrl");

            // The upload blocks, so it runs off the calling thread. Both outcomes are posted back
            // to the main thread.
            new Thread(new Runnable() {
                public void run() {
                    boolean sucess = uploadBlob(URI.create(url), null, null, file, null);
                    if (!sucess) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                callback.onFailure("Failure");
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                callback.onSuccess("Success");
                            }
                        });
                    }
                }
            }).start();

        } catch (Exception e) {
            Logger.logException(e);
            // Posted rather than called directly, so the failure is delivered on the main thread
            // like the results from the worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.onFailure("Failure");
                }
            });
        }
    }

    /** Uploads a page's new picture to the signed URL the site service answered with (JSON "signedUrl"). */
    public void uploadSitePicture(String siteJson, NetworkCallback callback, File file) {
        try {
            // Checked here too, so an answer without "signedUrl" fails at once with its exception.
            new org.json.JSONObject(siteJson).getString("signedUrl");
            uploadToSignedUrl(siteJson, callback, file);
        } catch (org.json.JSONException e) {
            callback.onFailure(e);
        }
    }
}
