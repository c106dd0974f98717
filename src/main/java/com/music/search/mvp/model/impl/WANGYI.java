/*
 * Posts a text to a source's URL through one shared OkHttp client, either sent as is or wrapped in
 * that source's encrypted form fields. GetEncHtml draws a fresh key for each encrypted call and
 * feeds it to aes and rsa; the static client and constants are the only shared state. The request
 * runs on the calling thread, so on Android it must stay off the main thread.
 */
package com.music.search.mvp.model.impl;

import android.util.Base64;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WANGYI {

    /**
     * The source's web form: the text is AES-encrypted with NONCE, then with a random key, and that
     * key goes along RSA-encrypted with the source's public key.
     */
    private static final String NONCE = "0CoJUm6Qyw8W8jud";
    private static final String IV = "0102030405060708";
    private static final String PUBLIC_KEY = "010001";
    private static final String MODULUS = "00e0b509f6259df8642dbc35662901477df22677ec152b5ff68ace615bb7b725152b3ab17a876aea8a5aa76d2e417629ec4ee341f56135fccf695280104e0312ecbda92557c93870114af6c9d05c4f7f0c3685b7a46bee255932575cce10b424d813cfe4875d3e82047b97ddef52741d546b8e289dc6935b3ece0462db0a22b8e7";
    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts text to url, as the encrypted web form when encrypt is set, and returns the body; the
     * call blocks, and a failure gives an empty string.
     */
    public static String GetEncHtml(String url, String text, boolean encrypt) {
        RequestBody body;
        try {
            if (encrypt) {
                StringBuilder secKey = new StringBuilder();
                SecureRandom random = new SecureRandom();
                // Sixteen ASCII characters give a 16-byte key, the AES-128 size that aes needs;
                // each is drawn at random from the 62 characters in KEY_CHARS.
                for (int i = 0; i < 16; i++) {
                    secKey.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
                }
                // Arguments are evaluated left to right, so params is built with the key as drawn,
                // before reverse() flips the builder in place for encSecKey.
                body = new FormBody.Builder()
                        .add("params", aes(aes(text, NONCE), secKey.toString()))
                        .add("encSecKey", rsa(secKey.reverse().toString()))
                        .build();
            } else {
                // Without encryption, the text must already be form-encoded by the caller.
                body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), text);
            }
            Request request = new Request.Builder().url(url).header("Referer", "http://music.163.com/").post(body).build();
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both keys used here are 16 bytes, as AES requires; NO_WRAP keeps line breaks out of the
     * Base64 form value.
     */
    private static String aes(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"), new IvParameterSpec(IV.getBytes("utf-8")));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("utf-8")), Base64.NO_WRAP);
    }

    private static String rsa(String text) throws Exception {
        BigInteger value = new BigInteger(1, text.getBytes("utf-8"));
        // Plain modular exponentiation with no padding, the key's bytes read as an unsigned
        // big-endian number.
        String hex = value.modPow(new BigInteger(PUBLIC_KEY, 16), new BigInteger(MODULUS, 16)).toString(16);
        StringBuilder padded = new StringBuilder();
        // toString(16) drops leading zeros, so the result is left-padded to 256 hex digits; a
        // 250-digit result gets six zeros.
        for (int i = hex.length(); i < 256; i++) {
            padded.append('0');
        }
        return padded.append(hex).toString();
    }
}
