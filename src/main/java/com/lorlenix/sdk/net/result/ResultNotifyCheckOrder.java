/*
 * An order-check answer holder with a read-only status string.
 */
package com.lorlenix.sdk.net.result;

public class ResultNotifyCheckOrder {
    public static class ResultNotifyCheckOrderBody {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
