/*
 * Carries one category name in ten languages as plain string fields with getters and setters and
 * no other logic. The one-argument constructor sets only English. The ten-argument constructor
 * sets all ten at once in a fixed order.
 */
package com.pelrovex.soulbook.categories.model;

public class CategoryNames {

    /**
     * Every field starts null until it is set, so callers reading any language must handle a
     * missing name.
     */
    private String categoryNameEnglish;
    private String categoryNameHindi;
    private String categoryNameSpanish;
    private String categoryNameTamil;
    private String categoryNameKannada;
    private String categoryNameTelugu;
    private String categoryNameBengali;
    private String categoryNameMarathi;
    private String categoryNameGujarati;
    private String categoryNameMalayalam;

    /**
     * Leaves all ten names null, for callers or libraries that fill the fields through the setters
     * afterwards.
     */
    public CategoryNames() {
    }

    /**
     * Use this when only the English label is known; every other getter then returns null until
     * its setter is called.
     */
    public CategoryNames(String categoryNameEnglish) {
        this.categoryNameEnglish = categoryNameEnglish;
    }

    /**
     * All ten parameters are Strings, so swapping two languages still compiles. Keep to the order
     * English, Hindi, Spanish, Tamil, Kannada, Telugu, Bengali, Marathi, Gujarati, Malayalam.
     */
    public CategoryNames(String categoryNameEnglish, String categoryNameHindi, String categoryNameSpanish, String categoryNameTamil, String categoryNameKannada, String categoryNameTelugu, String categoryNameBengali, String categoryNameMarathi, String categoryNameGujarati, String categoryNameMalayalam) {
        this.categoryNameEnglish = categoryNameEnglish;
        this.categoryNameHindi = categoryNameHindi;
        this.categoryNameSpanish = categoryNameSpanish;
        this.categoryNameTamil = categoryNameTamil;
        this.categoryNameKannada = categoryNameKannada;
        this.categoryNameTelugu = categoryNameTelugu;
        this.categoryNameBengali = categoryNameBengali;
        this.categoryNameMarathi = categoryNameMarathi;
        this.categoryNameGujarati = categoryNameGujarati;
        this.categoryNameMalayalam = categoryNameMalayalam;
    }

    /**
     * The getters and setters below only read or overwrite one language field each. None of them
     * falls back to English when its own name is null, and none checks its input, so an empty or
     * null string is stored as given.
     */
    public String getCategoryNameBengali() {
        return categoryNameBengali;
    }

    public String getCategoryNameEnglish() {
        return categoryNameEnglish;
    }

    public String getCategoryNameGujarati() {
        return categoryNameGujarati;
    }

    public String getCategoryNameHindi() {
        return categoryNameHindi;
    }

    public String getCategoryNameKannada() {
        return categoryNameKannada;
    }

    public String getCategoryNameMalayalam() {
        return categoryNameMalayalam;
    }

    public String getCategoryNameMarathi() {
        return categoryNameMarathi;
    }

    public String getCategoryNameSpanish() {
        return categoryNameSpanish;
    }

    public String getCategoryNameTamil() {
        return categoryNameTamil;
    }

    public String getCategoryNameTelugu() {
        return categoryNameTelugu;
    }

    public void setCategoryNameBengali(String categoryNameBengali) {
        this.categoryNameBengali = categoryNameBengali;
    }

    public void setCategoryNameEnglish(String categoryNameEnglish) {
        this.categoryNameEnglish = categoryNameEnglish;
    }

    public void setCategoryNameGujarati(String categoryNameGujarati) {
        this.categoryNameGujarati = categoryNameGujarati;
    }

    public void setCategoryNameHindi(String categoryNameHindi) {
        this.categoryNameHindi = categoryNameHindi;
    }

    public void setCategoryNameKannada(String categoryNameKannada) {
        this.categoryNameKannada = categoryNameKannada;
    }

    public void setCategoryNameMalayalam(String categoryNameMalayalam) {
        this.categoryNameMalayalam = categoryNameMalayalam;
    }

    public void setCategoryNameMarathi(String categoryNameMarathi) {
        this.categoryNameMarathi = categoryNameMarathi;
    }

    public void setCategoryNameSpanish(String categoryNameSpanish) {
        this.categoryNameSpanish = categoryNameSpanish;
    }

    public void setCategoryNameTamil(String categoryNameTamil) {
        this.categoryNameTamil = categoryNameTamil;
    }

    public void setCategoryNameTelugu(String categoryNameTelugu) {
        this.categoryNameTelugu = categoryNameTelugu;
    }
}
