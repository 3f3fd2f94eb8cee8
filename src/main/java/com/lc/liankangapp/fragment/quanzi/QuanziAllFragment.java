/*
 * Shows the paged all-posts feed, ten rows a page with feed type "0", and applies follow, like,
 * delete and play actions to its rows. Requests go through QuanziPresent, whose callbacks update
 * listQuanzi and redraw the adapter. The page field is shared by refresh, load-more and the reload
 * triggers; all of them reset it to 1 except load-more, which advances it. Each action remembers
 * its row in a field, or for deletes in a queue, until the reply arrives. An EventBus Message from
 * the host's publish flow also reloads page 1.
 */
package com.lc.liankangapp.fragment.quanzi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.quanzi.VideoPlayActivity;
import com.lc.liankangapp.adapter.MineQuanziAllAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuanziAllFragment extends BaseRxRequestFragment<QuanziPresent> implements QuanziView, OnRefreshListener, OnLoadMoreListener {

    private MineQuanziAllAdapter quanziAdapter;
    private SmartRefreshLayout sm;
    private EmptyLayout empty_layout;
    /**
     * Row index and its isatt value from the last follow click, read by onSuccessFellow; a second
     * click before the reply overwrites both.
     */
    private int adapterPos;
    private int adapterFellow;
    /**
     * The 1-based page number of the latest list request.
     */
    private int page = 1;
    private List<OtherQuanziDate.PageBean.RecordsBean> listQuanzi = new ArrayList<>();
    /**
     * Row index of the last like click; onLikeSuccess reads it, so it must still point at that row
     * when the reply arrives.
     */
    private int likePostion;
    /**
     * Posts whose delete is waiting for a reply, oldest first; only postDel answers onDelSuccess
     * and onDelFail.
     */
    private final List<OtherQuanziDate.PageBean.RecordsBean> delItems = new ArrayList<>();

    @Override
    protected QuanziPresent bindPresenter() {
        // The presenter takes the host as a BaseRxActivity, so the cast throws ClassCastException
        // if the fragment sits in any other kind of activity.
        return new QuanziPresent(this, (BaseRxActivity) mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_record;
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        // This receives the Message posted after publishing. It is paired with unregister in
        // onDestroy, as onInit runs once per instance.
        EventBus.getDefault().register(this);

        RecyclerView rcView = rootView.findViewById(R.id.rcView);
        quanziAdapter = new MineQuanziAllAdapter(mContext, null);
        rcView.setLayoutManager(new LinearLayoutManager(mContext));
        rcView.setAdapter(quanziAdapter);

        empty_layout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        sm = rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);

        // The first request asks for page 1, 10 rows, feed type "0".
        mPresenter.postListGuanzhu(page + "", "10", "0");
    }

    @Override
    public void onFail(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineQuanziDate datas) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible it reloads from page 1.
        if (!isHidden()) {
            page = 1;
            mPresenter.postListGuanzhu(page + "", "10", "0");

        }
    }

    @Override
    public void onSuccessOther(OtherQuanziDate datas) {
        // A page above 1 is a load-more reply and is appended; a page-1 reply replaces the whole
        // list.
        if (page > 1) {
            if (page <= datas.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // listQuanzi is the adapter's own list (both take page 1's records), so the page
                // is added through the adapter only.
                quanziAdapter.addData(datas.getPage().getRecords());
            } else {
                // Past the last page, stepping back makes the next load-more ask for the same page
                // again; for example, with 3 pages a load-more from page 3 asks for 4, the reply
                // reports 3 pages, and page returns to 3.
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (datas.getPage().getRecords().size() > 0){
                // This clears the previous list object before listQuanzi is pointed at the new
                // records.
                listQuanzi.clear();
                listQuanzi = datas.getPage().getRecords();
                quanziAdapter.setData(datas.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }else {
                // An empty first page empties the adapter and shows the no-data layout instead of
                // the list.
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }

        // The handlers are set again on every list reply; each new one replaces the last, and all
        // of them read the current field values.
        quanziAdapter.setClick(new MineQuanziAllAdapter.click() {
            @Override
            public void click(String userId, String followerId, int pos, int isatt) {
                adapterPos = pos;
                adapterFellow = isatt;//isatt=1表示取消关注
                mPresenter.postFellow(userId, followerId);
            }
        });

        quanziAdapter.setClickDel(new MineQuanziAllAdapter.clickDel() {
            @Override
            public void clickDel(int pos, String id) {
                // The row object is queued rather than its index, so the removal can still find it
                // after earlier deletes shift positions.
                delItems.add(listQuanzi.get(pos));
                mPresenter.postDel(id);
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
                // The play count request and the player launch start together; the count reply
                // only reaches onVideoAddOne, which ignores it.
                mPresenter.postVideoAdd(id);
                startActivity(new Intent(getContext(), VideoPlayActivity.class).putExtra("path", videoUrl));
            }
        });
    }

    @Override
    public void onVideoAddOne(NullDate datas) {

    }

    @Override
    public void onFailFellow(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessFellow(NullDate datas) {
        // adapterFellow holds the state at click time: 0 means the user was not following, so the
        // row becomes followed (1); any other value sets it back to 0.
        if (adapterFellow == 0) {
            listQuanzi.get(adapterPos).setIsAtten(1);
        } else {
            listQuanzi.get(adapterPos).setIsAtten(0);
        }
        quanziAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDelSuccess(NullDate datas) {
        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        // Each reply is for the oldest pending delete, removed wherever it now sits.
        listQuanzi.remove(delItems.remove(0));
        // All rows are redrawn because the removed row's index is not known here.
        quanziAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDelFail(String errorMsg) {
        // Dropping the oldest pending entry keeps the queue lined up with the replies still to
        // come.
        delItems.remove(0);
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page moves ahead before the request, and onSuccessOther steps it back if the server has
        // no such page.
        page++;
        // The load-more spinner is closed at once rather than when the reply arrives.
        sm.finishLoadMore();
        mPresenter.postListGuanzhu(page + "", "10", "0");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.postListGuanzhu(page + "", "10", "0");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads from page 1 after any returning activity, whatever the request or
        // result code.
        page = 1;
        mPresenter.postListGuanzhu(page + "", "10", "0");
    }

    /**
     * With the default posting thread mode this runs on the poster's thread; AuctionFragment posts
     * from onActivityResult, which runs on the main thread.
     */
    @Subscribe
    public void onEvent(Message msg) {
        page = 1;
        mPresenter.postListGuanzhu(page + "", "10", "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
