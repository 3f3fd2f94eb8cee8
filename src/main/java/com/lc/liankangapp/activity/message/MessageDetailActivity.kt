/*
 * Shows one message's title, time and content, taken from the "title", "time" and "content" extras
 * of the launching intent, under a fixed header title and a back control that closes the screen.
 * When the intent also carries a "msgID" other than -1, it asks the presenter for that message's
 * info. The onSuccess, onInfoSuccess and onFail callbacks have empty bodies, so the screen keeps
 * showing only what the extras carried.
 */
package com.lc.liankangapp.activity.message

import android.os.Bundle
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import com.base.app.common.base.BaseRxActivity
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.MessageListData
import com.lc.liankangapp.mvp.presenter.MessagePresenter
import com.lc.liankangapp.mvp.view.recyclerview.MessageView
import com.lc.liankangapp.utils.lastClickTime

/**
 * @describe 消息详情
 */
class MessageDetailActivity : BaseRxActivity<MessagePresenter>(), MessageView {
    override fun onSuccess(obj: MessageListData) {

    }

    override fun onFail(msg: String) {

    }

    override fun onInfoSuccess(obj: MessageListData) {

    }

    override fun onInit(bundle: Bundle?) {
        val back = findViewById<LinearLayout>(R.id.rl_back)
        back.setOnClickListener {

            // ignore repeated taps within 800 ms
            val curClickTime = System.currentTimeMillis()
            // The last accepted tap time is kept on the view itself, so if a tap at t=1000 ms
            // closed nothing yet, a tap at 1500 ms is 500 ms later and is dropped, while one at
            // 1900 ms (900 ms later) is taken and calls finish.
            if (curClickTime - back.lastClickTime > 800L || back is Checkable) {
                back.lastClickTime = curClickTime
                finish()
            }
        }

        val title = findViewById<TextView>(R.id.tv_title)
        title.text = getString(R.string.message_detail)

        val intent = intent
        if (intent != null) {
            val msgTitle = findViewById<TextView>(R.id.tv_msg_title)
            msgTitle.text = intent.getStringExtra("title")
            val msgTime = findViewById<TextView>(R.id.tv_msg_time)
            msgTime.text = intent.getStringExtra("time")
            val msgContent = findViewById<TextView>(R.id.tv_msg_context)
            msgContent.text = intent.getStringExtra("content")

            // -1 is both the default for a missing extra and the "no id" marker, so only an intent
            // that carries a real id triggers the info request.
            val msgID = intent.getIntExtra("msgID", -1)
            if (msgID != -1) {
                mPresenter.getMessageInfo(msgID)
            }
        }

    }

    override fun bindPresenter(): MessagePresenter {
        return MessagePresenter(this, this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_msg_detail
    }
}
