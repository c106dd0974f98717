/*
 * Checks that a list of SongBitrate rows turns into title and download-URL arrays in list order,
 * and that an empty or null list gives null instead of arrays.
 */
package com.music.search.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.music.search.bean.SongBitrate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongBitrateListUtilsTest {

    /**
     * Fills only the four fields the cases vary; every other field keeps whatever SongBitrate
     * starts with.
     */
    private static SongBitrate bitrate(int kbits, long size, String show, String file) {
        SongBitrate songBitrate = new SongBitrate();
        songBitrate.setFile_bitrate(kbits);
        songBitrate.setFile_size(size);
        songBitrate.setShow_link(show);
        songBitrate.setFile_link(file);
        return songBitrate;
    }

    @Test
    public void sizesInTitlesDropTrailingZeros() {
        // Sizes scale by 1024: 5*1024*1024 bytes shows as 5M, not 5.0M, and 1536 bytes shows as
        // 1.5K.
        ArrayList<SongBitrate> songBitrates = new ArrayList<>(Arrays.asList(bitrate(128, 5 * 1024 * 1024, "a", "a"), bitrate(320, 1536, "b", "b")));
        assertArrayEquals(new String[]{"128kbit/s[5M]", "320kbit/s[1.5K]"}, SongBitrateListUtils.getItemTitles(songBitrates));
    }

    @Test
    public void linksPreferTheShowLinkAndUseTheFileLinkWithoutOne() {
        ArrayList<SongBitrate> songBitrates = new ArrayList<>(Arrays.asList(
                bitrate(128, 0, "show", "file"), bitrate(128, 0, "", "file"), bitrate(128, 0, "show", null)));
        // An empty show link falls back to the file link, and a null file link leaves the show
        // link in use.
        assertArrayEquals(new String[]{"show", "file", "show"}, SongBitrateListUtils.getItemDownloadUrls(songBitrates));
    }

    @Test
    public void noBitratesGiveNoArrays() {
        assertNull(SongBitrateListUtils.getItemTitles(new ArrayList<SongBitrate>()));
        assertNull(SongBitrateListUtils.getItemDownloadUrls(null));
    }
}
