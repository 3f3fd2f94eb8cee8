/*
 * Shows a paged list of comments for the item named by the "fileId" argument and lets the user
 * post new comments and delete their own. onInit reads the arguments, asks the presenter for page
 * 1, and wires the publish button, row taps, delete taps and pull-to-refresh/load-more. Every list
 * request goes through getCommentList with the shared page counter, and the replies arrive in
 * onSuccess or onFail. The page value decides whether a reply replaces or extends the list, and
 * which refresh indicator to stop. Each successful load posts the comment count on EventBus, and
 * delete replies are matched to taps in the order the taps were made.
 */
package com.lc.liankangapp.fragment.sheet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.sheet.SongSheetDetailActivity
import com.lc.liankangapp.adapter.SheetCommentListAdapter
import com.lc.liankangapp.mvp.bean.CommentData
import com.lc.liankangapp.mvp.bean.MessageData
import com.lc.liankangapp.mvp.bean.SheetDetailData
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.CommentPresenter
import com.lc.liankangapp.mvp.view.CommentsView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus

class VoiceContentListFragment: BaseRxRequestFragment<CommentPresenter>(), CommentsView {
    private lateinit var adapter: SheetCommentListAdapter
    /**
     * Read from the "type" argument and passed unchanged with every list and add-comment request.
     */
    private var type = 0
    private var fileId: String? = ""
    /**
     * This is the backing list the adapter is built on, so adapter positions index straight into
     * it, and onSuccess and onDelTalkSuccess change it in place.
     */
    private var listdata = mutableListOf<CommentData.RecordsBean>()
    /**
     * The current page, where 1 means a full refresh. Load-more raises it before its request is
     * sent, and onFail lowers it again.
     */
    var page = 1
    /**
     * Ids of the comments whose delete requests are pending, in the order tapped; each reply is for
     * the first.
     */
    private val delTalkIds = mutableListOf<Int>()
    private lateinit var etComments: EditText
    override fun bindPresenter(): CommentPresenter {
        return CommentPresenter(this, mContext as BaseRxActivity<*>)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_voice_content_list
    }

    override fun onInit(savedInstanceState: Bundle?) {
        rootView.findViewById<LinearLayout>(R.id.ll_edit).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_sheet_title).text = "评论区"
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        val refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val emptyLayout = rootView.findViewById<EmptyLayout>(R.id.empty_layout)

        val commodData:SheetDetailData.CommentBean=arguments!!.getSerializable("commentList") as SheetDetailData.CommentBean
        this.fileId=arguments!!.getString("fileId")
        this.type= arguments!!.getInt("type")
        page = 1
        // First load. Its reply replaces the list because page is 1.
        mPresenter.getCommentList(fileId!!,page,type)
        etComments=rootView.findViewById<EditText>(R.id.et_comments)
        rootView.findViewById<TextView>(R.id.tv_comment_publish).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if(StringUtils.isEmpty(etComments.text.toString())){
                    ToastUtils.showShort(getString(R.string.plase_input_comments))
                    return
                }
               // The input box is not cleared here: addCommentSuccess clears it and reloads
               // page 1.
               fileId?.let { mPresenter.addComment(it,etComments.text.toString(),type) }
            }
        })
        adapter = SheetCommentListAdapter(listdata)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val data=adapter.getItem(position) as CommentData.RecordsBean
                // 跳转详情
                val intent = Intent(mContext, SongSheetDetailActivity::class.java).putExtra("sheetId", fileId!!.toInt())
                mContext.startActivity(intent)
            }
        })
        adapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                  when(view.id){
                      // 删除评论内容
                      R.id.tv_comment_del->{
                          // The id is read from listdata at the tapped position, which matches the
                          // adapter because both share the same list.
                          val talkId=listdata[position].id
                          mPresenter.postDelTalk(talkId.toString())
                           delTalkIds.add(talkId)
                      }
                  }
            }
        })
        refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page = 1
                mPresenter.getCommentList(fileId!!,page,type)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The page is raised before the request so that onSuccess appends and
                // finishRefresh stops the footer. If the request fails, onFail rolls the page
                // back.
                page++
                mPresenter.getCommentList(fileId!!,page,type)
            }
        })
    }

    private fun finishRefresh() {
        // A page above 1 means the last request was a load-more, so the footer is stopped;
        // otherwise the header is. For example, page 3 calls finishLoadMore and page 1 calls
        // finishRefresh.
        if (page > 1) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }

    override fun onSuccess(obj: CommentData) {
        // The count is posted on every successful reply, load-more pages included.
        sendChangeNum(obj.commentNum)
        if(page==1){
            // Null records on page 1 counts as an empty list: the rows are cleared and the no-data
            // view is shown.
            if(obj.page.records!=null){
                // 刷新UI
                requireView().findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
                listdata.clear()
                listdata.addAll(obj.page.records)
                adapter.setNewData(listdata)
            }else{
                // 数据为空
                requireView().findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
                listdata.clear()
                adapter.setNewData(listdata)
            }
        }else{
            // On a later page, null records leave the list untouched, and page keeps its raised
            // value.
            if(obj.page.records!=null){
                requireView().findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
                listdata.addAll(obj.page.records)
                adapter.setNewData(listdata)
            }
        }
        finishRefresh()
    }

    private fun sendChangeNum(commentNum: Int) {
        val msgBus = MessageData()
        msgBus.msg = commentNum.toString()
        EventBus.getDefault().post(msgBus)
    }

    override fun onFail(msg: String) {
        finishRefresh()
        // Undoing the increment makes the next load-more ask for the same page again. For example,
        // if page 3 fails, page drops to 2 and the next load-more requests 3. A failed page 1
        // stays at 1.
        if (page > 1) {
            page--
        }
    }

    override fun addCommentSuccess(obj: Any) {
        // Clearing the box and reloading page 1 puts the new comment in the list as the server
        // returns it.
        etComments.setText("")
        page=1
        mPresenter.getCommentList(fileId!!,page,type)
    }

    override fun addCommentFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onDelTalkSuccess(data: BaseResponse) {
        // A reply with no pending id is ignored.
        if (delTalkIds.isEmpty()) return
        val talkId = delTalkIds.removeAt(0)
        // The row is found by id rather than by its old position, because the list may have been
        // reloaded or shifted since the tap. If the comment is no longer in the list, nothing is
        // removed.
        val index = listdata.indexOfFirst { it.id == talkId }
        if (index < 0) return
        listdata.removeAt(index)
        // Only the removed row is notified, so the other rows keep their state.
        adapter.notifyItemRemoved(index)
    }

    override fun onTalkFail(msg: String) {
        // The oldest pending id is dropped so that later replies still line up with their taps.
        if (delTalkIds.isNotEmpty()) {
            delTalkIds.removeAt(0)
        }
        ToastUtils.showShort(msg)
    }
}
