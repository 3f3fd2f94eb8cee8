/*
 * Wraps a single WalletBean holding the balance as text and the points as an int; every member is
 * a plain accessor with no conversion or validation.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to wallet/getMyWallet.
 */
public class MineMOneyDate extends BaseResponse {

    private WalletBean wallet;

    public WalletBean getWallet() {
        return wallet;
    }

    public void setWallet(WalletBean wallet) {
        this.wallet = wallet;
    }

    public static class WalletBean {

        /**
         * Kept as a String, so any arithmetic needs parsing first; null when unset.
         */
        private String balance;
        private int integration;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getIntegration() {
            return integration;
        }

        public void setIntegration(int integration) {
            this.integration = integration;
        }
    }
}
