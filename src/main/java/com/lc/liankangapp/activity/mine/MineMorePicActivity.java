/*
 * Photo album for one user, whose id comes from the launching intent's "id" extra. The album grid
 * is loaded 18 at a time through MinePicPresent.postList, with refresh and load-more. When that id
 * matches the stored UserId, a picker grid and an upload button are also shown. Upload runs in two
 * stages: getUpPic sends each picked file, onUpPic joins the returned URLs with commas, and once
 * every file has replied postUpMine saves them. After that, onUpMinePic reloads page 1 and resets
 * the picker, while deletes go through postDel with the tapped position held in posDel until
 * onSuccessDel.
 */
package com.lc.liankangapp.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.AddImageAdapter;
import com.lc.liankangapp.adapter.MineMorePicAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MinePicDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.MinePicPresent;
import com.lc.liankangapp.mvp.view.MinePicView;
import com.lc.liankangapp.utils.ImageUtils;
import com.lc.liankangapp.utils.UploadImageUtils;
import com.lc.liankangapp.view.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MineMorePicActivity extends BaseRxActivity<MinePicPresent> implements MinePicView,
                                                                                   OnRefreshListener,
                                                                                   OnLoadMoreListener,
        View.OnClickListener, AddImageAdapter.ImgOnClickCallBack {
    private RecyclerView rv_pic;
    private TextView tv_reason;
    private int page = 1;
    /**
     * True while a load-more request waits for its reply; onFail also gets the other
     * requests' failures, which must not step page back.
     */
    private boolean loadingMore;
    private MineMorePicAdapter adapter;
    private SmartRefreshLayout sm;
    /**
     * Reassigned to adapter.getData() after each list reply; onSuccessDel removes from it and then
     * notifies the adapter.
     */
    List<MinePicDate.PageBean.RecordsBean> list = new ArrayList<>();
    /**
     * Position of the photo whose delete is pending; a second delete tapped before the first reply
     * overwrites it.
     */
    private int posDel;

    private AddImageAdapter imageAdapter;
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Number of upload replies received so far in the current batch.
     */
    private int imgUrls = 0;
    /**
     * URLs returned by the uploads, joined with commas in the order the replies arrive.
     */
    private String imgList = "";
    private UploadImageUtils mUploadImageUtils;

    @Override
    protected MinePicPresent bindPresenter() {
        return new MinePicPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_more_pic;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();

        LinearLayout back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("相册");

        RecyclerView rv = findViewById(R.id.rv);
        adapter = new MineMorePicAdapter(MineMorePicActivity.this, null);
        GridLayoutManager layoutManager = new GridLayoutManager(MineMorePicActivity.this, 3);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);

        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);

        // First request, for page 1 with a page size of 18, which fills six rows of the
        // three-column grid.
        mPresenter.postList(page + "", "18", getIntent().getStringExtra("id"));

        rv_pic = findViewById(R.id.rv_pic);
        // Starts with only the add cell, so the picker grid shows one tappable slot.
        datas.add("");
        mUploadImageUtils = new UploadImageUtils(this);
        imageAdapter = new AddImageAdapter(mContext, R.layout.item_image, datas, 0, 9, this);
        GridLayoutManager picManager = new GridLayoutManager(mContext, 3);
        // Guarded so that setting up the grid again does not stack a second spacing decoration.
        if (rv_pic.getItemDecorationCount() == 0) {
            rv_pic.addItemDecoration(
                    new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_4_dp),
                            false));
        }
        rv_pic.setAdapter(imageAdapter);
        rv_pic.setLayoutManager(picManager);
        rv_pic.setNestedScrollingEnabled(false);

        TextView tv_up = findViewById(R.id.tv_up);

        // The id extra is dereferenced here, so the intent must carry it. A match shows the upload
        // controls and sets adapter type 1; any other id hides them and sets type 2.
        if (getIntent().getStringExtra("id").equals(KVSpUtils.decodeString(ConstantHttp.UserId))) {
            tv_up.setVisibility(View.VISIBLE);
            rv_pic.setVisibility(View.VISIBLE);
            adapter.setType(1);
        } else {
            tv_up.setVisibility(View.GONE);
            rv_pic.setVisibility(View.GONE);
            adapter.setType(2);
        }

        tv_up.setOnClickListener(this);
    }

    @Override
    public void onFail(String msg) {
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        // Every failure, including those of uploads and deletes, shows the server's message.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MinePicDate result) {
        // Any list reply ends a pending load-more.
        loadingMore = false;
        if(page>1){
            // Worked example: with 2 pages on the server and page at 3, page drops back to 2 and
            // the grid keeps what it shows.
            if(page<=result.getPage().getPages()){
                adapter.addData(result.getPage().getRecords());
            }else{
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        }else {
            adapter.setData(result.getPage().getRecords());
        }

        list = adapter.getData();
        adapter.setId(getIntent().getStringExtra("id"));
        // Both callbacks are set again on every list reply, each replacing the one set before.
        adapter.setClickDel(new MineMorePicAdapter.clickDel() {
            @Override
            public void clickDel(int pos,String id) {
                posDel = pos;
                mPresenter.postDel(id);
            }
        });

        adapter.setClickBig(new MineMorePicAdapter.clickBig() {
            @Override
            public void clickBig(int pos) {
                // Paths of the current list at the time of the tap; the preview indexes into it.
                ArrayList<String> arrayList = new ArrayList<>();
                // Worked example: with 20 photos loaded and the fifth tapped, the preview opens on
                // index 4 of these 20 paths.
                for (int i = 0;i < list.size();i++){
                    arrayList.add(list.get(i).getPath());
                }
                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder =
                        new BGAPhotoPreviewActivity.IntentBuilder(mContext).saveImgDir(null); // 不传保存目录，不显示右上角的保存按钮
                photoPreviewIntentBuilder.previewPhotos(arrayList).currentPosition(pos); // 当前预览图片的索引
                mContext.startActivity(photoPreviewIntentBuilder.build());
            }
        });
    }

    @Override
    public void onSuccessDel(NullDate result) {
        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        // Removes the entry at the position saved when delete was tapped, then redraws the whole
        // grid.
        list.remove(posDel);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpPic(BaseResponse result) {
        // Worked example: with three files picked, datas has size 3 once the add cell was removed,
        // and the third reply brings imgUrls to 3 and sends u1,u2,u3 in reply order. If any upload
        // fails, onFail runs instead, the count stays below the size, and nothing is saved.
        imgUrls++;
        if (imgList.equals("")) {
            imgList = result.getImgurl();
        } else {
            imgList += "," + result.getImgurl();
        }
        if (imgUrls == datas.size()) {
            mPresenter.postUpMine(imgList);
        }
    }

    @Override
    public void onUpMinePic(NullDate result) {
        Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
        // Resets the cursor first, so the reply replaces the grid with the new first page.
        page = 1;
        mPresenter.postList(page + "", "18", getIntent().getStringExtra("id"));
        datas.clear();
        datas.add("");
        // A new adapter and layout manager are attached over the cleared list, and the guard keeps
        // the spacing decoration single.
        imageAdapter = new AddImageAdapter(mContext, R.layout.item_image, datas, 0, 9, this);
        GridLayoutManager picManager = new GridLayoutManager(mContext, 3);
        if (rv_pic.getItemDecorationCount() == 0) {
            rv_pic.addItemDecoration(
                    new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_4_dp),
                            false));
        }
        rv_pic.setAdapter(imageAdapter);
        rv_pic.setLayoutManager(picManager);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadingMore = true;
        // As in the list screens, the loading indicator closes before the reply arrives.
        sm.finishLoadMore();
        mPresenter.postList(page + "", "18", getIntent().getStringExtra("id"));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.postList(page + "", "18", getIntent().getStringExtra("id"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_up) {
            // More entries than the add cell, if present, means at least one real photo. Removing ""
            // first makes datas.size() equal the number of uploads that onUpPic counts toward.
            if (datas.size() > (datas.contains("") ? 1 : 0)) {
                datas.remove("");
                imgUrls = 0;
                imgList = "";
                for (int i = 0; i < datas.size(); i++) {
                    // One upload request per file; the replies are counted in onUpPic, not awaited
                    // here.
                    mPresenter.getUpPic(datas.get(i));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // 从相册选择图片
                    List<String> submitAllFileList = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // A picker result replaces all current picks instead of adding to them.
                    datas.clear();
                    datas.addAll(submitAllFileList);
                    addPath(datas);
                    break;
                case 1002:
                    // 拍照
                    ImageUtils.galleryAddPic(mContext, mUploadImageUtils.mImageUriFromFile);
                    // A camera result is appended to the current picks; callBack removed the add
                    // cell before the camera opened, and addPath puts it back.
                    datas.add(mUploadImageUtils.getImageFile().getPath());
                    addPath(datas);
                    break;
            }
        }
        else {
            // Cancelled or failed results still go through addPath, which restores the add cell
            // that callBack removed.
            addPath(datas);
        }
    }

    /**
     * Worked example: 4 photos plus the add cell become 4 photos, and since 4 < 9 the add cell
     * goes back at the end. With 9 photos no add cell is kept, so the grid stops offering more.
     */
    private void addPath(List<String> photos) {
        photos.remove("");
        if (photos.size() < 9) {
            photos.add("");
        }
        imageAdapter.setNewData(photos);
    }

    @Override
    public void callBack(int flg, String path, int position) {
        // Resets the upload counter and drops the add cell before any camera, picker or preview
        // step, so later handling starts from real photos only.
        imgUrls = 0;
        datas.remove("");
        if ("".equals(path)) {
            // An empty path means the add cell was tapped, and the current picks go to
            // checkTakePic.
            mUploadImageUtils.checkTakePic(datas);
        } else {
            // The add cell sits last, so removing it shifts no real photo and position still
            // indexes datas; addPath then puts the cell back.
            photoPreviewWrapper(position);
            addPath(datas);
        }
    }

    /**
     * Previews the picked local files, unlike clickBig, which previews the album's server paths.
     */
    private void photoPreviewWrapper(int position) {
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder =
                new BGAPhotoPreviewActivity.IntentBuilder(mContext).saveImgDir(null); // 不传保存目录，不显示右上角的保存按钮
        photoPreviewIntentBuilder.previewPhotos(datas).currentPosition(position); // 当前预览图片的索引
        startActivity(photoPreviewIntentBuilder.build());
    }

}
