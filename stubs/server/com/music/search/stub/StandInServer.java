/*
 * Stand-in for the hosts the app talks to, which can't be reached here: the splash picture's host
 * and the music sources. It answers each request at the URL that the app's own code builds, in
 * that source's form, from the catalog in stubs/catalog.json, filtered by the keyword. The JVM's
 * proxy settings point the app at it: http directly, https through a CONNECT tunnel, with a CA of
 * its own that the JVM's trust store holds.
 */
package com.music.search.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class StandInServer {

    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final JsonArray catalog;
    private final byte[] picture;

    /**
     * Every URL asked for, in the order the requests arrived.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public StandInServer() throws Exception {
        LOG.setLevel(Level.WARNING);
        File root = new File(System.getProperty("standin.root", "stubs"));
        // Every source here answers from this one catalog, so all sources list the same songs for
        // a keyword, where the real services each search their own catalogs.
        catalog = JsonParser.parseReader(new InputStreamReader(new FileInputStream(new File(root, "catalog.json")), "UTF-8")).getAsJsonArray();
        picture = Files.readAllBytes(new File(root, "splash.png").toPath());
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "CONNECT".equals(request.getMethod()) ? peek() : answer(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        };
        http.setDispatcher(dispatcher);
        https.setDispatcher(dispatcher);
        https.useHttps(tls(), true);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        http.start();
        https.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
    }

    /**
     * Stops answering; the proxy settings stay, so the app's requests then fail at once.
     */
    public void shutdown() throws Exception {
        http.shutdown();
        https.shutdown();
    }

    /**
     * One CA for the whole JVM, made on first use and trusted through javax.net.ssl.trustStore,
     * which clients read once; its folder is kept in a system property for later sandboxes.
     */
    private static SSLSocketFactory tls() throws Exception {
        String folder = System.getProperty("standin.tls");
        if (folder == null) {
            File dir = Files.createTempDirectory("stand-in-tls").toFile();
            HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).build();
            // The certificate names only these two hosts, so among https hosts only they pass
            // hostname checks through the tunnel; the real hosts each present a certificate for
            // their own name from a CA that clients trust without this JVM's trust store.
            HeldCertificate server = new HeldCertificate.Builder().signedBy(ca)
                    .addSubjectAlternativeName("api.douban.com")
                    .addSubjectAlternativeName("api.idoukou.com")
                    .build();
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("ca", ca.certificate());
            store(trust, new File(dir, "trust.p12"));
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("server", server.keyPair().getPrivate(), PASSWORD, new Certificate[]{server.certificate(), ca.certificate()});
            store(keys, new File(dir, "server.p12"));
            System.setProperty("javax.net.ssl.trustStore", new File(dir, "trust.p12").getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("standin.tls", folder = dir.getPath());
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(folder, "server.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context.getSocketFactory();
    }

    private static void store(KeyStore store, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD);
        }
    }

    private MockResponse answer(RecordedRequest request) {
        // Through a proxy an http request names its whole URL; after a tunnel only the path.
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = HttpUrl.get(target.startsWith("/") ? "https://" + request.getHeader("Host") + target : target);
        requests.add(url.toString());
        switch (url.host()) {
            case "image.coolapk.com":
                // Every request to this host gets the same splash.png, whatever path or query it
                // asks for, where the real host serves a different picture at each path.
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(picture));
            case "tingapi.ting.baidu.com":
                return "baidu.ting.search.merge".equals(url.queryParameter("method"))
                        ? baiduSearch(url.queryParameter("query")) : baiduSong(song(url.queryParameter("songid")));
            case "search.kuwo.cn":
                return kuwoSearch(url.queryParameter("all"));
            case "antiserver.kuwo.cn":
                JsonObject kuwoSong = song(url.queryParameter("rid").replace("MUSIC_", ""));
                return new MockResponse().setBody(kuwoSong == null ? "res not found" : link(kuwoSong, 128));
            case "search.dongting.com":
                return tiantianSearch(url.queryParameter("q"));
            case "mobilecdn.kugou.com":
                return kugouSearch(url.queryParameter("keyword"));
            case "m.kugou.com":
                return kugouSong(url.queryParameter("hash"));
            case "hwk.lvdp.net":
                return lvdpPage(url.queryParameter("kw"));
            case "music.wangyi2.net":
                return wangyi2Page(url.queryParameter("name"));
            case "api.xiami.com":
                return "search/songs".equals(url.queryParameter("r"))
                        ? xiamiSearch(url.queryParameter("key")) : xiamiSong(song(url.queryParameter("id")));
            case "s.music.qq.com":
                return qqSearch(url.queryParameter("w"));
            case "api.douban.com":
                return doubanSearch(url.queryParameter("q"));
            case "api.idoukou.com":
                return idoukouSearch(url.queryParameter("keyword"));
            case "api3.idoukou.com":
                return idoukouSong(song(url.pathSegments().get(1)));
            case "so.1ting.com":
                return onetingSearch(url.queryParameter("q"));
            case "mobileapi.5sing.kugou.com":
                return "/go/search".equals(url.encodedPath())
                        ? fivesingSearch(url.queryParameter("k")) : fivesingSong(song(url.queryParameter("songid")));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse baiduSearch(String key) {
        JsonArray list = new JsonArray();
        for (JsonObject s : find(key)) {
            list.add(obj("song_id", id(s), "title", s.get("name"), "author", s.get("artist")));
        }
        return json(obj("error_code", 22000, "result", obj("song_info", obj("song_list", list))));
    }

    private MockResponse baiduSong(JsonObject s) {
        if (s == null) {
            return json(obj("error_code", 22005));
        }
        JsonArray urls = new JsonArray();
        for (JsonElement f : s.getAsJsonArray("files")) {
            JsonObject file = f.getAsJsonObject();
            urls.add(obj("show_link", file.get("url"), "file_link", file.get("url"), "file_bitrate", file.get("bitrate"),
                    "file_size", file.get("size"), "file_extension", "mp3"));
        }
        return json(obj("error_code", 22000, "songinfo", obj("song_id", id(s), "title", s.get("name"), "author", s.get("artist")),
                "songurl", obj("url", urls)));
    }

    private MockResponse kuwoSearch(String key) {
        JsonArray list = new JsonArray();
        for (JsonObject s : find(key)) {
            list.add(obj("MUSICRID", "MUSIC_" + id(s), "SONGNAME", s.get("name"), "ARTIST", s.get("artist")));
        }
        return json(obj("TOTAL", String.valueOf(list.size()), "abslist", list));
    }

    private MockResponse tiantianSearch(String key) {
        JsonArray data = new JsonArray();
        for (JsonObject s : find(key)) {
            JsonArray auditions = new JsonArray();
            for (JsonElement f : s.getAsJsonArray("files")) {
                JsonObject file = f.getAsJsonObject();
                auditions.add(obj("url", file.get("url"), "bitRate", file.get("bitrate"), "size", file.get("size"), "suffix", "mp3"));
            }
            data.add(obj("songId", s.get("id"), "name", s.get("name"), "singerName", s.get("artist"), "auditionList", auditions));
        }
        return json(obj("totalCount", data.size(), "data", data));
    }

    /**
     * A song's files are named by the hash of their link; 320hash names the 320 kbit/s file.
     */
    private MockResponse kugouSearch(String key) {
        JsonArray info = new JsonArray();
        for (JsonObject s : find(key)) {
            JsonObject best = file(s, 320);
            info.add(obj("hash", hash(file(s, 128)), "320hash", best == null ? "" : hash(best),
                    "filename", s.get("artist").getAsString() + " - " + s.get("name").getAsString(), "singername", s.get("artist")));
        }
        return json(obj("errcode", 0, "data", obj("info", info)));
    }

    private MockResponse kugouSong(String hash) {
        for (JsonElement s : catalog) {
            for (JsonElement f : s.getAsJsonObject().getAsJsonArray("files")) {
                JsonObject file = f.getAsJsonObject();
                if (hash(file).equals(hash)) {
                    return json(obj("errcode", 0, "url", file.get("url"), "fileSize", file.get("size"), "bitRate", file.get("bitrate")));
                }
            }
        }
        return json(obj("errcode", 30020, "error", "hash not found"));
    }

    /**
     * One row a song, "artist-name", with its 64 and 128 kbit/s links as buttons.
     */
    private MockResponse lvdpPage(String key) {
        StringBuilder rows = new StringBuilder();
        for (JsonObject s : find(key)) {
            rows.append("<tr><td class=\"song-name\">").append(s.get("artist").getAsString()).append('-').append(s.get("name").getAsString())
                    .append("</td><td class=\"song-bitrate\">128K</td>")
                    .append("<td><a class=\"btn btn-xs btn-info\" href=\"").append(link(s, 64)).append("\">标准</a></td>")
                    .append("<td><a class=\"btn btn-xs btn-warning\" href=\"").append(link(s, 128)).append("\">高品</a></td></tr>");
        }
        // The page holds only the results table in a bare document, where the real site wraps its
        // results in its own page layout.
        return html("<div id=\"songResult\"><table class=\"table table-hover-xs\">" + rows + "</table></div>");
    }

    /**
     * Two tables: the songs' artists, then their names, each cell with a listen and a download
     * button.
     */
    private MockResponse wangyi2Page(String key) {
        StringBuilder artists = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (JsonObject s : find(key)) {
            String buttons = "<td><a class=\"am-btn am-btn-secondary am-btn-xs\" href=\"" + link(s, 64) + "\">试听</a>"
                    + "<a class=\"am-btn am-btn-secondary am-btn-xs\" href=\"" + link(s, 128) + "\">下载</a></td>";
            artists.append("<tr><td class=\"am-kai\">").append(s.get("artist").getAsString()).append("</td>").append(buttons).append("</tr>");
            names.append("<tr><td class=\"am-kai\">").append(s.get("name").getAsString()).append("</td>").append(buttons).append("</tr>");
        }
        String table = "<table class=\"am-table am-table-striped am-table-hover\">";
        return html(table + artists + "</table>" + table + names + "</table>");
    }

    private MockResponse xiamiSearch(String key) {
        JsonArray songs = new JsonArray();
        for (JsonObject s : find(key)) {
            songs.add(obj("song_id", s.get("id"), "song_name", s.get("name"), "artist_name", s.get("artist")));
        }
        return json(obj("state", 0, "data", obj("songs", songs)));
    }

    private MockResponse xiamiSong(JsonObject s) {
        if (s == null) {
            return json(obj("state", 1, "message", "song not found"));
        }
        return json(obj("state", 0, "data", obj("song", obj("song_id", s.get("id"), "song_name", s.get("name"),
                "artist_name", s.get("artist"), "listen_file", link(s, 128)))));
    }

    private MockResponse qqSearch(String key) {
        JsonArray list = new JsonArray();
        for (JsonObject s : find(key)) {
            list.add(obj("song_id", id(s), "fsong", s.get("name"), "fsinger", s.get("artist")));
        }
        return json(obj("code", 0, "data", obj("song", obj("totalnum", list.size(), "list", list))));
    }

    private MockResponse doubanSearch(String key) {
        JsonArray musics = new JsonArray();
        for (JsonObject s : find(key)) {
            JsonArray author = new JsonArray();
            author.add(obj("name", s.get("artist")));
            musics.add(obj("id", id(s), "title", s.get("name"), "author", author));
        }
        return json(obj("count", musics.size(), "start", 0, "total", musics.size(), "musics", musics));
    }

    private MockResponse idoukouSearch(String key) {
        JsonArray songs = new JsonArray();
        for (JsonObject s : find(key)) {
            songs.add(obj("id", id(s), "title", s.get("name"), "artist", s.get("artist"), "original_singer", s.get("artist")));
        }
        return json(songs);
    }

    private MockResponse idoukouSong(JsonObject s) {
        return json(s == null ? obj("state", "ERROR") : obj("state", "OK", "src", link(s, 128)));
    }

    /**
     * Paths are relative to the source's 96 kbit/s folder and still name the .wma file.
     */
    private MockResponse onetingSearch(String key) {
        JsonArray results = new JsonArray();
        for (JsonObject s : find(key)) {
            results.add(obj("song_id", id(s), "song_name", s.get("name"), "album_name", s.get("album"), "singer_name", s.get("artist"),
                    "song_filepath", "/" + id(s) + ".wma"));
        }
        return json(obj("count", results.size(), "results", results));
    }

    private MockResponse fivesingSearch(String key) {
        JsonArray songs = new JsonArray();
        for (JsonObject s : find(key)) {
            songs.add(obj("songId", id(s), "songName", s.get("name"), "singer", s.get("artist")));
        }
        return json(obj("code", 0, "data", obj("songArray", songs)));
    }

    private MockResponse fivesingSong(JsonObject s) {
        if (s == null) {
            return json(obj("code", 1, "message", "song not found"));
        }
        return json(obj("code", 0, "data", obj("KL", link(s, 32), "KLM", link(s, 64), "KL128", link(s, 128))));
    }

    /**
     * The songs whose name, artist or album holds the keyword, ignoring case.
     */
    private List<JsonObject> find(String key) {
        List<JsonObject> found = new ArrayList<>();
        String k = key == null ? "" : key.toLowerCase(Locale.ROOT);
        for (JsonElement e : catalog) {
            JsonObject s = e.getAsJsonObject();
            String text = (s.get("name").getAsString() + "\n" + s.get("artist").getAsString() + "\n" + s.get("album").getAsString()).toLowerCase(Locale.ROOT);
            if (!k.isEmpty() && text.contains(k)) {
                found.add(s);
            }
        }
        return found;
    }

    private JsonObject song(String id) {
        for (JsonElement e : catalog) {
            if (id(e.getAsJsonObject()).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String id(JsonObject song) {
        return song.get("id").getAsString();
    }

    private static JsonObject file(JsonObject song, int bitrate) {
        for (JsonElement f : song.getAsJsonArray("files")) {
            if (f.getAsJsonObject().get("bitrate").getAsInt() == bitrate) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The song's link at that bitrate, or "" where it has none.
     */
    private static String link(JsonObject song, int bitrate) {
        JsonObject file = file(song, bitrate);
        return file == null ? "" : file.get("url").getAsString();
    }

    private static String hash(JsonObject file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(file.get("url").getAsString().getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else {
                o.addProperty(k, (String) v);
            }
        }
        return o;
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><title>搜索</title></head><body>" + body + "</body></html>");
    }
}
