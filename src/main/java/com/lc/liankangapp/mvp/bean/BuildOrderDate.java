/*
 * Response type that extends BaseResponse and carries one OrderBean in order. OrderBean is a
 * static nested class of plain fields with getters and setters. It holds ids and status as ints,
 * orderNo and createTime as strings, prices as doubles, and many fields typed Object. A caller
 * reads getOrder() and then the bean's getters; nothing here computes or checks any value.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class BuildOrderDate extends BaseResponse {

    /**
     * Null until set, so check it before calling the bean's getters.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Static, so it can be created alone with new OrderBean() and holds no link to an outer
     * response.
     */
    public static class OrderBean {
        private int id;
        private String orderNo;
        /**
         * Plain int with no range check here; an unset value reads as 0.
         */
        private int orderStatus;
        private int buyerUserId;
        /**
         * Prices are doubles, so arithmetic on them carries binary rounding; for example, 0.1 +
         * 0.2 yields 0.30000000000000004. Round before comparing or showing totals.
         */
        private double orderPrice;
        private String createTime;
        /**
         * Declared as Object, so the getter gives no static type; callers must test with
         * instanceof before casting, and the value is null until set.
         */
        private Object payTime;
        private Object courierNumber;
        private int receiveAddressId;
        private Object endTime;
        private Object payType;
        /**
         * An int, unlike the double prices, so it cannot hold a fractional part.
         */
        private int postage;
        private Object deliveryTime;
        private Object commentId;
        private Object refundStatus;
        /**
         * A double like orderPrice; nothing here derives it from orderPrice or postage, so it
         * holds whatever was set.
         */
        private double actualCost;
        private Object outTradeNo;
        /**
         * May be null; no trimming or length check is done.
         */
        private String buyerMessage;
        /**
         * An int, not a boolean; the bean does not limit it to any set of values.
         */
        private int isDelete;
        private Object refundId;
        private Object afterSaleType;
        private Object remindStatus;
        private Object companyId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * orderNo is a String, so leading zeros or letters survive exactly as set.
         */
        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getBuyerUserId() {
            return buyerUserId;
        }

        public void setBuyerUserId(int buyerUserId) {
            this.buyerUserId = buyerUserId;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the raw Object as stored; its runtime type is whatever setPayTime or the code
         * filling the bean put there.
         */
        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public Object getCourierNumber() {
            return courierNumber;
        }

        public void setCourierNumber(Object courierNumber) {
            this.courierNumber = courierNumber;
        }

        public int getReceiveAddressId() {
            return receiveAddressId;
        }

        public void setReceiveAddressId(int receiveAddressId) {
            this.receiveAddressId = receiveAddressId;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getPayType() {
            return payType;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public int getPostage() {
            return postage;
        }

        public void setPostage(int postage) {
            this.postage = postage;
        }

        public Object getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(Object deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public Object getCommentId() {
            return commentId;
        }

        public void setCommentId(Object commentId) {
            this.commentId = commentId;
        }

        public Object getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(Object refundStatus) {
            this.refundStatus = refundStatus;
        }

        public double getActualCost() {
            return actualCost;
        }

        public void setActualCost(double actualCost) {
            this.actualCost = actualCost;
        }

        public Object getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(Object outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getBuyerMessage() {
            return buyerMessage;
        }

        public void setBuyerMessage(String buyerMessage) {
            this.buyerMessage = buyerMessage;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public Object getRefundId() {
            return refundId;
        }

        public void setRefundId(Object refundId) {
            this.refundId = refundId;
        }

        public Object getAfterSaleType() {
            return afterSaleType;
        }

        public void setAfterSaleType(Object afterSaleType) {
            this.afterSaleType = afterSaleType;
        }

        public Object getRemindStatus() {
            return remindStatus;
        }

        public void setRemindStatus(Object remindStatus) {
            this.remindStatus = remindStatus;
        }

        public Object getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Object companyId) {
            this.companyId = companyId;
        }
    }
}
