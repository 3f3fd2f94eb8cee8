/*
 * Shows audio downloads that are still in progress, driven by download-task callbacks from the
 * Aria library, and lists them only under the second of three tabs. onInit registers the fragment
 * as an Aria listener and loads every saved AudioBaseData row from LitePal. onTaskRunning matches
 * each task's key against a row's path, updates that row's percent and collects it into
 * audioDowningList, which is pushed to the adapter only while tab 1 is selected. onTaskComplete
 * stores percent 100, saves the row and drops it from that list. Registration in onInit is paired
 * with unRegister in onDestroy.
 */
package com.lc.liankangapp.fragment.down

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.base.app.common.base.BaseRxFragment
import com.base.app.common.base.BaseRxPresenter
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.FileUtils
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.sheet.AudioActivity
import com.lc.liankangapp.adapter.MyDownloadIngAdapter
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.VoiceListBean
import com.lc.liankangapp.view.EnhanceTabLayout

import org.litepal.LitePal

/**
 * 正在下载的
 */
class DowningFragemnt : BaseRxFragment(), TabLayout.OnTabSelectedListener, DownloadTaskListener {

    private lateinit var adapter: MyDownloadIngAdapter
    private lateinit var mEmptyLayout: EmptyLayout
    /**
     * Snapshot of all stored rows, read once in onInit; onTaskRunning dereferences it with !!, so
     * it must be loaded before any running callback is handled.
     */
    private var audioDownList: List<AudioBaseData>? = null
    /**
     * A task's row is added at its first progress callback. Item clicks look rows up here by
     * adapter position, so it must hold the same rows in the same order as the adapter.
     */
    private var audioDowningList = java.util.ArrayList<AudioBaseData>()
    /**
     * Starts at 0, so no rows are shown until the user picks tab 1, even while tasks are running.
     */
    private var selectedTabPosition = 0

    override fun getLayoutResource(): Int {
        return R.layout.fragment_down
    }

    override fun bindPresenter(): BaseRxPresenter<*>? {
        return null
    }

    override fun onInit(savedInstanceState: Bundle?) {
        rootView.findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            mEmptyLayout = this@DowningFragemnt.rootView.findViewById(R.id.empty_layout)
            // Registering makes this fragment's DownloadTaskListener methods receive Aria
            // callbacks.
            Aria.download(this@DowningFragemnt).register()
            val totalTaskList = Aria.download(this@DowningFragemnt).totalTaskList
            totalTaskList?.isEmpty()
            audioDownList = LitePal.findAll(AudioBaseData::class.java)

            // The adapter starts empty; rows appear only after onTaskRunning fills
            // audioDowningList while tab 1 is selected.
            this@DowningFragemnt.adapter = MyDownloadIngAdapter(java.util.ArrayList())
            // Inside run, adapter is the RecyclerView's property, so this line attaches the
            // fragment's adapter to the list.
            adapter = this@DowningFragemnt.adapter
            initTabLayout()

            this@DowningFragemnt.adapter.setOnItemChildClickListener { adapter, view, position ->
                val data: AudioBaseData = audioDowningList[position]
                when (view.id) {
                    R.id.ll_down_itme -> {
                        // Rows with an id of -1 or lower are ignored on click.
                        if (data.id <= -1) {
                            return@setOnItemChildClickListener
                        }
                        val listBean = VoiceListBean()
                        val list = java.util.ArrayList<AudioBaseData>()
                        list.add(data)
                        listBean.records = list
                        // A row with privileges 0 opens the player only when the stored IsVIP
                        // string is exactly "0"; any other stored value shows the is_vip toast
                        // instead.
                        if (data.privileges == 0 && "0" != KVSpUtils.decodeString(ConstantHttp.IsVIP)) {
                            ToastUtils.showShort(mContext.getString(R.string.is_vip))
                        } else {
                            // The player receives the row's id as playId and a one-item
                            // VoiceListBean as audioList.
                            mContext.startActivity(
                                Intent(mContext, AudioActivity::class.java).putExtra(
                                    "playId",
                                    data.id
                                ).putExtra("audioList", listBean)
                            )
                        }
                    }
                    R.id.tv_del_file -> {
                        // The row leaves the list first, then its database record by id, its file
                        // at localPath and its Aria task by taskid are removed.
                        adapter.remove(position)
                        LitePal.delete(AudioBaseData::class.java, data.id.toLong())
                        FileUtils.deleteFile(data.localPath)
                        Aria.download(this@DowningFragemnt).load(data.taskid).cancel()
                        ToastUtils.showShort("删除成功")
                    }
                }
            }
        }
    }

    //初始化顶部Tab
    private fun initTabLayout() {
        // Three tabs are added, but onTabSelected gives rows only to position 1; positions 0 and 2
        // show an empty list.
        rootView.findViewById<EnhanceTabLayout>(R.id.down_tab_title).run {
            addTab("专辑")
            addTab("声音")
            addTab("视频")
            addOnTabSelectedListener(this@DowningFragemnt)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Stored so onTaskRunning knows whether the visible list should be refreshed.
        selectedTabPosition = tab.position
        when (tab.position) {
            1 -> adapter.setNewData(audioDowningList)
            else -> adapter.setNewData(java.util.ArrayList())
        }
    }

    override fun onPre(task: DownloadTask?) {
    }

    override fun onTaskPre(task: DownloadTask?) {
    }

    override fun onTaskStart(task: DownloadTask?) {
    }

    override fun onTaskRunning(task: DownloadTask?) {
        // Rows whose path equals this task's key get the new percent and are added once; rows of
        // other running tasks stay in the list.
        audioDownList!!.forEach {
            // Matching is by exact string equality between the task key and the stored path, so a
            // row whose path differs in any character never shows progress.
            if (task!!.key == it.path) {
                it.percent = task.percent
                if (!audioDowningList.contains(it)) audioDowningList.add(it)
            }
        }
        // Any running callback hides the empty layout, whichever tab is selected.
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (selectedTabPosition == 1) adapter.setNewData(audioDowningList)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        // An explicit iterator is used so rows can be removed while walking the list without a
        // concurrent-modification error.
        val iterator = audioDowningList.iterator()
        while (iterator.hasNext()) {
            val audioBaseData = iterator.next()
            if (task!!.key == audioBaseData.path) {
                // The percent is forced to 100 and saved to LitePal before the row leaves the
                // in-progress list, so the stored record shows the download as complete.
                audioBaseData.percent = 100
                audioBaseData.save()
                iterator.remove()
            }
        }
        // Redraws the list after rows were removed, without checking which tab is selected.
        adapter.notifyDataSetChanged()
    }

    override fun onWait(task: DownloadTask?) {
    }

    override fun onTaskResume(task: DownloadTask?) {
    }

    override fun onTaskStop(task: DownloadTask?) {
    }

    override fun onTaskCancel(task: DownloadTask?) {
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
    }

    override fun onNoSupportBreakPoint(task: DownloadTask?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the callback registration made in onInit.
        Aria.download(this).unRegister()
    }
}
