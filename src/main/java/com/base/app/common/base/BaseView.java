package com.base.app.common.base;

/**
 * MVP 视图的标记接口，具体方法由各页面的 View 接口声明。
 */
public interface BaseView {
}
