/*
 * Lists finished downloads read from LitePal, either one row per album or one row per audio,
 * chosen by tab and recorded in the adapter's flg (0 for albums, 1 for audios). onInit loads all
 * AudioBaseData rows into audioDownList and derives sheetDownList by keeping one row per albumId.
 * Tab 0 shows sheetDownList, tab 1 audioDownList and tab 2 nothing, with changeNoData switching
 * the empty layout each time. Clicks open either the album's list screen or the player for one
 * audio, depending on flg. Deleting removes database rows and files, then filters audioDownList
 * and, in audio mode, rebuilds sheetDownList from it.
 */
package com.lc.liankangapp.fragment.down

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxFragment
import com.base.app.common.base.BaseRxPresenter
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.FileUtils
import com.base.app.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.mylisten.DownSheetListActivity
import com.lc.liankangapp.activity.sheet.AudioActivity
import com.lc.liankangapp.adapter.MyDownloadAdapter
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.VoiceListBean
import com.lc.liankangapp.view.EnhanceTabLayout

import java.util.TreeSet

import org.litepal.LitePal

class FinishDownFragemnt : BaseRxFragment(), TabLayout.OnTabSelectedListener {
    /**
     * All stored rows, read once in onInit and filtered after each delete; shown on tab 1.
     */
    private var audioDownList: List<AudioBaseData>? = null
    private lateinit var adapter: MyDownloadAdapter
    private lateinit var mEmptyLayout: EmptyLayout
    /**
     * One representative row per albumId, derived from audioDownList; shown on tab 0.
     */
    private var sheetDownList: List<AudioBaseData>? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_down
    }

    override fun bindPresenter(): BaseRxPresenter<*>? {
        return null
    }

    override fun onInit(savedInstanceState: Bundle?) {
        rootView.findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            mEmptyLayout = this@FinishDownFragemnt.rootView.findViewById(R.id.empty_layout)
            audioDownList = LitePal.findAll(AudioBaseData::class.java)
            this@FinishDownFragemnt.adapter = MyDownloadAdapter(java.util.ArrayList())
            // With a null or empty result sheetDownList becomes an empty list, so changeNoData
            // below shows NO_DATA.
            if (audioDownList != null && audioDownList!!.isNotEmpty()) {
                sheetDownList = removeDuplicateSheet(audioDownList!!)
                this@FinishDownFragemnt.adapter.setNewData(sheetDownList)
            } else {
                sheetDownList = java.util.ArrayList()
            }
            // Inside run, adapter is the RecyclerView's property, so this attaches the fragment's
            // adapter to the list.
            adapter = this@FinishDownFragemnt.adapter
            changeNoData(sheetDownList)
            initTabLayout()
            this@FinishDownFragemnt.adapter.setOnItemChildClickListener { adapter, view, position ->
                val data: AudioBaseData = adapter.getItem(position) as AudioBaseData
                when (view.id) {
                    R.id.ll_down_itme -> {
                        if (data.id <= -1) {
                            return@setOnItemChildClickListener
                        }
                        // flg 0 means the row stands for a whole album, so its albumId and
                        // albumName open the album's list screen.
                        if (this@FinishDownFragemnt.adapter.flg == 0) {
                            mContext.startActivity(
                                Intent(
                                    mContext,
                                    DownSheetListActivity::class.java
                                ).putExtra("albumId", data.albumId)
                                    .putExtra("albumTitle", data.albumName)
                            )
                        } else {
                            // The player gets a one-item VoiceListBean holding just this audio,
                            // plus its id as playId.
                            val listBean = VoiceListBean()
                            val list = java.util.ArrayList<AudioBaseData>()
                            list.add(data)
                            listBean.records = list
                            mContext.startActivity(
                                Intent(mContext, AudioActivity::class.java).putExtra(
                                    "playId",
                                    data.id
                                ).putExtra("audioList", listBean)
                            )
                        }
                    }
                    R.id.tv_del_file -> {
                        // In album mode every row with this albumId is deleted; otherwise only
                        // this row's id. In album mode the files of all those rows are deleted;
                        // otherwise only the file at this row's localPath.
                        if (this@FinishDownFragemnt.adapter.flg == 0) {
                            // The files are looked up before deleteAll, because after the rows are
                            // gone their localPath values can no longer be read from the database.
                            LitePal.where("albumId = ?", data.albumId.toString())
                                .find(AudioBaseData::class.java)
                                .forEach { FileUtils.deleteFile(it.localPath) }
                            LitePal.deleteAll(
                                AudioBaseData::class.java,
                                "albumId = ?",
                                data.albumId.toString()
                            )
                        } else {
                            LitePal.delete(AudioBaseData::class.java, data.id.toLong())
                        }
                        // The row leaves the visible list only after the database changes above.
                        adapter.remove(position)
                        if (this@FinishDownFragemnt.adapter.flg == 0) {
                            // Keeps tab 1 in step, so that album's audios no longer appear there.
                            audioDownList = audioDownList?.filter { it.albumId != data.albumId }
                        } else {
                            audioDownList = audioDownList?.filter { it.id != data.id }
                            // Rebuilding means an album whose last audio was deleted drops out of
                            // tab 0; for albumIds 5, 5, 7, deleting the one audio of album 7
                            // leaves the album list with one row for album 5.
                            sheetDownList = removeDuplicateSheet(audioDownList ?: java.util.ArrayList())
                        }
                        FileUtils.deleteFile(data.localPath)
                        ToastUtils.showShort("删除成功")
                    }
                }
            }
        }
    }

    /**
     * The TreeSet's comparator looks only at albumId, so rows sharing an albumId count as equal
     * and addAll keeps the first one met. The result is sorted by albumId: rows with albumIds 7,
     * 3, 7 become the row for 3 followed by the first row for 7.
     */
    private fun removeDuplicateSheet(list: List<AudioBaseData>): java.util.ArrayList<AudioBaseData> {
        val treeSet = TreeSet<AudioBaseData>(object : Comparator<AudioBaseData> {
            override fun compare(o1: AudioBaseData, o2: AudioBaseData): Int {
                return o1.albumId.compareTo(o2.albumId)
            }
        })
        treeSet.addAll(list)
        return java.util.ArrayList(treeSet)
    }

    //初始化顶部Tab
    private fun initTabLayout() {
        rootView.findViewById<EnhanceTabLayout>(R.id.down_tab_title).run {
            addTab("专辑")
            addTab("声音")
            addTab("视频")
            addOnTabSelectedListener(this@FinishDownFragemnt)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // flg is set before the data changes because the click and delete handlers read it to
        // decide between album and audio behaviour.
        when (tab.position) {
            0 -> {
                adapter.flg = 0
                adapter.setNewData(sheetDownList)
                changeNoData(sheetDownList)
            }
            1 -> {
                adapter.flg = 1
                changeNoData(audioDownList)
                adapter.setNewData(audioDownList)
            }
            else -> {
                adapter.flg = 1
                adapter.setNewData(java.util.ArrayList())
                // Passing null makes changeNoData show NO_DATA on the video tab.
                changeNoData(null)
            }
        }
    }

    /**
     * A null or empty list shows the NO_DATA state; any row hides the empty layout.
     */
    private fun changeNoData(audioDownList: List<AudioBaseData>?) {
        if (audioDownList != null && audioDownList.isNotEmpty()) {
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NO_DATA)
        }
    }
}
