/*
 * Declares a profile lookup contract with its callback and data holder, plus two native static
 * methods; the static block hands this class to a runtime initializer when the class loads.
 */
package com.pritelor.android.app.utils;

import runtime.RuntimeInitializer;

public class ProfileSummaryUpdator {

    private static Updator updator;

    static {
        // Runtime setup for the native methods below
        RuntimeInitializer.onInitialize(ProfileSummaryUpdator.class);
    }

    public interface CallBack {
        void onProfileReceived(final Profile profile);
    }

    public static class Profile {
        public String name;
        public String id;
        public long timestamp;
    }

    /**
     * Lookups come in two forms: fetchProfile reports its result later through CallBack, and
     * getProfile returns it directly; both take a call id along with the profile id.
     */
    public interface Updator {
        boolean isContactSynced();

        void fetchProfile(final String profileId, final String callId, final CallBack callBack);

        Profile getProfile(final String profileId, final String callId);
    }

    public static native Updator a();

    public static native void b(Updator updator);
}
