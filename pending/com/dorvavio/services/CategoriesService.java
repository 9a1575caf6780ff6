package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.UserCategoryResponse;
import com.dorvavio.providers.CategoriesRepository;

import runtime.RuntimeInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Category requests are dispatched through c. categoriesKey, addCategoriesKey and
 * deleteCategoriesKey name the extras used for category lists.
 */
public  class CategoriesService extends DorvavioApiService {

    public static String getCategoriesEvent;
    public static String createCategoriesEvent;
    public static String deleteCategoriesEvent;
    public static String createDeleteCategoriesEvent;
    public static String categoriesKey;
    public static String addCategoriesKey;
    public static String deleteCategoriesKey;

    static {
        RuntimeInitializer.onInitialize(CategoriesService.class);
        getCategoriesEvent = CategoriesService.class.getName() + ".GetCategoriesResponseEvent";
        // The string is spelled "CreateCategoriessResponseEvent". Senders and receivers only match
        // because both read this field.
        createCategoriesEvent = CategoriesService.class.getName() + ".CreateCategoriessResponseEvent";
        deleteCategoriesEvent = CategoriesService.class.getName() + ".DeleteCategoriesResponseEvent";
        createDeleteCategoriesEvent = CategoriesService.class.getName() + ".CreateDeleteCategoriesResponseEvent";
        categoriesKey = CategoriesService.class.getName() + ".Categories";
        addCategoriesKey = CategoriesService.class.getName() + ".AddCategoriesKey";
        deleteCategoriesKey = CategoriesService.class.getName() + ".DeleteCategoriesKey";
    }

    // The following methods are implemented in native code.

    private native ApiResponse j(Intent intent);

    public native ApiResponse o();

    private native ApiResponse p();

    private native List q(final CategoriesRepository categoriesRepository);

    private native void n(ArrayList categories);

    private native UserCategoryResponse k(ArrayList categories);

    private native ApiResponse l(Intent intent);

    private native ApiResponse m(Intent intent);


    @Override
    protected native ApiResponse c(int requestCode, Intent intent);

    @Override
    protected native void g();
}
