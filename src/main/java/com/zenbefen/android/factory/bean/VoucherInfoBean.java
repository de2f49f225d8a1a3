/*
 * Pairs a voucher string with an int status, stored and returned unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class VoucherInfoBean implements Serializable {
    private String voucher;
    /**
     * Defaults to 0 when never set, so an unset status and a status of 0 look the same.
     */
    private int status;

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
