/*
 * Lists an album's downloaded tracks from the local LitePal table and lets the user play or delete
 * them. onInit runs the query once, hands the rows to MyDownloadAdapter and routes row clicks by
 * the id of the clicked child view. changeNoData keeps the empty view in step with the adapter,
 * after loading and after each delete. No presenter is bound; all data comes from the database and
 * the intent.
 */
package com.lc.liankangapp.activity.mylisten

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.FileUtils
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.sheet.AudioActivity
import com.lc.liankangapp.adapter.MyDownloadAdapter
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.VoiceListBean

import org.litepal.LitePal

/**
 * @describe 专辑已下载的声音
 * Lists the saved rows whose albumId matches the "albumId" extra, titled with "albumTitle". A tap
 * plays the album's downloaded tracks from the tapped one; delete removes the row and its file.
 */
class DownSheetListActivity : BaseRxActivity<BaseRxPresenter<*>>() {

    private lateinit var adapter: MyDownloadAdapter
    private lateinit var mEmptyLayout: EmptyLayout

    override fun getLayoutResource(): Int {
        return R.layout.activity_down_sheet_list
    }

    override fun bindPresenter(): BaseRxPresenter<*>? {
        return null
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("albumTitle")
        mEmptyLayout = findViewById(R.id.empty_layout)

        // A missing extra gives -1, so the query then lists only rows saved with albumId -1.
        val albumId = intent.getIntExtra("albumId", -1)
        // The id is passed as text to fill the ? placeholder of the where clause.
        val audioList = LitePal.where("albumId = ?", albumId.toString()).find(AudioBaseData::class.java)
        adapter = MyDownloadAdapter(audioList)
        // flg 1: single-track rows (title, description, duration).
        adapter.flg = 1
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            adapter = this@DownSheetListActivity.adapter
        }
        changeNoData()

        adapter.setOnItemChildClickListener { _, view, position ->
            val data = adapter.getItem(position) as AudioBaseData
            when (view.id) {
                R.id.ll_down_itme -> {
                    val listBean = VoiceListBean()
                    // The remaining rows are copied into a new ArrayList, so AudioActivity gets
                    // every downloaded track still listed, with the tapped track's id as playId;
                    // later deletes here do not touch the list it was given.
                    listBean.records = java.util.ArrayList(adapter.data)
                    startActivity(
                        Intent(mContext, AudioActivity::class.java)
                            .putExtra("playId", data.id)
                            .putExtra("audioList", listBean)
                    )
                }
                R.id.tv_del_file -> {
                    // The database row goes first, then the adapter row, then the file; data was
                    // read before remove, so localPath still names the deleted track's file.
                    LitePal.delete(AudioBaseData::class.java, data.id.toLong())
                    adapter.remove(position)
                    FileUtils.deleteFile(data.localPath)
                    ToastUtils.showShort("删除成功")
                    // Runs after remove so the empty view sees the shortened list; deleting the
                    // last row shows the no-data state.
                    changeNoData()
                }
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Called after super, so this white bar with dark icons is applied on top of the base
        // class setup.
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white)
            .fitsSystemWindows(true).init()
    }

    /**
     * Error type 1 hides the empty view while rows remain; type 4 shows it.
     */
    private fun changeNoData() {
        // Checked against the adapter rather than the query result, so deletes made on this screen
        // count.
        if (adapter.data.isNotEmpty()) {
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NO_DATA)
        }
    }
}
