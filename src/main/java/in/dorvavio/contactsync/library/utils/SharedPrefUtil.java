/*
 * Stores the contact-sync last-updated time as a long under one fixed key, in a SharedPreferences
 * object that callers supply through setPreferences. getInstance lazily creates a shared instance,
 * but the preferences reference is static, so every instance reads and writes the same store.
 * Until preferences are set, reads return 0 and writes are dropped.
 */
package in.dorvavio.contactsync.library.utils;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SharedPrefUtil {
    private static SharedPrefUtil instance;

    public SharedPrefUtil() {
    }

    public static SharedPrefUtil getInstance() {
        if (instance == null) {
            instance = new SharedPrefUtil();
        }
        return instance;
    }
    //simple date format
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z", Locale.getDefault());
    private final String key = "last_updated_date_time_new_Contact_sync";
    private static SharedPreferences preferences;
    private Long saveCurrentTime(){
        Date currentTime = new Date();
        setLastUpdatedTime(currentTime.getTime());
        return currentTime.getTime();
    }
    public Long getLastUpdatedTime(){
        return getLong(key);
    }
    /**
     * Returns 0 both when preferences are missing and when the key was never written, so callers
     * cannot tell those cases apart.
     */
    public long getLong(String key){
        if (preferences != null){
            return preferences.getLong(key,0L);
        }
        return 0L;
    }
    public SharedPreferences getPreferences(){
        return preferences;
    }

    public void setPreferences(SharedPreferences sharedPreferences){
        preferences = sharedPreferences;
    }

    /**
     * A null timestamp is ignored and leaves the stored value as it was.
     */
    public void setLastUpdatedTime(Long timestamp){
        if (timestamp != null ){
            putLong(key,timestamp);
        }
    }
    /**
     * Saves the current wall-clock time, in milliseconds since the epoch, as the new last-updated
     * value.
     */
    public void updateTimestamp(){
        saveCurrentTime();
    }
    public void putLong(String key,long value){
        if (preferences != null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key,value);
            // apply writes in the background, but the new value is visible to getLong at once.
            editor.apply();
        }
    }
}
