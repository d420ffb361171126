// Stand-in for the AppAdhoc A/B testing SDK: tracker configuration.
package com.adhoc.config;

import android.content.Context;

public class AdhocConfig {
    public static class Builder {
        public Builder context(Context context) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder clientId(String clientId) {
            return this;
        }

        /**
         * Every setting is dropped; the SDK keeps them.
         */
        public AdhocConfig build() {
            return new AdhocConfig();
        }
    }
}
