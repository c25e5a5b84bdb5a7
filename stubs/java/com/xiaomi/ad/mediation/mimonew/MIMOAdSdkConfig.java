// Stand-in for the Xiaomi ad mediation SDK's init settings and their builder
// (com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig).
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    private final boolean isDebug;

    private MIMOAdSdkConfig(Builder builder) {
        isDebug = builder.isDebug;
    }

    boolean isDebug() {
        return isDebug;
    }

    public static class Builder {

        private boolean isDebug;

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(this);
        }
    }
}
