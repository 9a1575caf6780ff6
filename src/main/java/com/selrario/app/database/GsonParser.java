/*
 * Builds Gson instances for turning Realm model objects to and from JSON. getInstance lazily
 * creates one shared GsonParser, and each call to getGSON or getGsonBuilder builds a fresh Gson.
 * getGSON hides the fields declared on RealmObject itself and reads a JSON array of integers into
 * a RealmList of LanguageId. getGsonBuilder writes any ClipsData, or subclass, as a plain JSON
 * string.
 */
package com.selrario.app.database;

import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.LanguageId;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;

public class GsonParser
{
    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    static GsonParser gsonParser;
    private Gson gson;

    public static GsonParser getInstance()
    {
        if (gsonParser == null)
        {
            gsonParser = new GsonParser();
        }
        return gsonParser;
    }

    /**
     * Writes a value as the JSON string of its toString, and JSON null for a null value.
     */
    class MyTypeAdapter<T> extends TypeAdapter<T>
    {
        @Override
        public T read(JsonReader reader) throws IOException
        {
            return null;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException
        {
            if (value == null)
            {
                out.nullValue();
                return;
            }
            out.value(value.toString());
        }
    }

    /**
     * The exclusion test compares the declaring class for equality, so only fields declared
     * directly on RealmObject are skipped, while fields that a model subclass declares are still
     * serialized.
     */
    public Gson getGSON()
    {
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy()
                {
                    public boolean shouldSkipClass(Class<?> clazz)
                    {
                        return false;
                    }

                    public boolean shouldSkipField(FieldAttributes field)
                    {
                        return (field.getDeclaringClass().equals(RealmObject.class));
                    }
                })
                .registerTypeAdapter(new TypeToken<RealmList<LanguageId>>()
                {
                }.getType(), new TypeAdapter<RealmList<LanguageId>>()
                {
                    @Override
                    public void write(JsonWriter out, RealmList<LanguageId> value) throws IOException
                    {
                    }

                    @Override
                    public RealmList<LanguageId> read(JsonReader in) throws IOException
                    {
                        RealmList<LanguageId> realmList = new RealmList<>();
                        in.beginArray();
                        while (in.hasNext())
                        {
                            // Each array element must be an integer, since nextInt throws
                            // otherwise; for example [1, 3] yields two LanguageId entries built
                            // from 1 and 3.
                            realmList.add(new LanguageId(in.nextInt()));
                        }
                        in.endArray();
                        return realmList;
                    }
                })
                .create();
    }

    /**
     * registerTypeHierarchyAdapter, not registerTypeAdapter, so subclasses of ClipsData go through
     * MyTypeAdapter as well.
     */
    public Gson getGsonBuilder()
    {
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(ClipsData.class, new MyTypeAdapter())
                .create();
    }
}
