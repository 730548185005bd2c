package com.galronor.mourad.frenchy;

/**
 * Java object for notes table. This class will help in passing data
 * easily between app and the database
 */

public class Note {

    private String text;
    /**
     * Stays 0 unless a constructor or setNumber sets it.
     */
    private int number = 0;

    public Note() {
    }

    public Note(int number, String note) {
        this.number = number;
        this.text = note;
    }

    public Note(String note) {
        this.text = note;
    }

    public String getNumberAsString() {
        return String.valueOf(number);
    }

    public void setNumber(int number) {
        this.number = number;
    }


    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Only texts over 300 chars are cut, and then to 200. A 250-char text comes back whole; a
     * 301-char text gives its first 200. Throws if text is null.
     */
    public String getShortText() {
        if (text.length() > 300) {
            return text.substring(0, 200);
        }
        return text;
    }
}
