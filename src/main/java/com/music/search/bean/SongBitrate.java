/*
 * Carries the facts about one file of a song as a source reports them; it is filled through the
 * setters, and the fields that can be read back are the two links, the bitrate and the size.
 */
package com.music.search.bean;

/**
 * One downloadable file of a song: its links, bitrate in kbit/s and size in bytes, with the other
 * fields a source reports about it.
 */
public class SongBitrate {

    /**
     * Both links start out null until set, and nothing here checks that either is a well-formed
     * URL.
     */
    private String show_link;
    private String file_link;
    /**
     * Whole kbit/s, so 128 means 128 kbit/s; left unset, it stays 0.
     */
    private int file_bitrate;
    /**
     * A long, so files past 2147483647 bytes still fit; it is 0 when unset, and through
     * SizeConverter.BTrim a value of 1536 would read as 1.5K.
     */
    private long file_size;
    private String file_extension;
    private long file_duration;
    private String hash;
    private int down_type;
    private int original;
    private int free;
    private String replay_gain;
    private long song_file_id;
    private int can_see;
    /**
     * The one yes/no flag kept as a boolean; the other flags are ints, which stay 0 when never
     * set.
     */
    private boolean can_load;
    private int preload;
    private int is_udition_url;

    public String getShow_link() {
        return show_link;
    }

    public void setShow_link(String show_link) {
        this.show_link = show_link;
    }

    public String getFile_link() {
        return file_link;
    }

    public void setFile_link(String file_link) {
        this.file_link = file_link;
    }

    public int getFile_bitrate() {
        return file_bitrate;
    }

    public void setFile_bitrate(int file_bitrate) {
        this.file_bitrate = file_bitrate;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setFile_extension(String file_extension) {
        this.file_extension = file_extension;
    }

    public void setFile_duration(long file_duration) {
        this.file_duration = file_duration;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setDown_type(int down_type) {
        this.down_type = down_type;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setReplay_gain(String replay_gain) {
        this.replay_gain = replay_gain;
    }

    public void setSong_file_id(long song_file_id) {
        this.song_file_id = song_file_id;
    }

    public void setCan_see(int can_see) {
        this.can_see = can_see;
    }

    public void setCan_load(boolean can_load) {
        this.can_load = can_load;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public void setIs_udition_url(int is_udition_url) {
        this.is_udition_url = is_udition_url;
    }
}
