/*
 * Shows a paged comment list for one item whose id, title, image and count arrive as intent
 * extras, and lets a logged-in user post or delete comments. Pull-to-refresh and load-more adjust
 * the shared page counter before calling SleepTalkPresent.postList. onSuccess then replaces or
 * appends records, and onFail or an out-of-range page rolls the counter back. Posting a comment
 * reloads from page 1, and a delete removes the matching comment from the adapter by id. Each
 * record's "show" flag is reset to "1" after every load and toggled by item clicks.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.base.app.common.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.adapter.QuanziTalkAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.SleepTalkPresent;
import com.lc.liankangapp.mvp.view.SleepTalkView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SleepTalkListActivity extends BaseRxActivity<SleepTalkPresent> implements SleepTalkView, OnRefreshListener, OnLoadMoreListener {
    private QuanziTalkAdapter quanziAdapter;
    /**
     * One-based number of the page last requested. It is incremented before a load-more request
     * and decremented when that request fails or returns past the last page.
     */
    private int page = 1;
    private SmartRefreshLayout sm;
    List<TalkDate.PageBean.RecordsBean> list = new ArrayList<>();
    private EditText et_content;


    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        String num = getIntent().getStringExtra("num");
        // An empty count gives the bare title; otherwise the count is shown in parentheses.
        tv_title.setText(StringUtils.isEmpty(num) ? "评论" : "评论(" + num + ")");
        TextView tv_title_song = findViewById(R.id.tv_title_song);
        ImageView iv_title = findViewById(R.id.iv_title);
        Glide.with(this).load(getIntent().getStringExtra("img")).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(40))).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(iv_title);
        tv_title_song.setText(getIntent().getStringExtra("title"));
        // Arguments are the page number, a page size of 10, the category code "3" (also used by
        // postTalk) and the item id extra.
        mPresenter.postList(page + "", "10", "3", getIntent().getStringExtra("id"));
        RecyclerView rv = findViewById(R.id.rv);
        quanziAdapter = new QuanziTalkAdapter(this, null);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(quanziAdapter);
        rv.setNestedScrollingEnabled(false);

        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        TextView tv_talk = findViewById(R.id.tv_talk);
        et_content = findViewById(R.id.et_content);
        tv_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored user id sends the user to LoginActivity. A blank or
                // whitespace-only comment is refused before any request.
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")) {
                    if (et_content.getText().toString().trim().equals("")) {
                        Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        mPresenter.postTalk("3", getIntent().getStringExtra("id"), et_content.getText().toString());
                    }
                } else {
                    startActivity(new Intent(SleepTalkListActivity.this, LoginActivity.class));
                }

            }
        });
        RelativeLayout rl_top = findViewById(R.id.rl_top);
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected SleepTalkPresent bindPresenter() {
        return new SleepTalkPresent(this, this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request so onSuccess can compare it with the total page
        // count. finishLoadMore stops the footer indicator at once, without waiting for the
        // response.
        page++;
        sm.finishLoadMore();
        mPresenter.postList(page + "", "10", "3", getIntent().getStringExtra("id"));

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1, which makes onSuccess replace the whole list.
        page = 1;
        sm.finishRefresh();
        mPresenter.postList(page + "", "10", "3", getIntent().getStringExtra("id"));

    }

    @Override
    public void onFail(String msg) {
        // Undoes the increment from onLoadMore so the next attempt asks for the same page again;
        // page 1 is never lowered.
        if (page > 1) {
            page--;
        }

    }

    @Override
    public void onSuccess(TalkDate date) {
        if (page > 1) {
            // With 3 pages total, a load-more that reaches page 4 fails this check, so page goes
            // back to 3 and the "no more data" toast is shown.
            if (page <= date.getPage().getPages()) {
                // list is the adapter's own list (both take page 1's records), so the page is
                // added through the adapter only.
                quanziAdapter.addData(date.getPage().getRecords());

            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Page 1 replaces the list reference with the new records and hands the same records
            // to the adapter.
            list.clear();
            list = date.getPage().getRecords();
            quanziAdapter.setData(date.getPage().getRecords());
        }
        // Every record in list is set back to show "1" after each load, so earlier expand states
        // are cleared.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShow("1");
        }
        // The listener is installed again after each load. A click flips item i between "1" and
        // "2" in list and redraws the whole adapter.
        quanziAdapter.setClick(new QuanziTalkAdapter.click() {
            @Override
            public void click(int i, String show) {
                if (show.equals("1")) {
                    list.get(i).setShow("2");
                } else {
                    list.get(i).setShow("1");
                }
                quanziAdapter.notifyDataSetChanged();


            }

            @Override
            public void delClick(int i, String id) {
                // onDelTalkSuccess gets this id back and removes that comment wherever it now sits.
                mPresenter.postDelTalk(id);


            }
        });

    }

    @Override
    public void onTalkSuccess(BaseResponse response) {
        et_content.setText("");
        Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
        // Reloading page 1 brings in the new comment and resets paging to the start.
        page = 1;
        mPresenter.postList(page + "", "10", "3", getIntent().getStringExtra("id"));


    }

    @Override
    public void onTalkFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDelTalkSuccess(BaseResponse response, String id) {
        // Removal is matched by the returned id rather than a position, so it still works if the
        // list changed after the delete was requested.
        quanziAdapter.removeTalk(id);


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sleep_list;
    }
}
