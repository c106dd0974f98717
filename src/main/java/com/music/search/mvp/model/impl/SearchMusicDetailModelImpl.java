/*
 * Resolves the playable links for one song picked from search results, and picks a handler from
 * the bean's search type string. Most handlers send an OkGo GET to a URL built from the song id.
 * They clear the shared songBeans list in onBefore, parse the response into SongBitrate entries on
 * a SongBean, and pass the list to listener.success, or call listener.error when a status field
 * does not match. Other handlers make no request: they forward the given bean as it is, or report
 * an error at once. In the networked handlers the listener sees start, then loading and a result,
 * or start and then error from onError.
 */
package com.music.search.mvp.model.impl;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.music.search.bean.SongBean;
import com.music.search.bean.SongBitrate;
import com.music.search.listener.loadMusicListener;
import com.music.search.mvp.model.SearchMusicDetailModel;
import com.music.search.utils.JsonGetInfoUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音乐搜索详情实现层
 */
public class SearchMusicDetailModelImpl implements SearchMusicDetailModel {

    /**
     * Result list shared by every request method and passed to listener.success. Each method
     * clears it before filling it, so the listener gets the same list instance every time, and its
     * contents change as soon as the next request starts.
     */
    ArrayList<SongBean> songBeans = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * Dispatches on the exact search type string. The position and view arguments are passed along
     * to each handler unchanged.
     */
    @Override
    public void searchMusic(SongBean mbean, int mPositon, View mView, loadMusicListener listener) {
        if ("bd".equals(mbean.getSearchType())) {
            baiduOkGoRequest(mbean, mPositon, mView, listener);
        } else if ("kw".equals(mbean.getSearchType())) {
            kuwoOkGoRequest(mbean, mPositon, mView, listener);
        } else if ("tt".equals(mbean.getSearchType())) {
            tiantianRequest(mbean, mPositon, mView, listener);
        } else if ("kg".equals(mbean.getSearchType())) {
            kugouRequest(mbean, mPositon, mView, listener);
        } else if ("xm".equals(mbean.getSearchType())) {
            xiamiRequest(mbean, mPositon, mView, listener);
        } else if ("qq".equals(mbean.getSearchType())) {
            // The "qq", "db" and "wy2" types report an error right away, without start or loading,
            // so a listener must accept error as its first and only callback.
            listener.error("QQ音乐搜索功能已接入，下载接口开发者正在接入中");
        } else if ("db".equals(mbean.getSearchType())) {
            listener.error("豆瓣音乐只开放搜索接口，未开放下载接口");
        } else if ("dk".equals(mbean.getSearchType())) {
            idoukouRequest(mbean, mPositon, mView, listener);
        } else if ("ting".equals(mbean.getSearchType())) {
            onetingRequest(mbean, mPositon, mView, listener);
        } else if ("fivesing".equals(mbean.getSearchType())) {
            fivesingRequest(mbean, mPositon, mView, listener);
        } else if ("wy".equals(mbean.getSearchType())) {
            wyRequest(mbean, mPositon, mView, listener);
        } else if ("wy2".equals(mbean.getSearchType())) {
            listener.error("端口二正在接入中");
        } else {
            // The literal is on the left side of each equals call, so a null search type matches
            // no branch and lands here, as any unknown type does.
            tiantianRequest(mbean, mPositon, mView, listener);
        }
    }

    /**
     * Makes no network request. It forwards the given bean only when that bean already carries at
     * least one bitrate.
     */
    private void wyRequest(SongBean mbean, int mPositon, View mView, loadMusicListener listener) {
        // Cleared first so the list holds only this bean and nothing left over from an earlier
        // request.
        songBeans.clear();
        // The bean passes only if its bitrate list is non-null and non-empty. With a null bean, a
        // null list or an empty list, the method returns without calling the listener.
        if (mbean != null && mbean.getSongBitrates() != null && mbean.getSongBitrates().size() > 0) {
            songBeans.add(mbean);
            if (songBeans.size() > 0) {
                listener.success(songBeans);
            } else {
                listener.error("无解析结果");
            }
        }
    }

