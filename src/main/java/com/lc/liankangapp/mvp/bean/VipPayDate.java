/*
 * Wraps a single order record as a BaseResponse subtype. The outer class only holds an OrderBean,
 * and the nested bean is a flat set of private fields with plain getters and setters and no logic
 * or validation. Amounts, timestamps and identifiers use mixed types, some primitive, some String
 * and many plain Object, so a reader must know each field's declared type before converting it.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class VipPayDate extends BaseResponse {

    /**
     * Null until setOrder runs; getOrder returns that same reference, so changes made through it
     * show up here.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Static nested class that can be created without an outer VipPayDate; ints default to 0,
     * actualCost to 0.0 and references to null.
     */
    public static class OrderBean {

        private int id;
        private String orderNo;
        private int orderStatus;
        private int buyerUserId;
        /**
         * The order total is a String while actualCost is a double, so comparing them needs
         * parsing: Double.parseDouble("9.90") gives 9.9, and a null or non-numeric string throws
         * NumberFormatException.
         */
        private String orderPrice;
        private String createTime;
        /**
         * Object fields such as payTime, payType, postage and refundStatus take any value; check
         * the runtime type with instanceof before casting, or a mismatched cast throws
         * ClassCastException.
         */
        private Object payTime;
        private Object courierNumber;
        private Object receiveAddressId;
        private Object endTime;
        private Object payType;
        private Object postage;
        private Object deliveryTime;
        private Object commentId;
        private Object refundStatus;
        /**
         * Being a double, this amount carries binary rounding, so 0.1 + 0.2 gives
         * 0.30000000000000004; round or format it before display or comparison.
         */
        private double actualCost;
        private Object outTradeNo;
        private Object buyerMessage;
        /**
         * Plain int flag defaulting to 0; no range is checked, so any int can be set.
         */
        private int isDelete;
        private Object refundId;
        /**
         * Object here, whereas the refund detail record in MineOrderBackDetailData keeps
         * afterSaleType as an int, so values moved between the two need a type check and a
         * conversion.
         */
        private Object afterSaleType;
        private Object remindStatus;
        private Object companyId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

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

        public Object getReceiveAddressId() {
            return receiveAddressId;
        }

        public void setReceiveAddressId(Object receiveAddressId) {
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

        public Object getPostage() {
            return postage;
        }

        public void setPostage(Object postage) {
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

        public Object getBuyerMessage() {
            return buyerMessage;
        }

        public void setBuyerMessage(Object buyerMessage) {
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
