/*
 * Searches one chosen source for a keyword, lists the songs found, and sends a tapped song's
 * chosen file to the system downloader. A click builds a SearchParam and starts the search model
 * with this activity as its listener; success replaces the contents of the one list the adapter
 * reads, then notifies it. A row tap reaches onItemClick through the adapter, which asks the
 * detail model for that song and shows its bitrates in a dialog.
 */
package com.music.search.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.music.search.R;
import com.music.search.base.BaseActivity;
import com.music.search.bean.SearchParam;
import com.music.search.bean.SongBean;
import com.music.search.listener.OnItemClickListener;
import com.music.search.listener.loadMusicListener;
import com.music.search.mvp.model.impl.SearchMusicDetailModelImpl;
import com.music.search.mvp.model.impl.SerachMusicModelImpl;
import com.music.search.utils.SongBitrateListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements loadMusicListener, OnItemClickListener<SongBean> {

    EditText et_search_key;
    Spinner sp_search_type;
    Button btn_search;
    ListView lv_music;

    SerachMusicModelImpl model;
    SearchMusicDetailModelImpl detailModel;
    // The songs on screen: a copy, since the model refills the list it hands to success
    List<SongBean> songBeans = new ArrayList<>();
    SearchMusicAdapter adapter;
    /**
     * Codes are indexed by spinner position, so the spinner's entries must come in the same order
     * as R.array.search_type_codes.
     */
    String[] searchTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views can only be found after setContentView, initData sets the adapter
        // on the lv_music that initView found, and the click listener uses the model and
        // searchTypes that initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initData() {
        model = new SerachMusicModelImpl();
        detailModel = new SearchMusicDetailModelImpl();
        searchTypes = getResources().getStringArray(R.array.search_type_codes);
        // The adapter keeps this same list instance, so success only has to change its contents
        // and notify.
        adapter = new SearchMusicAdapter(songBeans, this);
        lv_music.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        et_search_key = findViewById(R.id.et_search_key);
        sp_search_type = findViewById(R.id.sp_search_type);
        btn_search = findViewById(R.id.btn_search);
        lv_music = findViewById(R.id.lv_music);
    }

    @Override
    protected void initListener() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchParam param = new SearchParam();
                param.setSearchKey(et_search_key.getText().toString());
                param.setSearchType(searchTypes[sp_search_type.getSelectedItemPosition()]);
                // This activity is the listener, so the outcome arrives in success or error below.
                model.searchMusic(param, songBeans, SearchActivity.this);
            }
        });
    }

    @Override
    public void success(List<SongBean> result) {
        // Clearing first makes a new search replace the rows instead of appending to them.
        songBeans.clear();
        songBeans.addAll(result);
        // Must follow the list change; a ListView whose adapter count changes without this notice
        // can throw on its next layout.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void start() {

    }

    @Override
    public void error(String error) {
        // Every failure, whether from a search or from a song's details, surfaces as one short
        // toast.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loading() {

    }

    @Override
    public void onItemClick(View view, int position, SongBean songBean) {
        detailModel.searchMusic(songBean, position, view, new loadMusicListener() {
            @Override
            public void success(List<SongBean> result) {
                // Uses only the first song of the result, so success is expected to carry at least
                // one.
                showBitrates(result.get(0));
            }

            @Override
            public void start() {

            }

            @Override
            public void error(String error) {
                SearchActivity.this.error(error);
            }

            @Override
            public void loading() {

            }
        });
    }

    /**
     * Lists the song's bitrates; the one chosen goes to the system downloader.
     */
    private void showBitrates(final SongBean songBean) {
        // urls and the dialog titles come from the same bitrate list, so the item index which
        // selects the matching url.
        final String[] urls = SongBitrateListUtils.getItemDownloadUrls(songBean.getSongBitrates());
        new AlertDialog.Builder(this)
                .setTitle(songBean.getSongName())
                .setItems(SongBitrateListUtils.getItemTitles(songBean.getSongBitrates()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request takes the raw url string, and the song name becomes the
                        // download's title.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urls[which]));
                        request.setTitle(songBean.getSongName());
                        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
                    }
                })
                .show();
    }

    /**
     * One row a song, its name over its artist; a tap goes to the OnItemClickListener.
     */
    static class SearchMusicAdapter extends BaseAdapter {

        private final List<SongBean> songBeans;
        private final OnItemClickListener<SongBean> listener;

        SearchMusicAdapter(List<SongBean> songBeans, OnItemClickListener<SongBean> listener) {
            this.songBeans = songBeans;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return songBeans.size();
        }

        @Override
        public SongBean getItem(int position) {
            return songBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates only when no row view is offered for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_music, parent, false);
            }
            final SongBean songBean = songBeans.get(position);
            ((TextView) convertView.findViewById(R.id.tv_song_name)).setText(songBean.getSongName());
            ((TextView) convertView.findViewById(R.id.tv_artist)).setText(songBean.getArtist());
            // Set again on every bind, since a reused row would otherwise report the position and
            // song it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position, songBean);
                }
            });
            return convertView;
        }
    }
}
