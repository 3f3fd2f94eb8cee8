/*
 * Subclass of BaseResponse that adds no fields or methods of its own.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class DingyueDate extends BaseResponse {
}
