/*
 * Models the full view of one order: a delivery AddressBean, the OrderBean with number, status,
 * money, shipping and times, a list of OrderGoodsBean lines, and the isHx flag. The nested types
 * are independent mutable beans; nothing links an order line to its order or computes totals, so
 * any sums come from the caller. Unset objects are null and unset ints are 0.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to order/getOrderInfo: one order with its address and goods.
 */
public class MineOrderDetailData extends BaseResponse {

    /**
     * Null when the reply has no address, so readers of name or mobile must guard against it.
     */
    private AddressBean address;
    private OrderBean order;
    /**
     * One entry per goods line in the order; may be null or empty, with no ordering enforced here.
     */
    private List<OrderGoodsBean> orderGoods;
    /**
     * "1" shows the customer-service entry.
     */
    public String isHx;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<OrderGoodsBean> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public static class AddressBean {

        /**
         * The recipient and the four place fields are kept apart; nothing here joins them, so any
         * display string is built by the caller.
         */
        private String name;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class OrderBean {

        /**
         * Numeric order id, distinct from the textual orderNo below; 0 when unset.
         */
        private int id;
        private String orderNo;
        /**
         * 0 unpaid, 1 paid, 2 shipped, 3 and 6 finished.
         */
        private int orderStatus;
        /**
         * orderPrice and actualCost are separate Strings; nothing here derives the paid amount
         * from the listed price, so both come straight from the reply.
         */
        private String orderPrice;
        private String actualCost;
        private String buyerMessage;
        /**
         * Courier tracking number as text; null when the reply omits it.
         */
        private String courierNumber;
        /**
         * Times are kept as the reply's text, unparsed, so comparing or formatting them needs
         * conversion first.
         */
        private String createTime;
        private String closeTime;
        /**
         * 1, 2 or 3 for the three ways of paying.
         */
        private int payType;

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

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getActualCost() {
            return actualCost;
        }

        public void setActualCost(String actualCost) {
            this.actualCost = actualCost;
        }

        public String getBuyerMessage() {
            return buyerMessage;
        }

        public void setBuyerMessage(String buyerMessage) {
            this.buyerMessage = buyerMessage;
        }

        public String getCourierNumber() {
            return courierNumber;
        }

        public void setCourierNumber(String courierNumber) {
            this.courierNumber = courierNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }
    }

    /**
     * One goods line within the order, carrying its own refundStatus, so two lines of one order
     * can be in different refund states.
     */
    public static class OrderGoodsBean {

        /**
         * Identifies the order line, not the goods itself; the lines in MineOrderListData carry
         * goodsId instead.
         */
        private int orderGoodsId;
        private String goodsName;
        private String goodsStandardNames;
        private String coverImg;
        /**
         * A double here, while the list and refund beans keep goodsPrice as a String; a double can
         * show binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double goodsPrice;
        /**
         * Quantity of this line; 0 when unset.
         */
        private int goodsNum;
        /**
         * 0 none, 1 applied, 2 refunded, 3 failed, 4 refunding.
         */
        private int refundStatus;

        public int getOrderGoodsId() {
            return orderGoodsId;
        }

        public void setOrderGoodsId(int orderGoodsId) {
            this.orderGoodsId = orderGoodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsStandardNames() {
            return goodsStandardNames;
        }

        public void setGoodsStandardNames(String goodsStandardNames) {
            this.goodsStandardNames = goodsStandardNames;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }
    }
}
