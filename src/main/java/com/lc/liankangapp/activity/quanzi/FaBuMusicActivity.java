/*
 * Lets the user pick a local audio file for a post. getMusicList reads the device's external audio
 * MediaStore into the shared static musicList, keeping only rows flagged as music that last at
 * least 30 seconds, and onInit shows that list in a RecyclerView. Tapping a row over the 30 MB
 * limit shows a toast and keeps the screen open. Any other row returns its Music to the caller
 * under the extra "audioData" with result code 1002.
 */
package com.lc.liankangapp.activity.quanzi;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.LocalMusicAdapter;
import com.lc.liankangapp.mvp.bean.Music;

import java.util.ArrayList;
import java.util.List;

public class FaBuMusicActivity extends BaseRxActivity {


    public LocalMusicAdapter adapter;
    /**
     * Static, so it outlives the activity; getMusicList assigns a new list on each call rather
     * than clearing this one.
     */
    private static List<Music> musicList = new ArrayList<>();


    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        ((LinearLayout) findViewById(R.id.rl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("选择音频");
        RecyclerView rv = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new LocalMusicAdapter(musicList);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        getMusicList(FaBuMusicActivity.this);
        // Needed because getMusicList pointed musicList at a new ArrayList; without this the rows
        // drawn and the list the click handler indexes into would differ.
        adapter.setNewData(musicList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Music bean = musicList.get(position);
                // Bytes are divided by 1 048 576: a 40 MB file (41 943 040 bytes) gives 40, which
                // is over 30, so it is refused.
                if (bean.getSize() / (1024 * 1024) > 30) {
                    ToastUtils.showShort("请上传30M以下的音频");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("audioData", bean);
                    // The caller tells this result apart by code 1002 and reads the chosen Music
                    // from the "audioData" extra.
                    setResult(1002, intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fabu_music;
    }


    /**
     * 获取本地音乐列表
     */
    public static List<Music> getMusicList(Context context) {
        // Queries all columns of external audio, sorted by TITLE_KEY so the rows come back in
        // title order.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
                null, MediaStore.Audio.AudioColumns.TITLE_KEY);
        musicList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            // Reads exactly getCount rows and advances the cursor once at the end of each pass;
            // the moveToFirst check skips the loop when there are no rows.
            for (int i = 0; i < cursor.getCount(); i++) {
                Music music = new Music();
                long id = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));//音乐id
                String title = cursor.getString((cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE)));//音乐标题
                String artist = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));//艺术家
                long duration = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));//时长
                long size = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.SIZE));  //文件大小
                String url = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));  //文件路径
                String album = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM)); //专辑
                long album_id = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));//专辑id
                int isMusic = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));//是否为音乐

                // Integer division makes this the same as duration >= 30000 ms: 29 999 ms gives 0
                // and is skipped, 30 000 ms gives 1 and is kept.
                if (isMusic != 0 && duration / (30 * 1000) >= 1) {     //只把30秒以上的音乐添加到集合当中
                    music.setId(id);
                    music.setTitle(title);
                    music.setArtist(artist);
                    music.setDuration(duration);
                    music.setSize(size);
                    music.setUrl(url);
                    music.setAlbum(album);
                    music.setAlbum_id(album_id);

                    musicList.add(music);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return musicList;
    }
}
