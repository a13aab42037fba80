/*
 * Reply listing withdrawal accounts. The nested RecordsBean is a separate type from
 * bean.RecordsBean despite the shared name. Both levels are Serializable, so a chosen account can
 * travel in an Intent.
 */
package com.melverex.deliverybusiness.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提现账户列表（bank/list）
 */
public class BankCard implements Serializable {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * 一个提现账户：bankName 为 "支付宝"、"微信" 或银行名
     */
    public static class RecordsBean implements Serializable {

        /**
         * Only bankName and accountNumber have setters; the id and holder name can only come from
         * the parsed reply.
         */
        private int id;
        private String name; // 户名
        private String bankName;
        private String accountNumber; // 账号

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }
    }
}
