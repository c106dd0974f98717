/*
 * Runs a music keyword search against one of several remote sources chosen by the search type,
 * turns each response into SongBean rows and reports the outcome through a loadMusicListener.
 * searchMusic checks the key, clears the shared songBeans list and hands off to one source method.
 * The OkGo methods parse a JSON body inside StringCallback.onSuccess. The jsoup methods fetch HTML
 * on an Rx io thread, parse it on a computation thread and report on the Android main thread.
 * Every source appends to the same songBeans field and passes that field to listener.success, so
 * two searches running at once would mix their rows in one list.
 */
package com.music.search.mvp.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.music.search.bean.SearchParam;
import com.music.search.bean.SongBean;
import com.music.search.bean.SongBitrate;
import com.music.search.listener.loadMusicListener;
import com.music.search.mvp.model.SearchMusicModel;
import com.music.search.utils.JsonGetInfoUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps no per-request state apart from songBeans. Each source method captures param, sbs and
 * listener in anonymous callbacks, and those callbacks run after the source method has returned.
 * Results therefore always arrive asynchronously, except in wyOkGoRequst, which does all its work
 * on the calling thread.
 */
public class SerachMusicModelImpl implements SearchMusicModel {
    /**
     * Shared result list for every source. listener.success receives this field itself, so a later
     * search that clears or appends to it changes the list the listener already holds. searchMusic
     * clears it before each search, so a search lists only its own songs.
     */
    ArrayList<SongBean> songBeans = new ArrayList<>();
    /**
     * Read only by okGoRequest, which binds each element of a JSON array to a SongBean by Gson's
     * field-name matching.
     */
    private Gson gson = new Gson();

    /**
     * Chooses a source by exact, case-sensitive comparison of param.getSearchType(). Any other
     * value, including null, falls through to the tiantian request. sbs is passed on untouched so
     * the JSON sources can compare their new rows with it. A null or empty key returns before any
     * listener call, so the caller gets neither start nor error for it.
     */
    @Override
    public void searchMusic(final SearchParam param, List<SongBean> sbs, loadMusicListener listener) {
        if (param.getSearchKey() == null || "".equals(param.getSearchKey())) {
            return;
        }
        // Clearing before the request starts keeps a new search from showing the previous search's
        // rows. It also empties the list object that an earlier listener.success call received.
        // The jsoup sources clear again once their work is subscribed on the io thread.
        songBeans.clear();
        if ("bd".equals(param.getSearchType())) {
            baiduOkGoRequest(param, sbs, listener);
        } else if ("kw".equals(param.getSearchType())) {
            kuwoOkGoRequest(param, sbs, listener);
        } else if ("tt".equals(param.getSearchType())) {
            tiantianOkGoRequest(param, sbs, listener);
        } else if ("kg".equals(param.getSearchType())) {
            kugouOkGoRequest(param, sbs, listener);
        } else if ("wy".equals(param.getSearchType())) {
            // The "wy" type goes to the HTML scraper built from LVDP, not to wyOkGoRequst, and
            // that scraper passes the search type itself into its URL builder.
            wyqqjsoupRequst(param, sbs, listener);
        } else if ("wy2".equals(param.getSearchType())) {
            wy2jsoupRequst(param, sbs, listener);
        } else if ("xm".equals(param.getSearchType())) {
            xiamiOkGoRequest(param, sbs, listener);
        } else if ("qq".equals(param.getSearchType())) {
            qqOkGoRequest(param, sbs, listener);
        } else if ("db".equals(param.getSearchType())) {
            doubanOkGoRequest(param, sbs, listener);
        } else if ("dk".equals(param.getSearchType())) {
            idoukouOkGoRequest(param, sbs, listener);
        } else if ("ting".equals(param.getSearchType())) {
            onetingOkGoRequest(param, sbs, listener);
        } else if ("fivesing".equals(param.getSearchType())) {
            fivesingOkGoRequest(param, sbs, listener);
        } else {
            // The fallback for an unmatched type is the same call as the "tt" branch, so a search
            // never ends without a request being sent.
            tiantianOkGoRequest(param, sbs, listener);
        }
    }

