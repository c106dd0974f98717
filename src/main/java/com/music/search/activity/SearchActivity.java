package com.music.search.activity;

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
import com.music.search.mvp.model.impl.SerachMusicModelImpl;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements loadMusicListener, OnItemClickListener<SongBean> {

    EditText et_search_key;
    Spinner sp_search_type;
    Button btn_search;
    ListView lv_music;

    SerachMusicModelImpl model;
    // The songs on screen: a copy, since the model refills the list it hands to success
    List<SongBean> songBeans = new ArrayList<>();
    SearchMusicAdapter adapter;
    String[] searchTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initData() {
        model = new SerachMusicModelImpl();
        searchTypes = getResources().getStringArray(R.array.search_type_codes);
        adapter = new SearchMusicAdapter(songBeans, this);
        lv_music.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        et_search_key = (EditText) findViewById(R.id.et_search_key);
        sp_search_type = (Spinner) findViewById(R.id.sp_search_type);
        btn_search = (Button) findViewById(R.id.btn_search);
        lv_music = (ListView) findViewById(R.id.lv_music);
    }

    @Override
    protected void initListener() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchParam param = new SearchParam();
                param.setSearchKey(et_search_key.getText().toString());
                param.setSearchType(searchTypes[sp_search_type.getSelectedItemPosition()]);
                model.searchMusic(param, songBeans, SearchActivity.this);
            }
        });
    }

    @Override
    public void success(List<SongBean> result) {
        songBeans.clear();
        songBeans.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void start() {

    }

    @Override
    public void error(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loading() {

    }

    @Override
    public void onItemClick(View view, int position, SongBean songBean) {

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
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_music, parent, false);
            }
            final SongBean songBean = songBeans.get(position);
            ((TextView) convertView.findViewById(R.id.tv_song_name)).setText(songBean.getSongName());
            ((TextView) convertView.findViewById(R.id.tv_artist)).setText(songBean.getArtist());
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
