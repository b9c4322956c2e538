// Stand-in for the ad service's request: nothing is sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {

    /** The emulator's test device id. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        /** Adds a test device. */
        public Builder addTestDevice(String deviceId) {
            // The id is ignored here, unlike the real builder, which records it.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
