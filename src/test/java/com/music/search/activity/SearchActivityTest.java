package com.music.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.music.search.R;
import com.music.search.stub.AppHost;
import com.music.search.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StandInServer server;
    private Activity screen;
    private ListView list;
    private int changes;

    @Before
    public void openSearchScreen() throws Exception {
        server = new StandInServer();
        final Activity splash = AppHost.launch();
        AppHost.runUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        screen = AppHost.start(shadowOf(splash).getNextStartedActivity());
        list = (ListView) screen.findViewById(R.id.lv_music);
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes++;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Types the keyword, chooses the source and presses search, then waits for the list to change
     * or a message to show.
     */
    private void search(String key, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.et_search_key)).setText(key);
        String[] codes = screen.getResources().getStringArray(R.array.search_type_codes);
        ((Spinner) screen.findViewById(R.id.sp_search_type)).setSelection(Arrays.asList(codes).indexOf(code));
        ShadowToast.reset();
        final int before = changes;
        screen.findViewById(R.id.btn_search).performClick();
        AppHost.runUntil(() -> changes > before || ShadowToast.getLatestToast() != null);
    }

    private String row(int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tv_song_name)).getText() + " / " + ((TextView) view.findViewById(R.id.tv_artist)).getText();
    }

    @Test
    public void eachSourceListsOnlyItsOwnSearchsSongs() throws Exception {
        String[][] firstRows = {
                {"bd", "夜航 / 星河乐队"}, {"kw", "夜航 / 星河乐队"}, {"tt", "夜航 / 星河乐队"},
                {"kg", "星河乐队 - 夜航 / 星河乐队"}, {"wy", "夜航 / 星河乐队"}, {"wy2", "夜航 / 星河乐队"},
                {"xm", "夜航 / 星河乐队"}, {"qq", "夜航 / 星河乐队"}, {"db", "夜航 / 星河乐队"},
                {"dk", "夜航 / 星河乐队;星河乐队"}, {"ting", "夜航-星河 第1辑 / 星河乐队"}, {"fivesing", "夜航 / 星河乐队"}};
        for (String[] source : firstRows) {
            search("星河", source[0]);
            assertEquals(source[0], 22, list.getAdapter().getCount());
            assertEquals(source[0], source[1], row(0));
        }
        search("mira", "bd");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Morning Light / Mira", row(1));
    }

    @Test
    public void aKeywordThatMatchesNothingShowsTheSourcesError() throws Exception {
        String[] codes = screen.getResources().getStringArray(R.array.search_type_codes);
        for (String code : codes) {
            search("无此歌曲", code);
            assertEquals(code, "无解析结果", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void anUnreachableSourceShowsANetworkError() throws Exception {
        server.shutdown();
        search("星河", "kw");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
