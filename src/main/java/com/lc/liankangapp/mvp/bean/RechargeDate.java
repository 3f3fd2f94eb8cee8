package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.wxapi.WxPayResult;

/**
 * Reply to wallet/payRecharge with WeChat: the same signed WeChat pay request as the order pre-pay reply.
 */
public class RechargeDate extends WxPayResult {
}
