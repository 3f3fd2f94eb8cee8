/*
 * Shows a paged list of audio records for one sheet. The list starts from the "audioList" argument
 * and is then replaced or extended by presenter responses. A row can start playback, open an MV
 * detail screen or download its audio. onInit wires refresh and load-more to
 * SheetDetailPresenter.getSheetDetailRequest using the page counter, and onSuccess and onFail then
 * adjust listdata and page and stop the refresh indicator. A download asks for storage
 * permissions, starts an Aria task and saves the record, and Aria reports back here between
 * register in onInit and unRegister in onDestroy.
 */
package com.lc.liankangapp.fragment.sheet

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.sheet.AudioActivity
import com.lc.liankangapp.activity.sheet.MVSheetDetailActivity
import com.lc.liankangapp.adapter.DetailSheetListAdapter
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.SheetDetailData
import com.lc.liankangapp.mvp.bean.VoiceListBean
import com.lc.liankangapp.mvp.presenter.SheetDetailPresenter
import com.lc.liankangapp.mvp.view.SheetDetailView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class VoiceListFragment : BaseRxRequestFragment<SheetDetailPresenter>(), SheetDetailView, DownloadTaskListener {

    /**
     * Built over listdata in onInit; onSuccess hands the same list back through setNewData instead
     * of building a new adapter.
     */
    private lateinit var adapter : DetailSheetListAdapter
    /**
     * Argument bean; its records become the initial rows, the whole bean goes to AudioActivity,
     * and its album fields are copied onto downloaded records.
     */
    private var audioList : VoiceListBean? =null
    private lateinit var listdata : MutableList<AudioBaseData>
    /**
     * Stays -1 until a download row is tapped; onTaskComplete refreshes the list only after that.
     */
    private var updatePosition = -1
    private var sheetId : String? = ""
    /**
     * Last requested page: refresh sets 1, load-more adds 1, and a failure or an empty later page
     * takes 1 off. For example, from page 3 load-more asks for 4; if 4 comes back empty, page
     * returns to 3, so the next load-more asks for 4 again.
     */
    var page = 1
    override fun onInit(savedInstanceState: Bundle?) {

        // Registers this fragment for Aria download callbacks such as onTaskComplete and
        // onTaskFail. onDestroy unregisters it, so callbacks reach this fragment, whose view the
        // pager may take off and give back, until it is destroyed.
        Aria.download(this).register()

        //标题
        val sheet_title = rootView.findViewById<TextView>(R.id.tv_sheet_title)
        //列表
        val recycleView = rootView.findViewById<RecyclerView>(R.id.rv)
        //刷新
        val refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)

        val emptyLayout = rootView.findViewById<EmptyLayout>(R.id.empty_layout)

        // The fragment must be created with arguments holding a VoiceListBean under "audioList";
        // the non-null cast throws otherwise.
        audioList = arguments!!.getSerializable("audioList") as VoiceListBean

        sheetId = arguments!!.getString("sheetId")

        audioList?.let {
            listdata = it.records

            // The count comes from the bean's total, not listdata's size, and is set only here, so
            // paging does not change it.
            sheet_title.text = String.format(getString(R.string.audio_num),it.total)
        }

        adapter = DetailSheetListAdapter(listdata)
        recycleView.layoutManager = LinearLayoutManager(mContext)
        recycleView.adapter = adapter

        adapter.setOnItemChildClickListener { _, view, position ->
            val data = adapter.getItem(position) as AudioBaseData?
            //点击条目播放音频
            when(view.id){
                R.id.tv_voice_name -> {
                    // Playback is blocked when privileges is 0 and the stored IsVIP string is
                    // anything but "0". With privileges 0 and IsVIP "1" only a toast shows; with
                    // IsVIP "0" playback starts.
                    if (data!!.privileges==0&&"0" != KVSpUtils.decodeString(ConstantHttp.IsVIP)){
                        ToastUtils.showShort(mContext.getString(R.string.is_vip))
                        return@setOnItemChildClickListener
                    }
                    // AudioActivity gets the whole bean plus the tapped id, so it can find the
                    // tapped item among the bean's records.
                    mContext.startActivity(Intent(mContext,AudioActivity::class.java)
                        .putExtra("audioList",audioList)
                        .putExtra("playId",data.id)
                    )
                }
                R.id.iv_voice_mv -> {
                    // Uses a safe call, so a null row passes a null id.
                    mContext.startActivity(Intent(mContext,MVSheetDetailActivity::class.java)
                        .putExtra("id",data?.id)
                    )
                }

                R.id.iv_voice_down -> {
                    // Only the most recently tapped row is kept. Each completion refreshes all
                    // rows, so every running download's row is updated.
                    updatePosition = position
                    downLoadFile(data!!)
                }
            }
        }

        //刷新
        refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        //刷新
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page = 1
                // sheetId comes from the arguments and must be non-null here.
                mPresenter.getSheetDetailRequest(sheetId!!,page)
            }
        })

        //加载
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Incremented before the request; onSuccess or onFail steps it back if the page
                // yields nothing.
                page++
                mPresenter.getSheetDetailRequest(sheetId!!,page)
                finishRefresh()
            }
        })

    }

    /**
     * 数据下载
     */
    private fun downLoadFile(data: AudioBaseData) {
        // The host activity must be a BaseRxActivity for this cast to succeed.
        val rxPermissions = RxPermissions(activity as BaseRxActivity<*>)
        // requestEachCombined emits one combined Permission, whose granted is true only when both
        // storage permissions are granted.
        rxPermissions.requestEachCombined(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(object : Consumer<Permission> {
            override fun accept(permission: Permission) {
                if (permission.granted) {
                    //这个是你拿到权限后要做的事
                    data.localPath = ConstantHttp.DOWNLOAD_FILE_PATH+ data.getVoiceName()+".mp3"
                    // Aria refuses a path whose folder it cannot write, so the LK folder is made first.
                    java.io.File(ConstantHttp.DOWNLOAD_FILE_PATH).mkdirs()
                    // create returns the new task id; the code treats -1 as no task created, and
                    // then nothing is saved and no toast is shown.
                    val taskid: Long = Aria.download(mContext)
                        .load(data.getPath()) //读取下载地址
                        .setFilePath(data.localPath) //设置文件保存的完整路径
                        .create() //创建并启动下载
                    //创建成功后，将地址和taskid保存到本地初始化界面；
                    if (taskid!=-1L){
                        ToastUtils.showShort("开始下载")
                        data.taskid = taskid
                        // Album fields are copied so the saved record carries its album with it.
                        audioList?.let {
                            data.albumId = it.albumId
                            data.albumName = it.albumName
                            data.albumImg = it.albumImg
                            data.albumIntroduce = it.albumIntroduce
                        }
                        // Persists the record with its task id and local path only after the task
                        // has been created.
                        data.save()
                    }

                } else {
                    //拒绝权限
                    val islose: Boolean = permission.shouldShowRequestPermissionRationale
                }
            }
        })
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_voice_list
    }

    override fun bindPresenter(): SheetDetailPresenter {
        // The presenter is bound with the host context, which must be a BaseRxActivity.
        return SheetDetailPresenter(this,mContext as BaseRxActivity<*>)
    }

    /**
     * page decides which indicator to stop: above 1 it ends load-more, otherwise it ends the
     * pull-down refresh.
     */
    private fun finishRefresh() {
        if (page > 1) view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        else view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }


    /**
     * On failure the message is shown, the indicator stops, and a later page is stepped back so a
     * retry requests the same page.
     */
    override fun onFail(msg: String) {
        //失败提示
        ToastUtils.showShort(msg)
        finishRefresh()
        if (page > 1) page--
    }

    /**
     * listdata is mutated in place and passed to setNewData each time, so the adapter keeps
     * showing this same list.
     */
    override fun onSuccess(obj: SheetDetailData) {

        // Records may be null; both branches below handle that.
        val detailListBean = obj.voice.records
        //清空list，将query上一页的list释放
        if (page == 1) {
            //加载第一页的时候就代表可以把list清空了，里面可能是上一页刷出来的数据
            // An empty first page clears the old rows.
            listdata.clear()
            if (detailListBean != null) listdata.addAll(detailListBean)
            adapter.setNewData(listdata)

        } else {
            // An empty later page adds nothing, and the page counter goes back down.
            if (detailListBean != null && detailListBean.size > 0) {
                listdata.addAll(detailListBean)
                adapter.setNewData(listdata)
            } else {
                // Steps back the page that load-more advanced, because this page returned nothing.
                page--
            }
        }

        finishRefresh()
    }


    override fun onTaskFail(task: DownloadTask?, e: java.lang.Exception?) {
        // Only a toast; the saved record and updatePosition stay as they were.
        ToastUtils.showShort("下载失败")
    }

    override fun onCollectionsSuccess(obj: Any) {
    }

    override fun onPre(task: DownloadTask?) {

    }

    override fun onTaskPre(task: DownloadTask?) {
    }

    override fun onTaskResume(task: DownloadTask?) {
    }

    override fun onTaskCancel(task: DownloadTask?) {
    }

    override fun onTaskRunning(task: DownloadTask?) {
    }

    /**
     * Called by Aria for a task from this fragment's registration.
     */
    override fun onTaskComplete(task: DownloadTask?) {

        ToastUtils.showShort("下载成功")

        if (updatePosition > -1) {
            // Redraws every row, so the finished item's row updates whichever position was tapped
            // last.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onNoSupportBreakPoint(task: DownloadTask?) {
    }

    override fun onTaskStop(task: DownloadTask?) {
    }

    override fun onWait(task: DownloadTask?) {
    }

    override fun onTaskStart(task: DownloadTask?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the callbacks registered in onInit; it runs after super so the base teardown
        // happens first.
        Aria.download(this).unRegister()
    }

}
