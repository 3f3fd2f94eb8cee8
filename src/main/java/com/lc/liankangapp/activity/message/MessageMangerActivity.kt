/*
 * Message centre screen with a back button, a title and two rows that each open
 * MessageListActivity; it makes no requests.
 */
package com.lc.liankangapp.activity.message

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.lc.liankangapp.R

/**
 * @describe 消息中心
 * One entry per message type. Each opens MessageListActivity with the int "type" extra that its
 * tabs use: 0 交易通知, 1 通知. Rows there open MessageDetailActivity.
 */
class MessageMangerActivity : BaseRxActivity<BaseRxPresenter<*>>() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_message_manger
    }

    override fun bindPresenter(): BaseRxPresenter<*>? {
        // Returning null leaves mPresenter null for this screen.
        return null
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.message_center)

        findViewById<RelativeLayout>(R.id.rl_trade_msg).setOnClickListener {
            // mContext is this activity, set in BaseRxActivity.onCreate before onInit runs.
            startActivity(Intent(mContext, MessageListActivity::class.java).putExtra("type", 0))
        }
        findViewById<RelativeLayout>(R.id.rl_notice_msg).setOnClickListener {
            startActivity(Intent(mContext, MessageListActivity::class.java).putExtra("type", 1))
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Configured after super has created mImmersionBar and applied by init(); BaseRxActivity
        // calls this before onInit.
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white)
            .fitsSystemWindows(true).init()
    }
}
