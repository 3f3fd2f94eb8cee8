/*
 * Loads the followed feed ten rows a page and applies follow toggles and likes to its rows through
 * QuanziPresent callbacks. Refresh, any returning activity and becoming visible while a user id is
 * stored all reset page to 1. Load-more advances page and sets loadingMore; onSuccessOther clears
 * the flag, and onFail uses it to undo the advance. A successful follow toggle removes the row,
 * because the list holds only followed users' posts. Becoming visible without a stored user id
 * shows a login prompt instead of reloading.
 */
package com.lc.liankangapp.fragment.quanzi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.ui.widget.EmptyLayout;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.quanzi.VideoPlayActivity;
import com.lc.liankangapp.adapter.MineQuanziAllAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineQuanziDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.OtherQuanziDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.QuanziPresent;
import com.lc.liankangapp.mvp.view.QuanziView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the "followed" feed, using feed type "1". Paging works as in the all feed, but rows only
 * offer the follow toggle, like and video play. This fragment does not subscribe to EventBus.
 */
public class QuanziFellowFragment extends BaseRxRequestFragment<QuanziPresent> implements QuanziView, OnRefreshListener, OnLoadMoreListener {

    private MineQuanziAllAdapter quanziAdapter;
    private SmartRefreshLayout sm;
    private EmptyLayout empty_layout;
    /**
     * Row index from the last follow click; onSuccessFellow removes the row at that index.
     */
    private int adapterPos;
    private int adapterFellow;
    /**
     * Row index of the last like click, read by onLikeSuccess when the reply arrives.
     */
    private int likePostion;
    private int page = 1;
    /**
     * True while a load-more request waits for its reply; onFail also gets the other
     * requests' failures, which must not step page back.
     */
    private boolean loadingMore;
    private List<OtherQuanziDate.PageBean.RecordsBean> listQuanzi = new ArrayList<>();

    @Override
    protected QuanziPresent bindPresenter() {
        return new QuanziPresent(this, (BaseRxActivity) mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_record;
    }

    @Override
    protected void onInit(Bundle bundle) {
        RecyclerView rcView = rootView.findViewById(R.id.rcView);
        quanziAdapter = new MineQuanziAllAdapter(mContext, null);
        rcView.setLayoutManager(new LinearLayoutManager(mContext));
        rcView.setAdapter(quanziAdapter);

        empty_layout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        sm = rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);

        // The first request asks for page 1, 10 rows, feed type "1"; unlike onHiddenChanged, it
        // does not check for a stored user id.
        mPresenter.postListGuanzhu(page + "", "10", "1");
    }

    @Override
    public void onFail(String errorMsg) {
        // For example, a load-more from page 2 asks for page 3; if it fails, page returns to 2, so
        // the next load-more asks for 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineQuanziDate datas) {
    }

    @Override
    public void onSuccessOther(OtherQuanziDate datas) {
        // Any list reply, page 1 included, ends the pending load-more.
        loadingMore = false;
        if (page > 1) {
            if (page <= datas.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // listQuanzi is the adapter's own list (both take page 1's records), so the page
                // is added through the adapter only.
                quanziAdapter.addData(datas.getPage().getRecords());
            } else {
                // Past the last page, stepping back makes the next load-more ask for the same page
                // again.
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (datas.getPage().getRecords().size() > 0){
                listQuanzi.clear();
                // This clears the previous list object before listQuanzi is pointed at the new
                // records.
                listQuanzi = datas.getPage().getRecords();
                quanziAdapter.setData(datas.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }else {
                // An empty first page empties the adapter and shows the no-data layout.
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }

        // The handlers are set again on every list reply, and each new one replaces the last.
        quanziAdapter.setClick(new MineQuanziAllAdapter.click() {
            @Override
            public void click(String userId, String followerId, int pos, int isatt) {
                adapterPos = pos;
                adapterFellow = isatt;//isatt=1表示取消关注
                mPresenter.postFellow(userId, followerId);
            }
        });

        // Own posts, the only ones with a delete control, are not in this feed.
        quanziAdapter.setClickDel(new MineQuanziAllAdapter.clickDel() {
            @Override
            public void clickDel(int pos, String id) {
            }

            @Override
            public void clickLike(int pos, String id, int like) {
                likePostion = pos;
                mPresenter.postLike(id, like);
            }
        });

        quanziAdapter.setClickVideo(new MineQuanziAllAdapter.clickVideo() {
            @Override
            public void clickVideo(String videoUrl, String id) {
                mPresenter.postVideoAdd(id);
                startActivity(new Intent(getContext(), VideoPlayActivity.class).putExtra("path", videoUrl));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            // An empty stored user id counts as logged out, so the list is left as is and a login
            // prompt is shown instead.
            if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")) {
                page = 1;
                mPresenter.postListGuanzhu(page + "", "10", "1");
            } else {
                Toast.makeText(mContext, "请登录后查看", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onFailFellow(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessFellow(NullDate datas) {
        // The row is dropped whatever value adapterFellow holds, and all rows are redrawn because
        // the positions after it shift.
        listQuanzi.remove(adapterPos);
        quanziAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDelSuccess(NullDate datas) {
    }

    @Override
    public void onDelFail(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLikeSuccess(BaseResponse response) {
        OtherQuanziDate.PageBean.RecordsBean model = listQuanzi.get(likePostion);
        // Copies the server's like state and count onto the row, then redraws only that row.
        model.isLike = response.res;
        model.likes = response.likes;
        quanziAdapter.notifyItemChanged(likePostion);
    }

    @Override
    public void onVideoAddOne(NullDate datas) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        // The flag marks this request as a load-more, so a failure reply can step page back.
        loadingMore = true;
        // The load-more spinner is closed at once rather than when the reply arrives.
        sm.finishLoadMore();
        mPresenter.postListGuanzhu(page + "", "10", "1");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Pull-to-refresh restarts at page 1 and closes its spinner without waiting for the reply.
        sm.finishRefresh();
        mPresenter.postListGuanzhu(page + "", "10", "1");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads the followed feed from page 1 after any returning activity, whatever the codes.
        page = 1;
        mPresenter.postListGuanzhu(page + "", "10", "1");
    }
}
