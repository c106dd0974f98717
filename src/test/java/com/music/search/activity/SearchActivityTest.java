/*
 * Drives the search screen end to end under Robolectric: each test launches the splash through
 * AppHost, waits until it queues the search screen, starts that screen and counts its adapter's
 * change notices. The search helper fills in the keyword and spinner, clicks search and waits for
 * a new notice or a toast; row renders one adapter row as name over artist, and tapSecondSong
 * waits for a dialog or a toast. StandInServer is created for each test and shut down afterwards,
 * and shutting it down early makes the sources unreachable.
 */
package com.music.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StandInServer server;
    private Activity screen;
    private ListView list;
    /**
     * Incremented by the adapter observer; each successful search notifies once, so one search
     * should raise it by exactly one.
     */
    private int changes;

    @Before
    public void openSearchScreen() throws Exception {
        server = new StandInServer();
        final Activity splash = AppHost.launch();
        // The splash opens search only after a delay, so the main looper is advanced one second
        // per round until an intent is queued.
        AppHost.runUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        screen = AppHost.start(shadowOf(splash).getNextStartedActivity());
        list = (ListView) screen.findViewById(R.id.lv_music);
        // The activity builds its adapter once, so an observer registered here sees every later
        // search.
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
        // Uses the same array as the activity, so a code's spinner index matches the code the
        // activity will send.
        String[] codes = screen.getResources().getStringArray(R.array.search_type_codes);
        ((Spinner) screen.findViewById(R.id.sp_search_type)).setSelection(Arrays.asList(codes).indexOf(code));
        // Reset so that a toast from an earlier search cannot end the wait or satisfy later
        // assertions.
        ShadowToast.reset();
        final int before = changes;
        screen.findViewById(R.id.btn_search).performClick();
        // Either outcome ends the wait, so callers then assert which one happened.
        AppHost.runUntil(() -> changes > before || ShadowToast.getLatestToast() != null);
    }

    private String row(int position) {
        // A null convertView makes the adapter inflate a fresh row every time.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tv_song_name)).getText() + " / " + ((TextView) view.findViewById(R.id.tv_artist)).getText();
    }

    @Test
    public void eachSourceListsOnlyItsOwnSearchsSongs() throws Exception {
        // Each entry pairs a source code with its expected first row; the same keyword gives 22
        // songs on every source.
        String[][] firstRows = {
                {"bd", "夜航 / 星河乐队"}, {"kw", "夜航 / 星河乐队"}, {"tt", "夜航 / 星河乐队"},
                {"kg", "星河乐队 - 夜航 / 星河乐队"}, {"wy", "夜航 / 星河乐队"}, {"wy2", "夜航 / 星河乐队"},
                {"xm", "夜航 / 星河乐队"}, {"qq", "夜航 / 星河乐队"}, {"db", "夜航 / 星河乐队"},
                {"dk", "夜航 / 星河乐队;星河乐队"}, {"ting", "夜航-星河 第1辑 / 星河乐队"}, {"fivesing", "夜航 / 星河乐队"}};
        for (String[] source : firstRows) {
            int before = changes;
            search("星河", source[0]);
            assertEquals(source[0], before + 1, changes);
            assertEquals(source[0], 22, list.getAdapter().getCount());
            assertEquals(source[0], source[1], row(0));
        }
        // A second keyword checks that rows are replaced: the count drops from 22 to 2.
        search("mira", "bd");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Morning Light / Mira", row(1));
        search("mira", "ting");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Blue Night-Night Drive / Mira", row(0));
    }

    /**
     * One message a search: the sources that judge an empty answer by its count call it a parse
     * error.
     */
    @Test
    public void aKeywordThatMatchesNothingShowsTheSourcesError() throws Exception {
        String[] codes = screen.getResources().getStringArray(R.array.search_type_codes);
        // These four answer an empty search with the parse-error message, and every other source
        // gives the no-result message.
        List<String> countingSources = Arrays.asList("tt", "db", "dk", "ting");
        for (String code : codes) {
            search("无此歌曲", code);
            assertEquals(code, 1, ShadowToast.shownToastCount());
            assertEquals(code, countingSources.contains(code) ? "解析异常" : "无解析结果", ShadowToast.getTextOfLatestToast());
        }
        // No empty search ever delivered rows, so the list is still empty at the end.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void anUnreachableSourceShowsANetworkError() throws Exception {
        server.shutdown();
        for (String code : new String[]{"kw", "wy", "wy2"}) {
            search("星河", code);
            assertEquals(code, "网络异常", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPageWithoutTheResultTableShowsAParseError() throws Exception {
        server.shutdown();
        MockWebServer page = new MockWebServer();
        page.enqueue(new MockResponse().setBody("<html><body>维护中</body></html>"));
        page.start();
        // Points the http.proxyPort system property at the page server before the wy search is
        // made.
        System.setProperty("http.proxyPort", String.valueOf(page.getPort()));
        search("星河", "wy");
        page.shutdown();
        assertEquals("解析异常", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the second song and waits for its bitrates or a message.
     */
    private void tapSecondSong() throws Exception {
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        // Clicking the row's view runs the adapter's listener with position 1, as a user tap
        // would.
        list.getAdapter().getView(1, null, list).performClick();
        AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void theChosenBitrateOfATappedSongGoesToTheDownloader() throws Exception {
        String none = "[数据提供商未提供文件大小数据]";
        String files = "http://files.music-catalog.test/1002_";
        // Per source: the dialog titles joined by |, and the URL expected for the item that the
        // loop clicks.
        String[][] choices = {
                {"bd", "32kbit/s[945.31K]|64kbit/s[1.85M]|128kbit/s[3.69M]|320kbit/s[9.23M]", files + "64.mp3"},
                {"kw", "128kbit/s" + none, files + "128.mp3"},
                {"tt", "32kbit/s[945.31K]|64kbit/s[1.85M]|128kbit/s[3.69M]|320kbit/s[9.23M]", files + "64.mp3"},
                {"kg", "320kbit/s[9.23M]", files + "320.mp3"},
                {"wy", "64kbit/s" + none + "|128kbit/s" + none, files + "128.mp3"},
                {"xm", "128kbit/s" + none, files + "128.mp3"},
                {"dk", "128kbit/s" + none, files + "128.mp3"},
                {"ting", "128kbit/s" + none, "http://p.1ting.com/96kmp3/1002.mp3"},
                {"fivesing", "32kbit/s" + none + "|64kbit/s" + none + "|128kbit/s" + none, files + "64.mp3"}};
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        for (String[] choice : choices) {
            search("星河", choice[0]);
            // Name of the tapped song, read before the tap, to match against the download title.
            String song = row(1).split(" / ")[0];
            tapSecondSong();
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            CharSequence[] titles = dialog.getItems();
            assertEquals(choice[0], choice[1], String.join("|", titles));
            // The count before the click is the index the new request will get.
            long next = shadowOf(downloads).getRequestCount();
            // Picks the second item when there are several, else the only one; for bd that is
            // 64kbit/s, so the URL ends in 64.mp3.
            dialog.clickOnItem(titles.length > 1 ? 1 : 0);
            DownloadManager.Request request = shadowOf(downloads).getRequest(next);
            assertEquals(choice[0], choice[2], shadowOf(request).getUri().toString());
            assertEquals(choice[0], song, shadowOf(request).getTitle());
        }
        // These sources answer the tap with a message toast instead of a bitrate dialog.
        String[][] messages = {{"qq", "QQ音乐搜索功能已接入，下载接口开发者正在接入中"}, {"db", "豆瓣音乐只开放搜索接口，未开放下载接口"}, {"wy2", "端口二正在接入中"}};
        for (String[] message : messages) {
            search("星河", message[0]);
            tapSecondSong();
            assertEquals(message[0], message[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
