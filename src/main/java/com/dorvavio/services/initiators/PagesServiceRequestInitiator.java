/*
 * Requests pages and page photos from PagesService, both under EXTRA_PAGE_DATA. Request 0 stores
 * the string list itself, and request 1 stores the Gson JSON text of the PagePicRequest.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.model.PagePicRequest;
import com.dorvavio.services.PagesService;
import com.dorvavio.services.RequestInitiator;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class PagesServiceRequestInitiator extends RequestInitiator {
    public PagesServiceRequestInitiator(Context context) {
        super(context, PagesService.class);
    }

    public void getPages(List<String> pageList) {
        Intent intent = createIntent(0);
        // The cast throws ClassCastException for a list implementation that is not Serializable;
        // an ArrayList passes.
        intent.putExtra(PagesService.EXTRA_PAGE_DATA, (Serializable) pageList);
        send(intent);
    }

    public void getPagePhotos(PagePicRequest pagePicRequest) {
        Intent intent = createIntent(1);
        intent.putExtra(PagesService.EXTRA_PAGE_DATA, new Gson().toJson(pagePicRequest));
        send(intent);
    }
}