    //TODO 网易2(jsoup)
    private void wy2jsoupRequst(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // Runs once per subscription on the io thread. It emits either a single Document or a
        // single error and never signals completion.
        final Observable.OnSubscribe<Document> documentOnSubscribe = new Observable.OnSubscribe<Document>() {
            @Override
            public void call(Subscriber<? super Document> subscriber) {
                // Cleared a second time on the io thread just before the fetch. searchMusic's
                // clear has already run, but this keeps the list empty right up to the point where
                // doOnNext starts filling it.
                songBeans.clear();
                Document document = null;
                try {
                    // Jsoup.connect(...).get() blocks until the page is fetched and parsed. An
                    // IOException from it goes to onError, which the observer turns into "网络异常".
                    document = Jsoup.connect(WANGYI2.searchSugestion("netmusic", param.getSearchKey(), 1, 50)).get();
                     subscriber.onNext(document);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        };
        // Threads: the fetch runs on io, doOnNext parses on computation, and the observer reports
        // on main. songBeans is written on the computation thread and read on the main thread only
        // after observeOn has passed the same Document across.
        Observable.create(documentOnSubscribe).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<Document>() {
                    @Override
                    public void call(Document document) {
                        // A [class=...] selector matches the whole class attribute string exactly.
                        // If the page lists these classes in a different order, or adds one,
                        // nothing matches and the run ends in "无解析结果" instead of an error.
                        Elements songResult = document.body().select("[class=am-table am-table-striped am-table-hover]");

                        Elements titles = songResult.select("[class=am-kai]");
                        Elements links = songResult.select("[class=am-btn am-btn-secondary am-btn-xs]");
                        Logger.e(links.toString());
                        // The title cells hold all the artists first, then all the song names.
                        // With 10 titles, musicSize is 5, and row i takes its artist from
                        // titles[i] and its name from titles[i+5].
                        int musicSize = titles.size()/2;
                        // Rows are built only when there are exactly twice as many links as
                        // titles, so 10 titles need 20 links. With 11 titles, musicSize is 5, 22
                        // links are needed, and the last title is skipped. Any other count leaves
                        // songBeans empty and ends in "无解析结果".
                        if (titles.size() *2==links.size()) {
                            for (int i = 0; i < musicSize; i++) {
                                SongBean sb = new SongBean();
                                sb.setSearchType(param.getSearchType());
                                sb.setArtist(pass(titles.get(i).text()));
                                sb.setSongName(pass(titles.get(i+musicSize).text()));
                                // Gives the row an empty, non-null bitrate list, so code reading
                                // getSongBitrates from this source sees zero entries rather than
                                // null.
                                ArrayList<SongBitrate> songBitrates = new ArrayList<SongBitrate>();
                                sb.setSongBitrates(songBitrates);
                                songBeans.add(sb);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Document>() {
                    // Never reached, because the source above calls only onNext or onError.
                    @Override
                    public void onCompleted() {
                        
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown while parsing in doOnNext, such as a null element or
                        // an index out of range, also arrive here. They are not IOExceptions, so
                        // they show as "解析异常".
                        listener.error(e instanceof IOException ? "网络异常" : "解析异常");
                    }

                    @Override
                    public void onNext(Document document) {
                        // The Document argument is not read. The outcome depends only on what
                        // doOnNext left in songBeans.
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }
                    }
                });
    }

    /**
     * Scrapes the LVDP page for the current search type. It splits each "artist-name" cell and
     * collects up to two download links per row, tagged with bitrate 64 and 128. sbs is not read
     * here.
     */
    private void wyqqjsoupRequst(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        Observable.OnSubscribe<Document> onSubscribe = new Observable.OnSubscribe<Document>() {

            @Override
            public void call(Subscriber<? super Document> subscriber) {
                songBeans.clear();
                Document document = null;
                try {
                    // The search type ("wy" when reached from searchMusic) is passed into the URL
                    // builder together with the key and the number 1.
                    document = Jsoup.connect(LVDP.searchSugestion(param.getSearchKey(), 1, param.getSearchType())).get();
                    subscriber.onNext(document);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        };
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<Document>() {
                    @Override
                    public void call(Document document) {
                        // getElementById returns null when no element has the id songResult. The
                        // chained select then throws inside doOnNext, and the search reports
                        // "解析异常".
                        Elements selectTable = document.body().getElementById("songResult").select("[class=table table-hover-xs]");
                        Elements selectSongName = selectTable.select("[class=song-name]");
                        Elements selectSongBitrate = selectTable.select("[class=song-bitrate]");
                        Elements info = selectTable.select("[class=btn btn-xs btn-info]");
                        Elements warning = selectTable.select("[class=btn btn-xs btn-warning]");

                        // Only the name and bitrate counts are compared. The info and warning
                        // lists are indexed by the same i, so a row without one of those buttons
                        // throws an index error and the whole search reports "解析异常". If the two
                        // compared counts differ, no rows are built and the result is "无解析结果".
                        if (selectSongName.size() == selectSongBitrate.size()) {
                            for (int i = 0; i < selectSongName.size(); i++) {
                                SongBean sb = new SongBean();
                                // A cell "A-B" gives artist A and name B. A cell with more than
                                // one dash, such as "A-B-C", splits into three parts and leaves
                                // both fields unset. A cell with no dash is taken as the song name
                                // alone, with no artist.
                                String nameAndArtist = pass(selectSongName.get(i).text());
                                if (nameAndArtist.contains("-")) {
                                    String[] split = nameAndArtist.split("-");
                                    if (split.length == 2) {
                                        sb.setArtist(split[0]);
                                        sb.setSongName(split[1]);
                                    }
                                } else {
                                    sb.setSongName(nameAndArtist);
                                }

                                // The bitrate is stored as the page's cell text, unparsed.
                                sb.setBitRate(pass(selectSongBitrate.get(i).text()));
                                ArrayList<SongBitrate> songBitrates = new ArrayList<SongBitrate>();

                                // The "abs:href" key makes jsoup resolve the link against the
                                // page's base URI. first() returns null when the cell has no
                                // anchor, which throws and ends the search as "解析异常". pass never
                                // returns null, so only the http prefix test decides whether the
                                // link is kept.
                                String ld = pass(info.get(i).select("a").first().attr("abs:href"));
                                if (ld != null && ld.startsWith("http")) {
                                    SongBitrate songBitrate = new SongBitrate();
                                    songBitrate.setShow_link(ld);
                                    songBitrate.setFile_link(ld);
                                    // The info button's link is recorded with bitrate 64 and the
                                    // warning button's link with 128. The same URL is used as both
                                    // the show link and the file link.
                                    songBitrate.setFile_bitrate(64);
                                    songBitrates.add(songBitrate);
                                }
                                String hd = pass(warning.get(i).select("a").first().attr("abs:href"));
                                if (hd != null && hd.startsWith("http")) {
                                    SongBitrate songBitrate = new SongBitrate();
                                    songBitrate.setShow_link(hd);
                                    songBitrate.setFile_link(hd);
                                    songBitrate.setFile_bitrate(128);
                                    songBitrates.add(songBitrate);
                                }
                                // The list can be empty when neither link begins with "http", and
                                // the row is still added.
                                sb.setSongBitrates(songBitrates);
                                songBeans.add(sb);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Document>() {
                    @Override
                    public void onCompleted() {
                        
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.error(e instanceof IOException ? "网络异常" : "解析异常");
                    }

                    @Override
                    public void onNext(Document document) {
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }
                    }

                });
    }

    //TODO 5sing
    private void fivesingOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // The cache key joins the keyword and the type: "abc" with "fivesing" gives "abcfivesing".
        // A keyword cached for one source is therefore not served for another. The arguments 1 and
        // 50 go to FIVESING.searchSugestion unchanged.
        OkGo.get(FIVESING.searchSugestion(param.getSearchKey(), 1, 50))     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey() + param.getSearchType())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        // start fires in onBefore, before the request is sent. loading fires only
                        // once a response body has arrived, so a failed request shows the listener
                        // start and then error, with no loading.
                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // From here on, every return path calls exactly one of success or error.
                        listener.loading();
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(s);
                            // Only a body whose code is 0 is parsed. Any other code reports "解析异常"
                            // even when the JSON is valid.
                            if (JsonGetInfoUtils.getJsonInt(jo, "code") == 0) {
                                JSONObject data = JsonGetInfoUtils.getJSONObject(jo, "data");
                                JSONArray songArray = JsonGetInfoUtils.getJsonArray(data, "songArray");

                                // getJSONObject throws JSONException when an entry is not an
                                // object. That ends in the catch below with "解析异常", and rows
                                // already added stay in songBeans.
                                for (int i = 0; i < songArray.length(); i++) {
                                    JSONObject jsonObject = songArray.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "songId"));
                                    sb.setSongName(JsonGetInfoUtils.getJsonString(jsonObject, "songName"));
                                    sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject, "singer"));
                                    sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "pic_small"));
                                    songBeans.add(sb);
                                }
                                // When the new rows equal sbs element by element (List.equals
                                // using SongBean.equals), this report is skipped. The final check
                                // below then still reports success with the same list, so a
                                // non-empty result reaches success either way.
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }
                            } else {
                                listener.error("解析异常");
                                return;
                            }
                        } catch (JSONException e) {
                            // A malformed body reports "解析异常".
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }

                        // This final check runs only when a parsed body sent no report above: no
                        // rows, or the same rows as sbs.
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    //TODO 一听
    private void onetingOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // Unlike most JSON sources, this one fills in playable links. It builds one file URL per
        // song from song_filepath and joins the song name with the album name.
        OkGo.get(ONETING.searchSugestion(param.getSearchKey(), 1, 50))     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey() + param.getSearchType())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {

                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.loading();
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(s);
                            int count = JsonGetInfoUtils.getJsonInt(jo, "count");
                            // Results are parsed only when count is above 0. A count of 0 reports
                            // "解析异常".
                            if (count > 0) {
                                // results is read from the top level of the body, next to count.
                                JSONArray songArray = JsonGetInfoUtils.getJsonArray(jo, "results");

                                for (int i = 0; i < songArray.length(); i++) {
                                    JSONObject jsonObject = songArray.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "song_id"));
                                    // Name and album are joined with a dash, so "S" and "A" become
                                    // "S-A". Because a dash also separates artist and name in the
                                    // scraper cells, this string looks like those cells but means
                                    // something else.
                                    String song_name = JsonGetInfoUtils.getJsonString(jsonObject, "song_name") + "-"
                                            + JsonGetInfoUtils.getJsonString(jsonObject, "album_name");
                                    sb.setSongName(song_name);
                                    sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject, "singer_name"));

                                    sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "album_cover"));
                                    String song_filepath = JsonGetInfoUtils.getJsonString(jsonObject, "song_filepath");
                                    // The file path gets the fixed base prefix, and ".wma" is
                                    // swapped for ".mp3": "/x/y.wma" becomes base + "/x/y.mp3".
                                    // String.replace swaps every ".wma" in the path, not only the
                                    // one at the end.
                                    song_filepath = "http://p.1ting.com/96kmp3" + song_filepath.replace(".wma", ".mp3");
                                    ArrayList<SongBitrate> songBitrates = new ArrayList<SongBitrate>();
                                    // song_filepath has just been built by concatenation and so is
                                    // never null. Every row therefore gets one bitrate entry whose
                                    // show and file link are that URL, with no bitrate number set.
                                    if (song_filepath != null || song_filepath.startsWith("http")) {
                                        SongBitrate songBitrate = new SongBitrate();
                                        songBitrate.setShow_link(song_filepath);
                                        songBitrate.setFile_link(song_filepath);
                                        songBitrates.add(songBitrate);
                                        sb.setSongBitrates(songBitrates);
                                    }
                                    songBeans.add(sb);
                                }
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }
                            } else {
                                listener.error("解析异常");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }

                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    /**
     * Sends a fixed set of Version, System, PlatForm, UUID and Accept headers, and passes 20
     * instead of 50 to the URL builder. It expects a bare JSON array of songs, not an object.
     */
    private void idoukouOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        OkGo.get(IDOUKOU.searchSugestion(param.getSearchKey(), 1, 20))     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .headers("Version", "2.2.6")
                .headers("System", "Android4.4.2")
                .headers("PlatForm", "2013022")
                .headers("UUID", "decd897d-d236-4f90-bc9c-8df6177dbf58")
                .headers("Accept", "application/json")
                .cacheKey(param.getSearchKey() + param.getSearchType())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        Logger.e("onBefore");
                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.e(s);
                        listener.loading();
                        JSONArray jo = null;

                        try {
                            // The body must be a top-level JSON array. An object body makes this
                            // constructor throw, and it reports "解析异常", the same message an empty
                            // array gets.
                            jo = new JSONArray(s);
                            if (jo.length() > 0) {

                                for (int i = 0; i < jo.length(); i++) {
                                    JSONObject jsonObject = jo.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "id"));
                                    String song_name = JsonGetInfoUtils.getJsonString(jsonObject, "title");
                                    sb.setSongName(song_name);
                                    // The artist combines two fields with a semicolon: "A" and "B"
                                    // give "A;B". A missing original_singer still leaves the
                                    // semicolon in place.
                                    sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject, "artist") + ";" + JsonGetInfoUtils.getJsonString(jsonObject, "original_singer"));
                                    // icon is appended to a fixed picture host prefix, so a
                                    // relative icon path becomes a full URL.
                                    sb.setPicUrl("http://pic.idoukou.com/" + JsonGetInfoUtils.getJsonString(jsonObject, "icon"));

                                    songBeans.add(sb);
                                }
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }
                            } else {
                                listener.error("解析异常");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }

                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    //TODO 豆瓣
    private void doubanOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // Calls the URL builder with 0 rather than 1 as its second argument. It reads the
        // top-level musics array, takes the first author as the artist and stores image as the
        // picture URL.
        OkGo.get(DOUBAN.searchSugestion(param.getSearchKey(), 0, 50))     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey() + param.getSearchType())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.loading();
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(s);
                            JSONArray musics = JsonGetInfoUtils.getJsonArray(jo, "musics");
                            // An empty musics array reports "解析异常", not "无解析结果", so a query with
                            // no matches shows up as a parse problem for this source.
                            if (musics.length() > 0) {

                                for (int i = 0; i < musics.length(); i++) {
                                    JSONObject jsonObject = musics.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "id"));
                                    sb.setSongName(JsonGetInfoUtils.getJsonString(jsonObject, "title"));
                                    // Only the first entry of author is used. When author is
                                    // empty, the artist stays unset rather than being an empty
                                    // string.
                                    JSONArray author = JsonGetInfoUtils.getJsonArray(jsonObject, "author");
                                    if (author.length() > 0) {
                                        sb.setArtist(JsonGetInfoUtils.getJsonString(author.getJSONObject(0), "name"));
                                    }
                                    sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "image"));
                                    songBeans.add(sb);
                                }
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }
                            } else {
                                listener.error("解析异常");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }

                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    //TODO QQ
    private void qqOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // Reads the song list at data.song.list and accepts the body only when code is 0. No
        // bitrate links are set, so rows carry id, name, artist and picture only.
        OkGo.get(QQMUSIC.searchSugestion(param.getSearchKey(), 0, 50))     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey() + param.getSearchType())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Logs the raw body before parsing, so even a body that fails to parse is
                        // visible in the log.
                        Logger.e(s);
                        listener.loading();
                        JSONObject jo = null;

                        try {
                            jo = new JSONObject(s);
                            // Each of the three nested lookups must succeed for rows to be read. A
                            // body with code 0 but an empty list ends in "无解析结果".
                            if (JsonGetInfoUtils.getJsonInt(jo, "code") == 0) {
                                JSONObject data = JsonGetInfoUtils.getJSONObject(jo, "data");
                                JSONObject song = JsonGetInfoUtils.getJSONObject(data, "song");
                                JSONArray musics = JsonGetInfoUtils.getJsonArray(song, "list");

                                for (int i = 0; i < musics.length(); i++) {
                                    JSONObject jsonObject = musics.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "song_id"));
                                    sb.setSongName(JsonGetInfoUtils.getJsonString(jsonObject, "fsong"));
                                    sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject, "fsinger"));
                                    sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "pic_small"));
                                    songBeans.add(sb);
                                }
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }
                            } else {
                                listener.error("解析异常");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    //TODO 虾米
    private void xiamiOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // Sends a Referer header with the request. It accepts the body only when state is 0 and
        // reads data.songs.
        OkGo.get(XIAMI.searchSugestion(param.getSearchKey(), 0, 50))     // 请求方式和请求url
                .headers("Referer", "http://m.xiami.com")
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {

                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.loading();
                        JSONObject jo = null;

                        try {
                            jo = new JSONObject(s);

                            // A state other than 0 reports "解析异常". A state of 0 with an empty
                            // songs array reaches the final check and reports "无解析结果".
                            if (JsonGetInfoUtils.getJsonInt(jo, "state") == 0) {
                                JSONObject data = JsonGetInfoUtils.getJSONObject(jo, "data");
                                JSONArray musics = JsonGetInfoUtils.getJsonArray(data, "songs");

                                for (int i = 0; i < musics.length(); i++) {
                                    JSONObject jsonObject = musics.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "song_id"));
                                    sb.setSongName(JsonGetInfoUtils.getJsonString(jsonObject, "song_name"));
                                    sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject, "artist_name"));
                                    sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "album_logo"));
                                    songBeans.add(sb);
                                }
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }
                            } else {
                                listener.error("解析异常");
                                return;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    //TODO 酷狗
    private void kugouOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // Reads data.info when errcode is 0. The hash stands in as the song id, and filename,
        // which the service may format its own way, is stored as the song name unchanged.
        OkGo.get(KUGOU.searchSugestion(param.getSearchKey(), 1, 50))     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey() + param.getSearchType())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {

                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.loading();
                        JSONObject jo = null;

                        try {
                            jo = new JSONObject(s);
                            if (JsonGetInfoUtils.getJsonInt(jo, "errcode") == 0) {
                                JSONObject data = JsonGetInfoUtils.getJSONObject(jo, "data");
                                JSONArray musics = JsonGetInfoUtils.getJsonArray(data, "info");

                                for (int i = 0; i < musics.length(); i++) {
                                    JSONObject jsonObject = musics.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "hash"));
                                    sb.setSongName(JsonGetInfoUtils.getJsonString(jsonObject, "filename"));
                                    sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject, "singername"));
                                    sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "pic_small"));
                                    // The song id starts as hash and is replaced by 320hash
                                    // whenever that value is not the empty string. A row carrying
                                    // both ends up keyed by 320hash.
                                    if (!"".equals(JsonGetInfoUtils.getJsonString(jsonObject, "320hash"))) {
                                        sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "320hash"));
                                    }
                                    songBeans.add(sb);

                                }
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }

                            } else {
                                listener.error("解析异常");
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    //TODO 天天
    private void tiantianOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // Also serves as searchMusic's fallback for unmatched types. Each song's auditionList
        // becomes its list of bitrate entries, with url, bitrate, suffix, duration, size and hash.
        OkGo.get(TIANTIAN.searchSugestion(param.getSearchKey(), 1, 50))     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey() + param.getSearchType())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {

                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.loading();
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(s);
                            // totalCount must be above 0 for data to be read. A valid response
                            // with totalCount 0 reports "解析异常" rather than "无解析结果".
                            if (JsonGetInfoUtils.getJsonInt(jo, "totalCount") > 0) {
                                JSONArray data = JsonGetInfoUtils.getJsonArray(jo, "data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "songId"));
                                    sb.setSongName(JsonGetInfoUtils.getJsonString(jsonObject, "name"));
                                    sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject, "singerName"));
                                    sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "picUrl"));
                                    JSONArray auditionList = JsonGetInfoUtils.getJsonArray(jsonObject, "auditionList");
                                    // Rows whose auditionList is empty never get setSongBitrates
                                    // called, so their bitrate list keeps whatever SongBean starts
                                    // with.
                                    if (auditionList.length() > 0) {
                                        ArrayList<SongBitrate> songBitrates = new ArrayList<SongBitrate>();
                                        for (int j = 0; j < auditionList.length(); j++) {
                                            JSONObject jsonObject1 = auditionList.getJSONObject(j);
                                            SongBitrate songBitrate = new SongBitrate();
                                            songBitrate.setShow_link(JsonGetInfoUtils.getJsonString(jsonObject1, "url"));
                                            songBitrate.setFile_bitrate(JsonGetInfoUtils.getJsonInt(jsonObject1, "bitRate"));
                                            songBitrate.setFile_extension(JsonGetInfoUtils.getJsonString(jsonObject1, "suffix"));
                                            songBitrate.setFile_duration(JsonGetInfoUtils.getJsonLong(jsonObject1, "duration"));
                                            songBitrate.setFile_size(JsonGetInfoUtils.getJsonLong(jsonObject1, "size"));
                                            songBitrate.setFile_link(JsonGetInfoUtils.getJsonString(jsonObject1, "url"));
                                            songBitrate.setHash(JsonGetInfoUtils.getJsonString(jsonObject1, "hash"));
                                            // Both links come from the same "url" value, so an
                                            // entry is kept only when that url is neither null nor
                                            // empty by TextUtils.isEmpty. An audition entry
                                            // without a url is dropped, and the row itself stays.
                                            if (!TextUtils.isEmpty(songBitrate.getFile_link()) || !TextUtils.isEmpty(songBitrate.getShow_link())) {
                                                songBitrates.add(songBitrate);
                                            }
                                        }
                                        sb.setSongBitrates(songBitrates);
                                    }

                                    songBeans.add(sb);
                                }
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }
                            } else {
                                listener.error("解析异常");
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    //TODO 酷我
    private void kuwoOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // Reads abslist and uses MUSICRID as the song id. Acceptance depends on the TOTAL string,
        // not on a numeric code.
        OkGo.get(KUWO.searchSugestion(param.getSearchKey(), 0, 50))     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey() + param.getSearchType())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {

                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Logger.json pretty-prints the body before parsing, which is useful for
                        // checking the field names this method reads.
                        Logger.json(s);
                        listener.loading();
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(s);
                            // A TOTAL equal to the empty string sends the body to "解析异常". Any
                            // other TOTAL, even "0", goes on to read abslist, and an empty abslist
                            // then ends in "无解析结果".
                            if (!JsonGetInfoUtils.getJsonString(jo, "TOTAL").equals("")) {
                                JSONArray musics = JsonGetInfoUtils.getJsonArray(jo, "abslist");
                                for (int i = 0; i < musics.length(); i++) {
                                    JSONObject jsonObject = musics.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "MUSICRID"));
                                    sb.setSongName(JsonGetInfoUtils.getJsonString(jsonObject, "SONGNAME"));
                                    sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject, "ARTIST"));
                                    sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "pic_small"));
                                    songBeans.add(sb);
                                }
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }
                            } else {
                                listener.error("解析异常");
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    //TODO 百度音乐
    private void baiduOkGoRequest(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        // Uses BMA.Search.searchMerge instead of a searchSugestion method. It reads
        // result.song_info.song_list and takes author as the artist.
        OkGo.get(BMA.Search.searchMerge(param.getSearchKey(), 1, 50))     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey() + param.getSearchType())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {

                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.loading();
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(s);
                            // Only a body whose error_code equals 22000 is parsed. Every other
                            // value, including 0, reports "解析异常".
                            if (JsonGetInfoUtils.getJsonInt(jo, "error_code") == 22000) {
                                JSONObject result = JsonGetInfoUtils.getJSONObject(jo, "result");
                                JSONObject song_info = JsonGetInfoUtils.getJSONObject(result, "song_info");
                                JSONArray song_list = JsonGetInfoUtils.getJsonArray(song_info, "song_list");
                                for (int i = 0; i < song_list.length(); i++) {
                                    JSONObject jsonObject = song_list.getJSONObject(i);
                                    SongBean sb = new SongBean();
                                    sb.setSearchType(param.getSearchType());
                                    sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "song_id"));
                                    sb.setSongName(JsonGetInfoUtils.getJsonString(jsonObject, "title"));
                                    sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject, "author"));
                                    sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "pic_small"));
                                    songBeans.add(sb);
                                }
                                if (songBeans.size() > 0 && !songBeans.equals(sbs)) {
                                    listener.success(songBeans);
                                    return;
                                }
                            } else {
                                listener.error("解析异常");
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error("解析异常");
                            return;
                        }
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });

    }

    //TODO 网易
    private void wyOkGoRequst(final SearchParam param, final List<SongBean> sbs, final loadMusicListener listener) {
        songBeans.clear();
        // The request text is JSON with the keyword inserted directly between quotes, a type of 1,
        // offset 0 and a limit of 15.
        String text = "{\"s\":\"" + param.getSearchKey() + "\",\"type\":1,\"offset\":0,\"limit\":15,\"total\":true}";
        String urlPath = "http://music.163.com/weapi/cloudsearch/get/web?csrf_token=";
        String s = WANGYI.GetEncHtml(urlPath, text, true);
        if (s != null || s.length() > 0) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(s);

                // Only code 200 is parsed. Other codes report "解析异常", and a songs array with no
                // entries reports "无解析结果".
                if (JsonGetInfoUtils.getJsonInt(jo, "code") == 200) {
                    JSONObject result = JsonGetInfoUtils.getJSONObject(jo, "result");
                    JSONArray musics = JsonGetInfoUtils.getJsonArray(result, "songs");

                    for (int i = 0; i < musics.length(); i++) {
                        JSONObject jsonObject = musics.getJSONObject(i);
                        SongBean sb = new SongBean();
                        sb.setSearchType(param.getSearchType());
                        sb.setSongId(JsonGetInfoUtils.getJsonString(jsonObject, "id"));
                        sb.setSongName(JsonGetInfoUtils.getJsonString(jsonObject, "name"));
                        // Only the first entry of the ar array is read, and only when ar is
                        // non-empty.
                        JSONArray ar = JsonGetInfoUtils.getJsonArray(jsonObject, "ar");
                        if (ar.length() > 0) {
                            JSONObject jsonObject1 = ar.getJSONObject(0);
                            sb.setArtist(JsonGetInfoUtils.getJsonString(jsonObject1, "PIKO太郎"));
                        }
                        sb.setPicUrl(JsonGetInfoUtils.getJsonString(jsonObject, "pic_small"));
                        songBeans.add(sb);
                    }
                    if (songBeans.size() > 0) {
                        listener.success(songBeans);
                    } else {
                        listener.error("无解析结果");
                    }
                } else {
                    listener.error("解析异常");
                }


            } catch (JSONException e) {
                e.printStackTrace();
                listener.error("解析异常");
            }

        }
    }

    //TODO jsoup解析
    private void jsoupRequst(final SearchParam param, final loadMusicListener listener) {

        Observable.OnSubscribe<Document> onSubscribe = new Observable.OnSubscribe<Document>() {

            @Override
            public void call(Subscriber<? super Document> subscriber) {
                // Cleared on the io thread before the fetch. Because this method does not go
                // through searchMusic, this is the only clear on its path.
                songBeans.clear();
                Document document = null;
                try {
                    document = Jsoup.connect(ITWUSUN.searchSugestion(param.getSearchKey())).get();
                    subscriber.onNext(document);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        };
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<Document>() {
                    @Override
                    public void call(Document document) {
                        // getElementById returns null when the page has no songResult element, so
                        // the chained select throws and the observer reports "解析异常".
                        Elements selectTable = document.body().getElementById("songResult").select("[class=table table-hover hidden-xs]");
                        Elements selectSongName = selectTable.select("[class=song-name]");
                        Elements selectSongAlbum = selectTable.select("[class=song-album]");
                        Elements selectArtist = selectTable.select("[class=song-artist]");
                        Elements selectSongBitrate = selectTable.select("[class=song-bitrate]");
                        // Names must match albums in count, and artists must match bitrates, but
                        // the two pairs are not compared with each other. With 5 names, 5 albums,
                        // 4 artists and 4 bitrates, the check passes, and row 4's artist lookup
                        // throws an index error, so the search reports "解析异常".
                        if (selectSongName.size() == selectSongAlbum.size() && selectArtist.size() == selectSongBitrate.size()) {
                            for (int i = 0; i < selectSongName.size(); i++) {
                                SongBean sb = new SongBean();
                                sb.setSongName(pass(selectSongName.get(i).text()));
                                sb.setAlbum(pass(selectSongAlbum.get(i).text()));
                                sb.setArtist(pass(selectArtist.get(i).text()));
                                sb.setBitRate(pass(selectSongBitrate.get(i).text()));
                                // Each cell's first anchor supplies an absolute href through
                                // "abs:href". A cell without an anchor makes first() return null,
                                // which throws and ends the whole search as "解析异常".
                                sb.setSongNameUrl(pass(selectSongName.get(i).select("a").first().attr("abs:href")));
                                sb.setSongArtistUrl(pass(selectArtist.get(i).select("a").first().attr("abs:href")));
                                sb.setSongAlbumUrl(pass(selectSongAlbum.get(i).select("a").first().attr("abs:href")));
                                songBeans.add(sb);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Document>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.error(e instanceof IOException ? "网络异常" : "解析异常");
                    }

                    @Override
                    public void onNext(Document document) {
                        // As in the other scrapers, the outcome rests on songBeans as doOnNext
                        // left it, not on the emitted Document.
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }
                    }

                });
    }

    //TODO 第三方封装请求
    private void okGoRequest(final SearchParam param, final loadMusicListener listener) {
        // The "<$type$>" marker is replaced by the search type, and the keyword is appended as the
        // last query value. Type "kg" with key "abc" puts kg in the path and ends the URL with
        // keyword=abc.
        String url = "http://api.itwusun.com/music/search/<$type$>/1?format=json&sign=YOUR_SIGN_HERE&keyword="
                .replace("<$type$>", param.getSearchType()) + param.getSearchKey();
        OkGo.get(url)     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .cacheKey(param.getSearchKey())            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {

                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.loading();
                        JsonParser parser = new JsonParser();
                        // The body must be a JSON array. Gson's getAsJsonArray throws
                        // IllegalStateException for any other top-level value.
                        JsonArray Jarray = parser.parse(s).getAsJsonArray();
                        for (JsonElement obj : Jarray) {
                            // Each element is bound to SongBean by Gson's field-name matching.
                            // Rows are appended without a search type and without any comparison
                            // to an earlier list.
                            SongBean cse = gson.fromJson(obj, SongBean.class);
                            songBeans.add(cse);
                        }
                        if (songBeans.size() > 0) {
                            listener.success(songBeans);
                        } else {
                            listener.error("无解析结果");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });
    }

    /**
     * Returns the empty string for null and any other value unchanged. The scrapers use it so that
     * text and href values are never null before they are stored or tested with startsWith.
     */
    protected String pass(String string) {
        if (string == null) return "";
        return string;
    }
}
