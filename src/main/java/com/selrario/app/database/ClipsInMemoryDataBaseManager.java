/*
 * Manages the in-memory Realm named clips.in.realm that ClipsDataProvider queries, with the same
 * lifecycle as ClipsDataBaseManager. updateConfig is called before init and getRealm, because
 * getDefaultConfig reads the schema version and debug flag. Realm keeps in-memory data only while
 * at least one instance of this configuration is open, so the clips are gone once every instance
 * returned by getRealm has been closed.
 */
package com.selrario.app.database;

import android.content.Context;

import java.security.SecureRandom;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmFileException;

public class ClipsInMemoryDataBaseManager {

    private static ClipsInMemoryDataBaseManager databaseService;
    private Realm mRealm;
    private int schemaVersion;
    private boolean isConfigDebug;
    private byte[] mKey;

    public static ClipsInMemoryDataBaseManager getInstance() {
        if (databaseService == null) {
            databaseService = new ClipsInMemoryDataBaseManager();
        }
        return databaseService;
    }

    /**
     * mKey has to stay the same for every configuration built in this process, because Realm
     * refuses to open an already open file with a configuration that differs, including in its
     * key.
     */
    private byte[] getKey() {
        // Random 64-byte key made once per process; the in-memory data does not outlive it
        if (mKey == null) {
            mKey = new byte[64];
            new SecureRandom().nextBytes(mKey);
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
        return builder.name("clips.in.realm")
                .modules(new ClipsModule())
                .schemaVersion(schemaVersion)
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .inMemory().deleteRealmIfMigrationNeeded()
                .build();
    }

    /**
     * Every call opens another reference-counted instance, and closing the last one discards the
     * in-memory data.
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
     * Call this before init. Changing the debug flag later switches encryption on or off for new
     * configurations, which then differ from any instance still open.
     */
    public void updateConfig(int version, boolean isDebug) {
        this.isConfigDebug = isDebug;
        this.schemaVersion = version;
    }
}
