/*
 * Shows one playlist, whose id arrives in the launching intent: a header with cover, title,
 * description and track count, and a list of its tracks. onInit wires the views and asks the
 * presenter for the playlist, and onResume asks again. Each reply lands in onSheetInfoSuccess,
 * which fills the header and replaces the adapter's rows. The right-hand button opens
 * EditListenSheetActivity for the same id. Tapping a track starts AudioActivity with only that
 * track, unless a check on the track's privileges and the stored IsVIP flag stops it with a toast.
 */
package com.lc.liankangapp.activity.mylisten

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.ToastUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.sheet.AudioActivity
import com.lc.liankangapp.adapter.MyLikeAdapter
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.HomeItemData
import com.lc.liankangapp.mvp.bean.SheetDetailData
import com.lc.liankangapp.mvp.bean.VoiceListBean
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.MyListenDetailPresenter
import com.lc.liankangapp.mvp.view.ListenSheetDetailInfoView
import com.lc.liankangapp.utils.singleClick
import com.lc.liankangapp.view.RoundImageView

class MyLikeSongActivity : BaseRxActivity<MyListenDetailPresenter>(), ListenSheetDetailInfoView {
    var page = 1
    override fun onInit(p0: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            this.finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.my_like_song)
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            startActivity(Intent(this, EditListenSheetActivity::class.java).putExtra("id", intent.getStringExtra("id")))
        }
        // A missing "id" extra becomes an empty string, and the request below is still sent with
        // it.
        id = intent.getStringExtra("id") ?: ""
        // The default is 1, so the label changes to update_like only when the caller passes flg =
        // 0 explicitly.
        if (intent.getIntExtra("flg", 1) == 0) {
            findViewById<TextView>(R.id.tv_right).setText(getString(R.string.update_like))
        }
        id?.let {
            mPresenter!!.getMyPlayList(it)
        }

        // onSheetInfoSuccess reads this lateinit adapter, so it must be assigned before any
        // playlist result is delivered.
        adapter = MyLikeAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as AudioBaseData?;
            // The tapped track is wrapped in a one-element VoiceListBean, so AudioActivity gets a
            // queue holding just that item.
            var bean = VoiceListBean()
            val list = ArrayList<AudioBaseData>()
            list.add(item!!)
            bean.setRecords(list)
            // Playback is blocked only when privileges is 0 and the stored IsVIP string is not
            // "0". For example, privileges 0 with IsVIP "1", or with no stored value, shows the
            // toast, while IsVIP "0" goes on to play.
            if (item?.privileges == 0) {
                if (!"0".equals(KVSpUtils.decodeString(ConstantHttp.IsVIP))) {
                    ToastUtils.showShort(this.mContext.getString (R.string.is_vip))
                    return@setOnItemClickListener
                }
            }

            mContext.startActivity(
                Intent(mContext, AudioActivity::class.java).putExtra(
                    "playId",
                    item.id
                ).putExtra("audioList", bean)
            )
        }
    }

    private lateinit var adapter: MyLikeAdapter

    override fun getLayoutResource(): Int {
        return R.layout.activity_like
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init()
    }

    private var listdata: List<HomeItemData>? = null
    var id: String = ""

    override fun bindPresenter(): MyListenDetailPresenter {
        return MyListenDetailPresenter(this, this)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    private var sheetInfo: SheetDetailData.PlaylistBean? = null
    /**
     * If playList is null, only sheetInfo is cleared and the header and list keep their previous
     * contents.
     */
    override fun onSheetInfoSuccess(obj: SheetDetailData) {
        sheetInfo = obj.playList
        obj.playList?.let {
            GlideUtils.loadNormalImage(mContext, it.getCoverImg(), findViewById<RoundImageView>(R.id.iv_folder_cover), R.mipmap.ic_image_normal_fang)
            findViewById<TextView>(R.id.tv_sheet_name).text = it.getTitle()
            findViewById<TextView>(R.id.tv_sheet_context).text = it.getDescription()
            // Fills the num_shou format string with the playlist's voice count.
            findViewById<TextView>(R.id.tv_num).text = String.format(getString(R.string.num_shou), it.getVoiceCount())
            adapter.setNewData(it.vocieList)
        }
    }

    override fun onAddSheetSuccess(obj: BaseResponse) {

    }

    /**
     * Repeats the request on every resume, so changes made in EditListenSheetActivity show up when
     * the user returns.
     */
    override fun onResume() {
        super.onResume()
        mPresenter!!.getMyPlayList(id)
    }
}
