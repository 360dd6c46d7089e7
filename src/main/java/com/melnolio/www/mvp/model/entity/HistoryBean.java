/*
 * Holds one keyWord string in a package-private field, with a getter and a setter.
 */
package com.melnolio.www.mvp.model.entity;

public class HistoryBean {

    String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
