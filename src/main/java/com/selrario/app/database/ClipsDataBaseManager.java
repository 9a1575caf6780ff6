/*
 * Opens the app's persistent, on-disk Realm database through one shared instance of this manager.
 * updateConfig stores the schema version and debug flag that getDefaultConfig reads, so it is
 * called before init and getRealm. init then starts Realm and installs that configuration as the
 * default. Outside debug mode the file is encrypted with a key kept in the app's private
 * preferences.
 */
package com.selrario.app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmFileException;

public class ClipsDataBaseManager {

    private static ClipsDataBaseManager databaseService;
    private Realm mRealm;
    private int schemaVersion;
    private boolean isConfigDebug;
    private byte[] mKey;

    public static ClipsDataBaseManager getInstance() {
        if (databaseService == null) {
            databaseService = new ClipsDataBaseManager();
        }
        return databaseService;
    }

    /**
     * Synchronized so that two threads which both find mKey null cannot each create and store a
     * different key.
     */
    private synchronized byte[] getKey() {
        // Random 64-byte key made once per install and kept in the app's private preferences
        if (mKey == null) {
            // Realm.getApplicationContext() is set only by Realm.init, so the key cannot be read
            // before init has run.
            SharedPreferences prefs = Realm.getApplicationContext().getSharedPreferences("clips_realm", Context.MODE_PRIVATE);
            String stored = prefs.getString("key", null);
            if (stored != null) {
                mKey = Base64.decode(stored, Base64.NO_WRAP);
            } else {
                mKey = new byte[64];
                new SecureRandom().nextBytes(mKey);
                // commit() writes synchronously, so the key is on disk before any file encrypted
                // with it is created.
                prefs.edit().putString("key", Base64.encodeToString(mKey, Base64.NO_WRAP)).commit();
            }
        }
        return mKey;
    }

    private void updateRealmDataBase(Context context) {
        Realm.deleteRealm(getDefaultConfig());
        init(context);
    }

    public void deleteAll() {
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
    }

    public RealmConfiguration getDefaultConfig() {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        if (!isConfigDebug) {
            builder = builder.encryptionKey(getKey());
        }
        // A schema version change that would need a migration deletes the file and its data
        // instead of migrating it.
        return builder.name("clips.realm")
                .modules(new ClipsModule())
                .schemaVersion(schemaVersion)
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    /**
     * Every call opens a Realm instance that Realm counts per thread, and each one is to be closed
     * by whoever uses it.
     */
    public Realm getRealm() {
        mRealm = Realm.getInstance(getDefaultConfig());
        return mRealm;
    }

    public void init(Context context) {
        try {
            Realm.init(context);
            Realm.setDefaultConfiguration(getDefaultConfig());
        } catch (RealmFileException e) {
            // Database file could not be opened: delete it and initialise again
            updateRealmDataBase(context);

        }
    }

    /**
     * Affects only configurations built afterwards; a default configuration set by an earlier init
     * keeps the old values.
     */
    public void updateConfig(int version, boolean isDebug) {
        this.isConfigDebug = isDebug;
        this.schemaVersion = version;
    }
}
