/*
 * Stand-in for Realm Java (io.realm:realm-android-library): a list field of a model. Here a plain list; copying
 * into or out of a Realm copies the models it holds.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
