/*
 * Adds no members to BaseResponse, so an instance holds only what the base class declares.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class NullDate extends BaseResponse {
}
