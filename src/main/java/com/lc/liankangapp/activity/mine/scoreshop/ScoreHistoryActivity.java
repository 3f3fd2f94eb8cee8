/*
 * Lists the user's exchange records. onInit attaches an empty adapter and requests the history.
 * onSuccess either fills the list or switches the EmptyLayout to its no-data state. Failures only
 * show a toast.
 */
package com.lc.liankangapp.activity.mine.scoreshop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.ScoreHistoryAdapter;
import com.lc.liankangapp.mvp.bean.ScoreHistoryDate;
import com.lc.liankangapp.mvp.presenter.ScoreHistoryPresent;
import com.lc.liankangapp.mvp.view.ScoreHistoryView;

public class ScoreHistoryActivity extends BaseRxActivity<ScoreHistoryPresent> implements ScoreHistoryView {

    private ScoreHistoryAdapter adapter;
    private EmptyLayout em;

    @Override
    protected void onInit(Bundle bundle) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("兑换记录");
        RecyclerView rv = findViewById(R.id.rv);
        em = findViewById(R.id.em);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The adapter starts with no data, and onSuccess supplies the rows.
        adapter = new ScoreHistoryAdapter(this, null);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        mPresenter.getInfo();
    }

    @Override
    protected ScoreHistoryPresent bindPresenter() {
        return new ScoreHistoryPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_score_history;
    }

    @Override
    public void onFail(String err) {
        // A failure leaves the list and the EmptyLayout state as they were.
        Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ScoreHistoryDate scoreHistoryDate) {
        // The response list must be non-null. An empty list hides the rows by passing null to the
        // adapter and shows the no-data view.
        if (scoreHistoryDate.getList().size() > 0) {
            em.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setData(scoreHistoryDate.getList());
        } else {
            em.setErrorType(EmptyLayout.NO_DATA);
            adapter.setData(null);
        }
    }
}
