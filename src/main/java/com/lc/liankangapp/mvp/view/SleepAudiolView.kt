/*
 * Callbacks that SleepAudioPresenter drives: getTypeRequest feeds onTypeSuccess, getSleepList
 * feeds onSuccess, and getMoreSleepList feeds onMoreSuccess. Request errors in all three reach
 * onFail.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.SleepAudioData
import com.lc.liankangapp.mvp.bean.SleepAudioInfoData
import com.lc.liankangapp.mvp.bean.SleepTypeData

interface SleepAudiolView : com.base.app.common.base.BaseView {
    fun onTypeSuccess(obj: SleepTypeData)
    fun onSuccess(obj : SleepAudioData)
    fun onFail(msg : String)
    fun onMoreSuccess(obj: SleepAudioInfoData)
}
