/*
 * Wraps a WalletBean with the point total and the daily sign-in state; plain accessors with no
 * logic, so the ranges stated for the sign-in fields are not enforced here.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to wallet/getMyIntegration: points and the sign-in state.
 */
public class MineScoreDate extends BaseResponse {

    private WalletBean wallet;

    public WalletBean getWallet() {
        return wallet;
    }

    public void setWallet(WalletBean wallet) {
        this.wallet = wallet;
    }

    public static class WalletBean {

        private int integration;
        /**
         * Text form of the points sent alongside the int; nothing here keeps the two in step.
         */
        private String integrationStr;
        /**
         * 0 means not signed in today.
         */
        private int isSing;
        /**
         * Days signed in a row, 0 to 7.
         */
        private int data;

        public int getIntegration() {
            return integration;
        }

        public void setIntegration(int integration) {
            this.integration = integration;
        }

        public String getIntegrationStr() {
            return integrationStr;
        }

        public void setIntegrationStr(String integrationStr) {
            this.integrationStr = integrationStr;
        }

        public int getIsSing() {
            return isSing;
        }

        public void setIsSing(int isSing) {
            this.isSing = isSing;
        }

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }
    }
}
