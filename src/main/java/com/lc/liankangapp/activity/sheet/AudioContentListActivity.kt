/*
 * Shows one audio item's header (title, info and cover taken from intent extras) above a paged
 * list of its comments, and lets the user post and delete comments. onInit reads the extras, asks
 * CommentPresenter for page 1 and wires the send, delete, pull-to-refresh and load-more handlers.
 * Replies come back through the CommentsView callbacks: onSuccess/onFail for list pages,
 * addCommentSuccess/addCommentFail for posts, and onDelTalkSuccess/onTalkFail for deletes. The
 * page counter, the listdata list backing the adapter and the delTalkIds queue are shared between
 * the handlers and these callbacks.
 */
package com.lc.liankangapp.activity.sheet

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.SheetCommentListAdapter
import com.lc.liankangapp.mvp.bean.CommentData
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.CommentPresenter
import com.lc.liankangapp.mvp.view.CommentsView
import com.lc.liankangapp.utils.singleClick
import com.lc.liankangapp.view.RoundImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class AudioContentListActivity : BaseRxActivity<CommentPresenter>(), CommentsView {
    /**
     * Set to 1 in onInit and passed unchanged to every list and add-comment request.
     */
    private var type = 0
    private var fileId: String? = ""
    /**
     * The adapter reads this same list. onSuccess replaces its contents for page 1 and appends for
     * later pages, and a confirmed delete removes a row from it.
     */
    private var listdata: MutableList<CommentData.RecordsBean> = ArrayList()
    private var adapter: SheetCommentListAdapter? = null
    private var etComments: EditText? = null
    /**
     * A 1-based number for the most recent list request. Refresh sets it to 1, and load-more
     * raises it before sending. finishRefresh and onFail read it to tell a load-more from a
     * refresh.
     */
    var page = 1
    /**
     * Ids of the comments whose delete requests are pending, in the order tapped; each reply is for
     * the first.
     */
    private val delTalkIds = mutableListOf<Int>()

    override fun getLayoutResource()= R.layout.activity_audio_comment

    override fun bindPresenter() = CommentPresenter(this, this)

    override fun onInit(savedInstanceState: Bundle?) {
        type=1
        val intent = intent
        if (intent != null) {
            fileId = intent.getStringExtra("fileId")
            findViewById<TextView>(R.id.tv_detail_title).text = intent.getStringExtra("audioTitle")
            findViewById<TextView>(R.id.tv_detail_context).text = intent.getStringExtra("audioInfo")
            GlideUtils.loadImage(this, intent.getStringExtra("audioUrl"),
                findViewById<RoundImageView>(R.id.iv_audio_comment)
            )
            // The first load only runs when an intent is present, using the "fileId" extra as the
            // key.
            mPresenter!!.getCommentList(fileId!!, page, type)
        }
        // Debounced back buttons
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            finish()
        }
        findViewById<ImageView>(R.id.iv_audio_back).singleClick(800) {
            finish()
        }
        findViewById<TextView>(R.id.tv_send_comment).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Empty input shows a toast and sends no request.
                if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_comments).text.toString())){
                    ToastUtils.showShort(getString(R.string.plase_input_comments))
                    return
                }
                // The input is not cleared here; onSuccess clears it after the reload that
                // addCommentSuccess starts.
                fileId?.let { mPresenter!!.addComment(it,findViewById<EditText>(R.id.et_comments).text.toString(),type) }
            }
        })
        adapter = SheetCommentListAdapter(listdata)
        findViewById<RecyclerView>(R.id.rv_comment_list).layoutManager =
            LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_comment_list).adapter = adapter
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.tv_comment_del -> {
                        // The id is queued after the request is sent. onDelTalkSuccess later finds
                        // the row by this id rather than by position, because rows can shift
                        // before the reply arrives.
                        mPresenter!!.postDelTalk(listdata.get(position).id.toString())
                        delTalkIds.add(listdata.get(position).id)
                    }
                }
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Going back to page 1 makes onSuccess clear listdata and refill it instead of
                // appending.
                page=1
                mPresenter.getCommentList(fileId!!,page,type)
            }

        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The page is advanced before the reply arrives, and onFail steps it back if the
                // request fails.
                page+=1
                mPresenter.getCommentList(fileId!!,page,type)
            }

        })
    }

    private fun finishRefresh() {
        // Page 2 or more means a load-more was in flight. Page 1 means a pull refresh or the first
        // load, so the matching indicator is stopped.
        if (page > 1) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }

    override fun onSuccess(obj: CommentData) {
        // The header count comes from the response's commentNum, formatted with the num_commont
        // string.
        findViewById<TextView>(R.id.tv_title).text = String.format(resources.getString(R.string.num_commont), obj.commentNum)
        findViewById<EditText>(R.id.et_comments).setText("")
        val records = obj.page.records
        // Page 1 with records hides the empty layout and replaces the list, and page 1 with none
        // shows NO_DATA. A later page with records is appended, and an empty later page leaves the
        // list unchanged.
        if (page == 1) {
            if (records != null && records.size > 0) {
                findViewById<EmptyLayout>(R.id.el_audio).setErrorType(EmptyLayout.HIDE_LAYOUT)
                listdata.clear()
                listdata.addAll(obj.page.records)
                // The adapter gets back the same listdata instance, so it keeps sharing this list.
                adapter!!.setNewData(listdata)
            } else {
                findViewById<EmptyLayout>(R.id.el_audio).setErrorType(EmptyLayout.NO_DATA)
            }
        } else {
            if (records != null && records.size > 0) {
                findViewById<EmptyLayout>(R.id.el_audio).setErrorType(EmptyLayout.HIDE_LAYOUT)
                listdata.addAll(obj.page.records)
                adapter!!.setNewData(listdata)
            }
        }
        finishRefresh()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init()
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        finishRefresh()
        // A failed load-more keeps the same page for the next attempt.
        if (page > 1) {
            page -= 1
        }
    }

    override fun addCommentSuccess(obj: Any) {
        // After a successful post the list is reloaded from page 1, and that reply also clears the
        // input field.
        page = 1
        mPresenter!!.getCommentList(fileId!!, page, type)
    }

    override fun addCommentFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onDelTalkSuccess(msg: BaseResponse) {
        // Removes the row of the oldest pending delete, wherever it now sits.
        if (delTalkIds.isEmpty()) return
        val talkId = delTalkIds.removeAt(0)
        // For example, with queued ids [5, 9], the first success removes 5. If id 5 is now at
        // index 2, row 2 is removed and only that position is notified.
        val index = listdata.indexOfFirst { it.id == talkId }
        if (index < 0) return
        listdata.removeAt(index)
        adapter!!.notifyItemRemoved(index)
    }

    override fun onTalkFail(msg: String) {
        // Dropping the oldest pending id keeps each later reply paired with the next tapped
        // delete.
        if (delTalkIds.isNotEmpty()) {
            delTalkIds.removeAt(0)
        }
        ToastUtils.showShort(msg)
    }

}
