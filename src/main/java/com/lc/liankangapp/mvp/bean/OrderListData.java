package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to indent/getIndentList. Only code and msg are read.
 */
public class OrderListData extends BaseResponse {

}
