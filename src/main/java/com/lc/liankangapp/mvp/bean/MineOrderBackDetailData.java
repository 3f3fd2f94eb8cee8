/*
 * Carries one refund or after-sale record for an ordered item as a BaseResponse subtype, so it
 * also holds whatever that base class declares. The outer object holds a single InfoBean and a
 * loose isHx string. The nested bean is a flat set of private fields with matching getters and
 * setters and no logic, so each value comes back exactly as it was last set. Nothing validates the
 * fields or ties them together, and the only ordering need is that info must be set before it is
 * read through it.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class MineOrderBackDetailData extends BaseResponse {

    /**
     * Public field with no getter or setter, read and written directly; it stays null until
     * something assigns it, so any comparison on it must allow for null.
     */
    public String isHx;
    /**
     * Null until setInfo is called; getInfo returns that same reference, so changes made through
     * it show up in this object.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be created without an outer MineOrderBackDetailData instance;
     * primitive fields start at 0 or 0.0 and reference fields at null until set.
     */
    public static class InfoBean {

        private int id;
        /**
         * Object-typed fields like this one accept any value; a reader must check the runtime type
         * with instanceof before casting, or a mismatched cast throws ClassCastException.
         */
        private Object orderId;
        /**
         * Held as a plain int code; an unset record reads 0, which cannot be told apart from a
         * status actually set to 0.
         */
        private int refundStatus;
        private String refundNo;
        private String refundReason;
        private Object refundUserId;
        private int refundType;
        /**
         * The only amount held as a primitive double; goodsPrice and actualCost below are Object,
         * so comparing them with this value needs a type check and a conversion first. Being a
         * double, sums carry binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004, so
         * format before display.
         */
        private double refundPrice;
        private Object goodsPrice;
        private Object actualCost;
        private Object outRequestNo;
        private Object refundDate;
        private Object refundImgIds;
        private String description;
        private String createTime;
        private Object refundUserAccount;
        private Object acceptTime;
        private Object successTime;
        private Object orderGoodsId;
        /**
         * Int code like refundStatus and refundType; it reads 0 when never set.
         */
        private int afterSaleType;
        private Object refundInfo;
        private String goodsStandardName;
        private String goodsName;
        /**
         * Defaults to 0, and the setter takes any int, negative included, since no range is
         * checked.
         */
        private int buyCount;
        private Object salerMessage;
        private String coverImg;
        /**
         * Declared last, yet its getter and setter, together with those of coverImg, come first
         * among the accessors; declaration order has no effect on behaviour.
         */
        private String refundTime;

        public String getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getOrderId() {
            return orderId;
        }

        public void setOrderId(Object orderId) {
            this.orderId = orderId;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRefundNo() {
            return refundNo;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public Object getRefundUserId() {
            return refundUserId;
        }

        public void setRefundUserId(Object refundUserId) {
            this.refundUserId = refundUserId;
        }

        public int getRefundType() {
            return refundType;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public double getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(double refundPrice) {
            this.refundPrice = refundPrice;
        }

        public Object getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(Object goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public Object getActualCost() {
            return actualCost;
        }

        public void setActualCost(Object actualCost) {
            this.actualCost = actualCost;
        }

        public Object getOutRequestNo() {
            return outRequestNo;
        }

        public void setOutRequestNo(Object outRequestNo) {
            this.outRequestNo = outRequestNo;
        }

        public Object getRefundDate() {
            return refundDate;
        }

        public void setRefundDate(Object refundDate) {
            this.refundDate = refundDate;
        }

        public Object getRefundImgIds() {
            return refundImgIds;
        }

        public void setRefundImgIds(Object refundImgIds) {
            this.refundImgIds = refundImgIds;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getRefundUserAccount() {
            return refundUserAccount;
        }

        public void setRefundUserAccount(Object refundUserAccount) {
            this.refundUserAccount = refundUserAccount;
        }

        public Object getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(Object acceptTime) {
            this.acceptTime = acceptTime;
        }

        public Object getSuccessTime() {
            return successTime;
        }

        public void setSuccessTime(Object successTime) {
            this.successTime = successTime;
        }

        public Object getOrderGoodsId() {
            return orderGoodsId;
        }

        public void setOrderGoodsId(Object orderGoodsId) {
            this.orderGoodsId = orderGoodsId;
        }

        public int getAfterSaleType() {
            return afterSaleType;
        }

        public void setAfterSaleType(int afterSaleType) {
            this.afterSaleType = afterSaleType;
        }

        public Object getRefundInfo() {
            return refundInfo;
        }

        public void setRefundInfo(Object refundInfo) {
            this.refundInfo = refundInfo;
        }

        public String getGoodsStandardName() {
            return goodsStandardName;
        }

        public void setGoodsStandardName(String goodsStandardName) {
            this.goodsStandardName = goodsStandardName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public Object getSalerMessage() {
            return salerMessage;
        }

        public void setSalerMessage(Object salerMessage) {
            this.salerMessage = salerMessage;
        }
    }
}
