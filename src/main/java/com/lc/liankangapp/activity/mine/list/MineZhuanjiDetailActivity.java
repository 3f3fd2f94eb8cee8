/*
 * Shows one album, whose id comes from the intent extra "id": a header with its cover, title,
 * counts and subscribe button, and four tabs for the voice list, video grid, web-page info and
 * discussion list. Each tab click sets type and resets page to 1, then asks the presenter for page
 * 1 with a page size of 10. The reply arrives in onSuccess, onSuccessVideo or onSuccessTalk, which
 * append records when page is above 1 and replace them otherwise. Refresh and load-more repeat the
 * request for whichever type is current, so page and type are shared by every request and every
 * reply.
 */
package com.lc.liankangapp.activity.mine.list;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.QuanziTalkAdapter;
import com.lc.liankangapp.adapter.VideoAdapter;
import com.lc.liankangapp.adapter.VoiceAdapter;
import com.lc.liankangapp.mvp.bean.DingyueDate;
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.bean.ZhuanjiDetailDate;
import com.lc.liankangapp.mvp.bean.ZhuanjiDetailViedeoDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.ZhuanjiDetailPresent;
import com.lc.liankangapp.mvp.view.ZhuanjiDetailView;
import com.lc.liankangapp.view.RoundImageView;
import com.lc.liankangapp.view.SharePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的专辑详情
 */
