/* Stand-in for Realm Java (io.realm:realm-android-library): a Realm file that can't be opened. */
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
