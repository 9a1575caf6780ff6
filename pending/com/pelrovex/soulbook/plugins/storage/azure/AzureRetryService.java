/*
 * Background service that walks a list of stored models, sending one network request per model,
 * and once the list is used up calls c() and saves the models through SharedPreferenceUtil.
 * uploadNext drives the walk using currentIndex and the running and finished flags.
 * onHandleIntent, a, b and c are native methods resolved from the squid library loaded in the
 * static block.
 */
package com.pelrovex.soulbook.plugins.storage.azure;

import lookup.ValueLookup;

import android.app.IntentService;
import android.content.Intent;

import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.plugins.network.ServiceManager;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AzureRetryService extends IntentService {
    static {
        System.loadLibrary("squid");
    }
    public AzureRetryService(){
        super(null);
    }

    native static void a(AzureRetryService azureRetryService);

    public native void b(AzureModel azureModel);private  native void c();

    @Override
    protected native void onHandleIntent(Intent intent);

    /**
     * Requests are made only while running is true and finished is false; once either flag blocks,
     * the call persists the models instead, so clearing running also ends the walk at the next
     * call.
     */
    private void uploadNext() {
      if(running && !finished) {
          HashMap<String, Object> params = new HashMap<>();
          // The index advances before it is read: with three models and currentIndex 2 it becomes
          // 3, which is out of range and sends control into the finishing branch.
          currentIndex++;
          if (currentIndex >= models.size()) {
              // No models left: take the finishing branch
              finished = true;
              uploadNext();
              // Returning here stops models.get from running with an index equal to the list size,
              // which would throw.
              return;
          }
          AzureModel model = models.get(currentIndex);
          String token = model.b();
          // The parameter key comes from ValueLookup, and its value is the string returned by the
          // model's b().
          params.put(ValueLookup.get("499"), token);
          // The response is typed as String, and the anonymous callback's c, d and e hooks are
          // native.
          ServiceManager.getInstance().request(ValueLookup.get("500"), params, String.class, new NetworkCallback() {
              static {
                  System.loadLibrary("squid");
              }

              @Override
              public native void c(Object response);

              @Override
              public native void d(Object response);

              @Override
              public native void e(Object response);
          });

      }else{
          c();
         SharedPreferenceUtil.getInstance().saveAzureModels(models);
      }
    }

    /**
     * Models are read in index order by uploadNext and saved as a whole when the walk ends.
     */
    ArrayList<AzureModel> models = new ArrayList<>();
    ArrayList<Integer> retryIds = new ArrayList<>();
    int currentIndex = 0;
    boolean running = true;
    boolean finished = false;
}