    /**
     * Fetches up to three links for the song id and stores them as bitrates on the passed bean
     * itself, not on a copy.
     */
    private void fivesingRequest(SongBean mbean, int mPositon, View mView, loadMusicListener listener) {
        // The song id is used both to build the URL and as the OkGo cache key, so each song gets
        // its own cache entry. The request is tagged with this model instance.
        OkGo.<String>get(FIVESING.songInfo(mbean.getSongId())).tag(this)
                .cacheKey(mbean.getSongId())
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                             @Override
                             public void onBefore(BaseRequest request) {
                                 // Runs before the request is sent, so a result from the cache or
                                 // the network always starts from an empty list.
                                 songBeans.clear();
                                 listener.start();
                                 super.onBefore(request);
                             }

                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 // Logs the raw body at error level before parsing.
                                 Logger.e(s);
                                 listener.loading();
                                 try {
                                     JSONObject json = new JSONObject(s);
                                     // Only a top-level integer code of 0 is accepted. Any other
                                     // value reports a parse error.
                                     if (JsonGetInfoUtils.getJsonInt(json, "code") == 0) {
                                         JSONObject songinfo = JsonGetInfoUtils.getJSONObject(json, "data");
                                         // The three keys are read from the data object, each
                                         // mapped below to a fixed bitrate: KL to 32, KLM to 64
                                         // and KL128 to 128.
                                         String normalUrl = JsonGetInfoUtils.getJsonString(songinfo, "KL");
                                         String highUrl = JsonGetInfoUtils.getJsonString(songinfo, "KLM");
                                         String superUrl = JsonGetInfoUtils.getJsonString(songinfo, "KL128");
                                         ArrayList<SongBitrate> songBitrates = new ArrayList<>();
                                         // A value counts only if it starts with "http". For
                                         // example, if only KL and KL128 hold links, the list is
                                         // [32, 128], in that order.
                                         if (normalUrl != null && normalUrl.startsWith("http")) {
                                             SongBitrate sbb = new SongBitrate();
                                             sbb.setShow_link(normalUrl);
                                             sbb.setFile_link(normalUrl);
                                             sbb.setFile_bitrate(32);
                                             songBitrates.add(sbb);
                                         }
                                         if (highUrl != null && highUrl.startsWith("http")) {
                                             SongBitrate sbb = new SongBitrate();
                                             sbb.setShow_link(highUrl);
                                             sbb.setFile_link(highUrl);
                                             sbb.setFile_bitrate(64);
                                             songBitrates.add(sbb);
                                         }
                                         if (superUrl != null && superUrl.startsWith("http")) {
                                             SongBitrate sbb = new SongBitrate();
                                             sbb.setShow_link(superUrl);
                                             sbb.setFile_link(superUrl);
                                             sbb.setFile_bitrate(128);
                                             songBitrates.add(sbb);
                                         }
                                         // This replaces any bitrates the bean already had. If
                                         // none of the three links qualifies, the bean is still
                                         // added with an empty list, and success is called.
                                         mbean.setSongBitrates(songBitrates);
                                         songBeans.add(mbean);
                                         if (songBeans.size() > 0) {
                                             listener.success(songBeans);
                                         } else {
                                             listener.error("无解析结果");
                                         }
                                     } else {
                                         listener.error("解析异常");
                                     }

                                 } catch (JSONException e) {
                                     // On a JSONException the stack trace is printed and the
                                     // callback returns after loading, with no further listener
                                     // call.
                                     e.printStackTrace();
                                 }
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 // Runs for transport failures and reports a network error. Start
                                 // has already been called in onBefore.
                                 listener.error("网络异常");
                                 super.onError(call, response, e);
                             }

