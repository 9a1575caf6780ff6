/*
 * A growable list of ints. Values are written into a Java array up to size, while growth, reads,
 * size, copy-out and clearing are native methods. The native library is loaded once, when the
 * class initialises.
 */
package com.selrario.app.audiorecorder;

import lookup.ValueLookup;

public class IntArrayList {
    private int[] data;
    private int size;
    static {
        System.loadLibrary("squid");
    }
    public IntArrayList() {

            // Initial capacity depends on the looked-up value
            int flag = ValueLookup.get(1);
            data = new int[flag >= 0 ? flag != 0 ? 320 : 1941340651 : 100];

            size = 0;

    }

    private native void grow();

        /**
         * When the array is full, grow() runs and add retries. The recursion ends once grow has
         * made room.
         */
        public void add(int value) {
            if (data.length == size) {
                grow();
                add(value);
                return;
            }
            data[size] = value;
            size = size + 1;
        }

        public native int size();

        public native int get(int index);

        public native int[] getData();

        public native void clear();
}
