/*
 * Serializable order record that nests the ordered goods (GoodsInfoBean), a contact block
 * (ContactBean), a QR-code picture (ExchangeQRCodeBean) and a list of VoucherInfoBean. Every
 * accessor stores or returns the reference as given, so nested objects and the voucher list are
 * shared with the caller, not copied. goodsNum, totalCost and totalPrice are strings.
 * isShowContact, order_type and orderStatus are ints that read 0 when unset.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoldMallOrderDetailsBean implements Serializable {
    private GoodsInfoBean goodsInfo;
    private String orderNumber;
    /**
     * An int flag rather than a boolean. The class gives its values no meaning and does not keep
     * it in step with whether contact is null.
     */
    private int isShowContact;
    private ContactBean contact;
    /**
     * Two time windows, the pickup window and start_time/end_time, kept as unparsed strings. No
     * check ensures that a start comes before its end.
     */
    private String pick_up_start_time;
    private String pick_up_end_time;
    private String start_time;
    private String end_time;
    private int order_type;
    /**
     * orderStatus and orderStatusText are set independently, so nothing keeps the text matching
     * the numeric status.
     */
    private int orderStatus;
    private String orderStatusText;
    private String expressTitle;
    private String expressNumber;
    private String goodsNum;
    /**
     * Money amounts are held as strings. Any sum or comparison needs the reader to parse them, and
     * an empty or non-numeric value is stored unchanged.
     */
    private String totalCost;
    private String totalPrice;
    private ExchangeQRCodeBean exchangeQRCode;
    /**
     * getVoucherInfo returns this ArrayList itself, which stays null until setVoucherInfo is
     * called.
     */
    private ArrayList<VoucherInfoBean> voucherInfo;

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getIsShowContact() {
        return isShowContact;
    }

    public void setIsShowContact(int isShowContact) {
        this.isShowContact = isShowContact;
    }

    public ContactBean getContact() {
        return contact;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public String getPick_up_start_time() {
        return pick_up_start_time;
    }

    public void setPick_up_start_time(String pick_up_start_time) {
        this.pick_up_start_time = pick_up_start_time;
    }

    public String getPick_up_end_time() {
        return pick_up_end_time;
    }

    public void setPick_up_end_time(String pick_up_end_time) {
        this.pick_up_end_time = pick_up_end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public void setOrderStatusText(String orderStatusText) {
        this.orderStatusText = orderStatusText;
    }

    public String getExpressTitle() {
        return expressTitle;
    }

    public void setExpressTitle(String expressTitle) {
        this.expressTitle = expressTitle;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ExchangeQRCodeBean getExchangeQRCode() {
        return exchangeQRCode;
    }

    public void setExchangeQRCode(ExchangeQRCodeBean exchangeQRCode) {
        this.exchangeQRCode = exchangeQRCode;
    }

    public ArrayList<VoucherInfoBean> getVoucherInfo() {
        return voucherInfo;
    }

    public void setVoucherInfo(ArrayList<VoucherInfoBean> voucherInfo) {
        this.voucherInfo = voucherInfo;
    }

    /**
     * A static nested class, so it can be created without an order instance. Its field is
     * contactNumber in camelCase, unlike contact_number in GoldMallAddressBean.
     */
    public static class ContactBean implements Serializable {
        private String receiver;
        private String contactNumber;
        private String address;

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
