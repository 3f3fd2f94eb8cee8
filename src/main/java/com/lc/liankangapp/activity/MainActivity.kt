/*
 * Shows the activity_edit_sheet layout and sets its title view to the app name in onInit; it does
 * nothing more, and builds its presenter like the other screens.
 */
package com.lc.liankangapp.activity

import android.os.Bundle
import com.base.app.common.base.BaseRxActivity
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.presenter.BasePresenter
import kotlinx.android.synthetic.main.activity_edit_sheet.*

class MainActivity : BaseRxActivity<BasePresenter>() {

    override fun onInit(savedInstanceState: Bundle?) {
        tv_title.text = getString(R.string.app_name)
    }

    override fun bindPresenter(): BasePresenter = BasePresenter(null, this)

    override fun getLayoutResource(): Int = R.layout.activity_edit_sheet
}
