/*
 * Wraps one nullable language code read from "language" as a Realm object without a primary key,
 * with equals and hashCode built on that value.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_dorvavio_model_LanguageResponseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LanguageResponse extends RealmObject implements com_dorvavio_model_LanguageResponseRealmProxyInterface {

    @SerializedName("language")
    private Integer language;

    public LanguageResponse() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The context is injected first, and then the setter clears language to null, so a proxy
        // receives the reset.
        setLanguage(null);
    }

    public Integer getLanguage() {
        return realmGet$language();
    }

    public void setLanguage(Integer language) {
        realmSet$language(language);
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LanguageResponse languageResponse = (LanguageResponse) o;
        // Both sides are read through realmGet$language, so a proxy's accessor values are
        // compared. Two null codes count as equal.
        return (this.realmGet$language() == null ? languageResponse.realmGet$language() == null : realmGet$language().equals(languageResponse.realmGet$language()));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // For example, language 2 gives 17 * 31 + 2 = 529, and a null language contributes 0,
        // giving 527.
        result = 31 * result + (this.realmGet$language() == null ? 0 : this.realmGet$language().hashCode());
        return result;
    }

    public Integer realmGet$language() {
        return this.language;
    }

    public void realmSet$language(Integer num) {
        this.language = num;
    }
}
