/*
 * An AsyncTask taking String parameters: doInBackground runs on a worker thread and, by
 * AsyncTask's contract, its result reaches onPostExecute on the main thread, where the stored
 * NetworkCallback is held.
 */
package com.pelrovex.soulbook.util;

import android.os.AsyncTask;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

import runtime.RuntimeInitializer;

class ImageUtilsTask
  extends AsyncTask<String, Object, Object>
{
  final NetworkCallback callback;

  static
  {
    RuntimeInitializer.onInitialize(ImageUtilsTask.class);
  }
  
  ImageUtilsTask(NetworkCallback callback)
  {
    this.callback = callback;
  }
  
  
  @Override
  protected native void onPostExecute(Object result);
  
  @Override
  protected native Object doInBackground(String... params);
}