                             @Override
                             public void onAfter(String s, Exception e) {
                                 // Only delegates to the superclass.
                                 super.onAfter(s, e);
                             }
                         }
                );
    }

    /**
     * Makes no network request. It calls start and loading, then passes the given bean to success
     * unchanged, whether or not it has bitrates.
     */
    private void onetingRequest(SongBean mbean, int mPositon, View mView, loadMusicListener listener) {
        songBeans.clear();
        listener.start();
        listener.loading();
        songBeans.add(mbean);
        if (songBeans.size() > 0) {
            listener.success(songBeans);
        } else {
            listener.error("无解析结果");
        }
    }

    /**
     * Fetches a single stream link for the song id and attaches it to the passed bean as its only
     * bitrate, with no bitrate value set.
     */
    private void idoukouRequest(SongBean mbean, int mPositon, View mView, loadMusicListener listener) {
        // Sends a fixed set of headers with every request, along with an Accept header that asks
        // for JSON.
        OkGo.<String>get(IDOUKOU.songInfo(mbean.getSongId())).tag(this)
                .headers("Version", "2.2.6")
                .headers("System", "Android4.4.2")
                .headers("PlatForm", "2013022")
                .headers("UUID", "YOUR_DEVICE_UUID")
                .headers("Accept", "application/json")
                .cacheKey(mbean.getSongId())
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                             @Override
                             public void onBefore(BaseRequest request) {
                                 // Clearing here means the list is empty unless a valid src is
                                 // added below.
                                 songBeans.clear();
                                 listener.start();
                                 super.onBefore(request);
                             }

                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 Logger.e(s);
                                 listener.loading();
                                 try {
                                     JSONObject json = new JSONObject(s);
                                     // Here the status is the string field state, which must equal
                                     // "OK". A missing or different value reports a parse error.
                                     if ("OK".equals(JsonGetInfoUtils.getJsonString(json, "state"))) {
                                         String src = JsonGetInfoUtils.getJsonString(json, "src");
                                         // The src value must start with "http". Otherwise the
                                         // bean is not added.
                                         if (src != null && src.startsWith("http")) {
                                             ArrayList<SongBitrate> songBitrates = new ArrayList<>();
                                             SongBitrate sbb = new SongBitrate();
                                             sbb.setShow_link(src);
                                             sbb.setFile_link(src);
                                             songBitrates.add(sbb);
                                             mbean.setSongBitrates(songBitrates);
                                             songBeans.add(mbean);
                                         }
                                         // This is where the two error paths split. A state other
                                         // than "OK" gives the parse error above. A state of "OK"
                                         // without a usable src leaves the list empty and gives
                                         // the "no result" error.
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
                                 }
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 // Network failures report the network error message, as in the
                                 // other handlers.
                                 listener.error("网络异常");
                                 super.onError(call, response, e);
                             }

                             @Override
                             public void onAfter(String s, Exception e) {
                                 // Only delegates to the superclass.
                                 super.onAfter(s, e);
                             }
                         }
                );
    }

    /**
     * Builds a new SongBean from the response instead of changing the passed one, and adds a
     * Referer header to the request.
     */
    private void xiamiRequest(SongBean mbean, int mPositon, View mView, loadMusicListener listener) {
        OkGo.<String>get(XIAMI.songInfo(mbean.getSongId())).headers("Referer", "http://m.xiami.com").tag(this)
                .cacheKey(mbean.getSongId())
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                             @Override
                             public void onBefore(BaseRequest request) {
                                 // Clears the shared list and signals start before the request
                                 // goes out.
                                 songBeans.clear();
                                 listener.start();
                                 super.onBefore(request);
                             }

                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 listener.loading();
                                 Logger.e(s);
                                 try {
                                     JSONObject json = new JSONObject(s);
                                     // The status here is an integer state field that must be 0.
                                     // Compare the string "OK" used by the handler above.
                                     if (JsonGetInfoUtils.getJsonInt(json, "state") == 0) {
                                         // The song object sits two levels deep, at data.song. If
                                         // data is missing, song info comes from whatever the
                                         // helper returns for a missing object.
                                         JSONObject songinfo = JsonGetInfoUtils.getJSONObject(JsonGetInfoUtils.getJSONObject(json, "data"), "song");
                                         SongBean sb = new SongBean();
                                         // Only the search type is copied from the request bean.
                                         // Id, name and artist come from the response.
                                         sb.setSearchType(mbean.getSearchType());
                                         sb.setSongId(JsonGetInfoUtils.getJsonString(songinfo, "song_id"));
                                         sb.setSongName(JsonGetInfoUtils.getJsonString(songinfo, "song_name"));
                                         sb.setArtist(JsonGetInfoUtils.getJsonString(songinfo, "artist_name"));
                                         sb.setPicUrl(JsonGetInfoUtils.getJsonString(songinfo, "http://img.xiami.net/images/album/img48/1748/5296661385087848_1.jpg"));
                                         ArrayList<SongBitrate> songBitrates = new ArrayList<>();
                                         SongBitrate sbb = new SongBitrate();
                                         // The same listen_file value serves as both the show link
                                         // and the file link. song_id is read twice, once as a
                                         // long file id and once as a string hash.
                                         sbb.setShow_link(JsonGetInfoUtils.getJsonString(songinfo, "listen_file"));
                                         sbb.setFile_link(JsonGetInfoUtils.getJsonString(songinfo, "listen_file"));
                                         sbb.setSong_file_id(JsonGetInfoUtils.getJsonLong(songinfo, "song_id"));
                                         sbb.setHash(JsonGetInfoUtils.getJsonString(songinfo, "song_id"));
                                         // The bitrate is fixed at 128, whatever the actual stream
                                         // is.
                                         sbb.setFile_bitrate(128);
                                         // The entry is kept if either link is non-empty. If
                                         // listen_file is empty, the new bean is still delivered
                                         // with an empty bitrate list.
                                         if (!TextUtils.isEmpty(sbb.getFile_link()) || !TextUtils.isEmpty(sbb.getShow_link())) {
                                             songBitrates.add(sbb);
                                         }
                                         sb.setSongBitrates(songBitrates);
                                         // The new bean, not mbean, goes into the result list, so
                                         // the caller's bean keeps its old bitrates.
                                         songBeans.add(sb);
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
                         }
                );
    }

    /**
     * Fetches one link plus its size and bitrate from the response, and stores them on the passed
     * bean as its only bitrate.
     */
    private void kugouRequest(SongBean mbean, int mPositon, View mView, loadMusicListener listener) {
        OkGo.<String>get(KUGOU.songInfo(mbean.getSongId())).tag(this)
                .cacheKey(mbean.getSongId())
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                             @Override
                             public void onBefore(BaseRequest request) {
                                 // Resets the shared list before the request so only this song's
                                 // result is delivered.
                                 songBeans.clear();
                                 listener.start();
                                 super.onBefore(request);
                             }

                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 listener.loading();
                                 try {
                                     JSONObject json = new JSONObject(s);
                                     // The status is the integer field errcode, and only 0 is
                                     // accepted.
                                     if (JsonGetInfoUtils.getJsonInt(json, "errcode") == 0) {
                                         ArrayList<SongBitrate> songBitrates = new ArrayList<>();
                                         SongBitrate sbb = new SongBitrate();
                                         sbb.setShow_link(JsonGetInfoUtils.getJsonString(json, "url"));
                                         sbb.setFile_link(JsonGetInfoUtils.getJsonString(json, "url"));
                                         sbb.setFile_size(JsonGetInfoUtils.getJsonLong(json, "fileSize"));
                                         sbb.setFile_bitrate(JsonGetInfoUtils.getJsonInt(json, "bitRate"));
                                         songBitrates.add(sbb);
                                         mbean.setSongBitrates(songBitrates);
                                         songBeans.add(mbean);
                                         if (songBeans.size() > 0) {
                                             listener.success(songBeans);
                                         } else {
                                             listener.error("无解析结果");
                                         }
                                     } else {
                                         listener.error("解析异常");
                                     }
                                 } catch (JSONException e) {
                                     // A parse failure only prints the stack trace, and the
                                     // listener gets no result callback.
                                     e.printStackTrace();
                                 }
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 // Reports the network error message.
                                 listener.error("网络异常");
                                 super.onError(call, response, e);
                             }

                             @Override
                             public void onAfter(String s, Exception e) {
                                 super.onAfter(s, e);
                             }
                         }
                );
    }

    /**
     * Works the same way as the handler for the "wy" type, and also serves unknown or null search
     * types. It forwards the bean only when it already has bitrates, and stays silent otherwise.
     */
    private void tiantianRequest(SongBean mbean, int mPositon, View mView, loadMusicListener listener) {
        songBeans.clear();
        if (mbean != null && mbean.getSongBitrates() != null && mbean.getSongBitrates().size() > 0) {
            songBeans.add(mbean);
            if (songBeans.size() > 0) {
                listener.success(songBeans);
            } else {
                listener.error("无解析结果");
            }
        }
    }


    /**
     * Treats the whole response body as the link. It needs no JSON parsing, so there is no
     * JSONException path.
     */
    private void kuwoOkGoRequest(SongBean mbean, int mPositon, View mView, loadMusicListener listener) {
        OkGo.<String>get(KUWO.songInfo(mbean.getSongId())).tag(this)
                .cacheKey(mbean.getSongId())
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                             @Override
                             public void onBefore(BaseRequest request) {
                                 // Clears the shared list before the request and signals start.
                                 songBeans.clear();
                                 listener.start();
                                 super.onBefore(request);
                             }

                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 // Logs the raw body at error level.
                                 Logger.e(s);
                                 listener.loading();
                                 // the response body is the playable link itself
                                 if (s != null && s.startsWith("http")) {
                                     ArrayList<SongBitrate> songBitrates = new ArrayList<>();
                                     SongBitrate sbb = new SongBitrate();
                                     sbb.setShow_link(s);
                                     sbb.setFile_link(s);
                                     songBitrates.add(sbb);
                                     mbean.setSongBitrates(songBitrates);
                                     songBeans.add(mbean);
                                 }

                                 if (songBeans.size() > 0) {
                                     listener.success(songBeans);
                                 } else {
                                     listener.error("无解析结果");
                                 }
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 // Network failures report the network error message.
                                 listener.error("网络异常");
                                 super.onError(call, response, e);
                             }

                             @Override
                             public void onAfter(String s, Exception e) {
                                 super.onAfter(s, e);
                             }
                         }
                );
    }

    /**
     * Parses the richest response: song metadata plus an array of bitrate entries. It builds a new
     * SongBean, so the passed bean is left unchanged.
     */
    private void baiduOkGoRequest(SongBean bean, int position, final View mView, loadMusicListener listener) {
        OkGo.<String>get(BMA.Song.songInfo(bean.getSongId())).tag(this)
                .cacheKey(bean.getSongId())
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // Empties the shared list and signals start before the request.
                        songBeans.clear();
                        listener.start();
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        listener.loading();
                        try {
                            JSONObject json = new JSONObject(s);
                            // Success is signalled by error_code equal to 22000. Any other value,
                            // including a missing one, reports a parse error.
                            if (JsonGetInfoUtils.getJsonInt(json, "error_code") == 22000) {

                                // The bitrate entries come from the url array inside the songurl
                                // object, and the metadata comes from the songinfo object.
                                JSONArray bitrate = JsonGetInfoUtils.getJsonArray(JsonGetInfoUtils.getJSONObject(json, "songurl"), "url");
                                JSONObject songinfo = JsonGetInfoUtils.getJSONObject(json, "songinfo");
                                SongBean sb = new SongBean();
                                // Carries the search type over from the request bean, so later
                                // code can still tell which source the result came from.
                                sb.setSearchType(bean.getSearchType());
                                sb.setSongId(JsonGetInfoUtils.getJsonString(songinfo, "song_id"));
                                sb.setSongName(JsonGetInfoUtils.getJsonString(songinfo, "title"));
                                sb.setArtist(JsonGetInfoUtils.getJsonString(songinfo, "author"));
                                sb.setPicUrl(JsonGetInfoUtils.getJsonString(songinfo, "pic_big"));
                                ArrayList<SongBitrate> songBitrates = new ArrayList<>();
                                // Copies every known field of each array entry into a SongBitrate,
                                // in array order.
                                for (int i = 0; i < bitrate.length(); i++) {
                                    JSONObject jsonObject = bitrate.getJSONObject(i);
                                    SongBitrate sbb = new SongBitrate();
                                    sbb.setShow_link(JsonGetInfoUtils.getJsonString(jsonObject, "show_link"));
                                    sbb.setDown_type(JsonGetInfoUtils.getJsonInt(jsonObject, "down_type"));
                                    sbb.setOriginal(JsonGetInfoUtils.getJsonInt(jsonObject, "original"));
                                    sbb.setFree(JsonGetInfoUtils.getJsonInt(jsonObject, "free"));
                                    sbb.setReplay_gain(JsonGetInfoUtils.getJsonString(jsonObject, "replay_gain"));
                                    sbb.setSong_file_id(JsonGetInfoUtils.getJsonLong(jsonObject, "song_file_id"));
                                    sbb.setFile_size(JsonGetInfoUtils.getJsonLong(jsonObject, "file_size"));
                                    sbb.setFile_extension(JsonGetInfoUtils.getJsonString(jsonObject, "file_extension"));
                                    sbb.setFile_duration(JsonGetInfoUtils.getJsonLong(jsonObject, "file_duration"));
                                    sbb.setCan_see(JsonGetInfoUtils.getJsonInt(jsonObject, "can_see"));
                                    // can_load is read as a boolean, while the flag-like fields
                                    // next to it are read as integers.
                                    sbb.setCan_load(JsonGetInfoUtils.getJsonBoolean(jsonObject, "can_load"));
                                    sbb.setPreload(JsonGetInfoUtils.getJsonInt(jsonObject, "preload"));
                                    sbb.setFile_bitrate(JsonGetInfoUtils.getJsonInt(jsonObject, "file_bitrate"));
                                    sbb.setFile_link(JsonGetInfoUtils.getJsonString(jsonObject, "file_link"));
                                    sbb.setIs_udition_url(JsonGetInfoUtils.getJsonInt(jsonObject, "is_udition_url"));
                                    sbb.setHash(JsonGetInfoUtils.getJsonString(jsonObject, "hash"));

                                    // An entry is kept if it has a file link or a show link. For
                                    // example, three entries where one has both links empty give a
                                    // list of two.
                                    if (!TextUtils.isEmpty(sbb.getFile_link()) || !TextUtils.isEmpty(sbb.getShow_link())) {
                                        songBitrates.add(sbb);
                                    }
                                }
                                // If every entry was dropped, the bean is still added and passed
                                // to success with an empty bitrate list.
                                sb.setSongBitrates(songBitrates);
                                songBeans.add(sb);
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
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Reports the network error message. Start was already called in onBefore.
                        listener.error("网络异常");
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // Only delegates to the superclass.
                        super.onAfter(s, e);
                    }
                });
    }

}