public class MineZhuanjiDetailActivity extends BaseRxActivity<ZhuanjiDetailPresent> implements ZhuanjiDetailView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout sm;
    private int page = 1;
    /**
     * Set by a load-more until its reply. onFail also gets subscribe and delete failures, which
     * must not step page back.
     */
    private boolean loadingMore;
    private TextView num_one, num_two, num_four;
    private QuanziTalkAdapter quanziAdapter;
    private RoundImageView iv;
    private TextView tv_title, tv_info;
    private TextView tv_dingyue_bt;
    /**
     * Copied from the album's CFlag in onSuccess and from the answer in onSetSuccess, and sent with
     * the subscribe request.
     */
    private int guanzhuFlag;
    private RecyclerView rv_voice;
    private VoiceAdapter adapterVoice;
    private RecyclerView rv_talk;
    private RecyclerView rv_video;
    private WebView wv;
    private TextView tv_play_num;
    private String titleShare;
    private View view_one, view_two, view_three, view_four;//底部横线
    /**
     * Holds the discussion records shown on the talk tab. Its item at position is what the show
     * toggle edits.
     */
    List<TalkDate.PageBean.RecordsBean> list = new ArrayList<>();
    private VideoAdapter adapterVideo;
    /**
     * Picks which request onRefresh and onLoadMore repeat. The info tab does not change it.
     */
    private int type = 1;//1 音频；2 视频；3 讨论

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_list;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout im_finish = findViewById(R.id.im_back);
        im_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView center_title = findViewById(R.id.center_title);
        center_title.setText("专辑");
        iv = findViewById(R.id.iv);
        tv_play_num = findViewById(R.id.tv_play_num);
        tv_title = findViewById(R.id.tv_title);
        tv_info = findViewById(R.id.tv_info);
        RelativeLayout rl_one = findViewById(R.id.rl_one);
        view_one = findViewById(R.id.view_one);
        num_one = findViewById(R.id.num_one);
        rl_one.setOnClickListener(this);
        RelativeLayout rl_two = findViewById(R.id.rl_two);
        view_two = findViewById(R.id.view_two);
        num_two = findViewById(R.id.num_two);
        rl_two.setOnClickListener(this);
        RelativeLayout rl_three = findViewById(R.id.rl_three);
        view_three = findViewById(R.id.view_three);
        rl_three.setOnClickListener(this);
        RelativeLayout rl_four = findViewById(R.id.rl_four);
        view_four = findViewById(R.id.view_four);
        num_four = findViewById(R.id.num_four);
        rl_four.setOnClickListener(this);
        tv_dingyue_bt = findViewById(R.id.tv_dingyue_bt);
        tv_dingyue_bt.setOnClickListener(this);

        rv_voice = findViewById(R.id.rv_voice);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapterVoice = new VoiceAdapter(this, null);
        rv_voice.setLayoutManager(manager);
        rv_voice.setAdapter(adapterVoice);

        rv_video = findViewById(R.id.rv_video);
        GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        adapterVideo = new VideoAdapter(this, null);
        rv_video.setLayoutManager(manager1);
        rv_video.setAdapter(adapterVideo);

        rv_talk = findViewById(R.id.rv_talk);
        quanziAdapter = new QuanziTalkAdapter(this, null);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        rv_talk.setLayoutManager(manager2);
        rv_talk.setAdapter(quanziAdapter);
        rv_talk.setNestedScrollingEnabled(false);

        wv = findViewById(R.id.wv);
        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        // The first request is for the voice tab, which matches the default type 1. Its reply
        // fills both the header and the voice list.
        mPresenter.postDetail(page + "", "10", getIntent().getStringExtra("id"));

        RelativeLayout rl_share = findViewById(R.id.rl_share);
        ConstraintLayout rl_all = findViewById(R.id.all);
        SharePopupWindow mShareWindow = new SharePopupWindow(this, rl_all);
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareWindow.showAtLocation(rl_all, Gravity.BOTTOM, 0, 0);
                // Parses the id extra as an int. It passes titleShare, which stays null until the
                // first onSuccess, and 2 to the share window.
                mShareWindow.setPlayId(Integer.parseInt(getIntent().getStringExtra("id")), titleShare, 2);
            }
        });

    }

    @Override
    protected ZhuanjiDetailPresent bindPresenter() {
        return new ZhuanjiDetailPresent(this, this);
    }


    @Override
    public void onSuccess(ZhuanjiDetailDate result) {
        loadingMore = false;
        // Every detail reply rewrites the header and the subscribe state, load-more pages
        // included.
        guanzhuFlag = result.getAlbum().getCFlag();
        // A CFlag of 0 shows the plain yellow button. Any other value shows the gray button with
        // the collection count in brackets.
        if (result.getAlbum().getCFlag() == 0) {
            tv_dingyue_bt.setText("订阅");
            tv_dingyue_bt.setBackground(getResources().getDrawable(R.drawable.bg_yellow_10_all));
        } else {
            tv_dingyue_bt.setText("订阅(" + result.getAlbum().getCollectionsX() + ")");
            tv_dingyue_bt.setBackground(getResources().getDrawable(R.drawable.bg_gray_10_all));
        }
        // Loads the album info as HTML with no base URL. It is shown only when the third tab is
        // visible.
        wv.loadDataWithBaseURL(null, result.getAlbum().getInfo(), "text/html", "utf-8", null);
        Glide.with(mContext)
                .load(result.getAlbum().getCoverImg())
                .error(R.mipmap.icon_no_pic)
                .placeholder(R.mipmap.icon_no_pic)
                .into(iv);
        tv_play_num.setText(result.getAlbum().getTimesPlay() + "");
        tv_title.setText(result.getAlbum().getTitle());
        tv_info.setText(result.getAlbum().getDescription());
        titleShare = result.getAlbum().getTitle();
        num_one.setText(result.getAlbum().getVoiceCount() + "集");
        num_two.setText(result.getAlbum().getVideoNum() + "集");
        num_four.setText(result.getAlbum().getCommentNum() + "");
        // A page above 1 means the reply answers a load-more. For example, page 2 with pages 3
        // appends; page 4 with pages 3 steps page back to 3 and shows a toast, so the next
        // load-more asks for page 4 again.
        if (page > 1) {
            if (page <= result.getVoice().getPages()) {
                adapterVoice.addData(result.getVoice().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            adapterVoice.setData(result.getVoice().getRecords());
        }
    }

    @Override
    public void onFail(String error) {
        // Only a failed load-more moves the page back. For example, a failed request for page 3
        // returns page to 2.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
    }

    @Override
    public void onSuccessVideo(ZhuanjiDetailViedeoDate result) {
        loadingMore = false;
        if (page > 1) {
            if (page <= result.getVideo().getPages()) {
                adapterVideo.addData(result.getVideo().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            adapterVideo.setData(result.getVideo().getRecords());
        }
    }

    @Override
    public void onSuccessTalk(TalkDate result) {
        loadingMore = false;
        if (page > 1) {
            if (page <= result.getPage().getPages()) {
                // list is the adapter's own list (both take page 1's records), so the page is
                // added through the adapter only.
                quanziAdapter.addData(result.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Clears the old list before list is pointed at the new page-1 records, the same
            // records the adapter receives.
            list.clear();
            list = result.getPage().getRecords();
            quanziAdapter.setData(result.getPage().getRecords());
        }
        // The listener is set again on every talk reply. The toggle flips show between "1" and "2"
        // on the record at position and then redraws the whole list.
        quanziAdapter.setClick(new QuanziTalkAdapter.click() {
            @Override
            public void click(int position, String show) {
                if (show.equals("1")) {
                    list.get(position).setShow("2");
                } else {
                    list.get(position).setShow("1");
                }
                quanziAdapter.notifyDataSetChanged();
            }

            @Override
            public void delClick(int position, String id) {
                // onDelTalkSuccess gets this id back and removes that comment wherever it now sits.
                mPresenter.postDelTalk(id);
            }
        });

    }

    @Override
    public void onDelTalkSuccess(BaseResponse result, String id) {
        // Removal goes by id, not by position, so comments added by a load-more in the meantime do
        // not shift the target.
        quanziAdapter.removeTalk(id);
    }

    @Override
    public void onSetSuccess(DingyueDate result) {
        // The flag sent with the next tap follows the server's answer, so a second tap
        // unsubscribes (the other toggles keep their flag from res too).
        guanzhuFlag = result.getRes();
        if (result.getRes() == 0) {
            tv_dingyue_bt.setText("订阅");
            tv_dingyue_bt.setBackground(getResources().getDrawable(R.drawable.bg_yellow_10_all));
        } else {
            tv_dingyue_bt.setText("订阅(" + result.getCollections() + ")");
            tv_dingyue_bt.setBackground(getResources().getDrawable(R.drawable.bg_gray_10_all));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dingyue_bt:
                // Sends the current flag and leaves the resulting state to the server's answer in
                // onSetSuccess.
                mPresenter.postGuanzhu(getIntent().getStringExtra("id"), guanzhuFlag + "");
                break;
            case R.id.rl_one:
                // Resetting type and page before the request makes the reply replace the voice
                // list instead of appending to it.
                type = 1;
                page = 1;
                mPresenter.postDetail(page + "", "10", getIntent().getStringExtra("id"));
                rv_voice.setVisibility(View.VISIBLE);
                rv_video.setVisibility(View.GONE);
                wv.setVisibility(View.GONE);
                rv_talk.setVisibility(View.GONE);

                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.GONE);
                view_four.setVisibility(View.GONE);
                break;
            case R.id.rl_two:
                type = 2;
                page = 1;
                // The video reply goes to onSuccessVideo, which fills the two-column grid.
                mPresenter.postVideo(page + "", "10", getIntent().getStringExtra("id"));
                rv_voice.setVisibility(View.GONE);
                rv_video.setVisibility(View.VISIBLE);
                wv.setVisibility(View.GONE);
                rv_talk.setVisibility(View.GONE);

                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.VISIBLE);
                view_three.setVisibility(View.GONE);
                view_four.setVisibility(View.GONE);
                break;
            case R.id.rl_three:
                // Only visibility changes here. No request is made, and type and page keep their
                // previous values.
                wv.setVisibility(View.VISIBLE);
                rv_voice.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                rv_talk.setVisibility(View.GONE);

                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.VISIBLE);
                view_four.setVisibility(View.GONE);
                break;
            case R.id.rl_four:
                type = 3;
                page = 1;
                // The talk list request takes an extra "0" argument, which neither load-more nor
                // refresh changes.
                mPresenter.postTalkList(page + "", "10", "0", getIntent().getStringExtra("id"));
                wv.setVisibility(View.GONE);
                rv_voice.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                rv_talk.setVisibility(View.VISIBLE);

                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.GONE);
                view_four.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, and loadingMore lets onFail undo the raise. The
        // load-more indicator is closed at once instead of after the reply.
        page = page + 1;
        loadingMore = true;
        sm.finishLoadMore();
        if (type == 1) {
            mPresenter.postDetail(page + "", "10", getIntent().getStringExtra("id"));
        } else if (type == 2) {
            mPresenter.postVideo(page + "", "10", getIntent().getStringExtra("id"));
        } else if (type == 3) {
            mPresenter.postTalkList(page + "", "10", "0", getIntent().getStringExtra("id"));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the reply replace the current list. The refresh indicator is
        // closed without waiting for the reply.
        page = 1;
        sm.finishRefresh();
        if (type == 1) {
            mPresenter.postDetail(page + "", "10", getIntent().getStringExtra("id"));
        } else if (type == 2) {
            mPresenter.postVideo(page + "", "10", getIntent().getStringExtra("id"));
        } else if (type == 3) {
            mPresenter.postTalkList(page + "", "10", "0", getIntent().getStringExtra("id"));
        }
    }


}
