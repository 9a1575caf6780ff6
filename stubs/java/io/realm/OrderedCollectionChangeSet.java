/*
 * Stand-in for Realm Java (io.realm:realm-android-library): which rows of an ordered collection a commit
 * deleted, inserted and changed.
 */
package io.realm;

public interface OrderedCollectionChangeSet {
    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
