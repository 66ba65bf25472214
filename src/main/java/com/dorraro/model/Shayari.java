package com.dorraro.model;

/**
 * One shayari as Utils reads it from the database.
 */
public class Shayari {

    /**
     * Database row id. Utils.addToFavourite returns false for an id with no row.
     */
    public int id;
    public String text;
    public boolean isFavourite;

    public Shayari(int id, String text, boolean isFavourite) {
        this.id = id;
        this.text = text;
        this.isFavourite = isFavourite;
    }
}
