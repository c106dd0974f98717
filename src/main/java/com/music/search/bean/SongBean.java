/*
 * Plain holder for one song found by a search: it is filled through the setters, the list shows
 * its name and artist, and the bitrate dialog reads its name and songBitrates.
 */
package com.music.search.bean;

import java.util.ArrayList;

/**
 * One song found on a source; searchType is the source's code, and songBitrates holds its links.
 */
public class SongBean {

    /**
     * Carries the source's code with the song itself, apart from the SearchParam that found it.
     */
    private String searchType;
    private String songId;
    private String songName;
    private String artist;
    private String album;
    private String picUrl;
    /**
     * A single text value, kept apart from the per-file bitrates in songBitrates.
     */
    private String bitRate;
    private String songNameUrl;
    private String songArtistUrl;
    private String songAlbumUrl;
    /**
     * Null until setSongBitrates runs; the getter returns this same list, not a copy, so edits
     * made through it change the bean.
     */
    private ArrayList<SongBitrate> songBitrates;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setSongNameUrl(String songNameUrl) {
        this.songNameUrl = songNameUrl;
    }

    public void setSongArtistUrl(String songArtistUrl) {
        this.songArtistUrl = songArtistUrl;
    }

    public void setSongAlbumUrl(String songAlbumUrl) {
        this.songAlbumUrl = songAlbumUrl;
    }

    public ArrayList<SongBitrate> getSongBitrates() {
        return songBitrates;
    }

    public void setSongBitrates(ArrayList<SongBitrate> songBitrates) {
        this.songBitrates = songBitrates;
    }
}
