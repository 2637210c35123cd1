package com.lorsaria.calculatorlocker.datalayers.model;

import com.google.gson.annotations.SerializedName;

/**
 * The ad server's account response; its privacy policy address is data.account.url_pp.
 */
public class AccountResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Account account;

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        @SerializedName("url_pp")
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
