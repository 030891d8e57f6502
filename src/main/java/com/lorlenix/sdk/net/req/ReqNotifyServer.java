/*
 * A request body holder with only a settable order id.
 */
package com.lorlenix.sdk.net.req;

public class ReqNotifyServer {
    public static class ReqNotifyServerBody {
        private String orderId;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
