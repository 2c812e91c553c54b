/*
 * Stores one spell entry of a word, a single symbol string, as a Realm record that can also be
 * parceled or serialized. It has no primary key. ReadingWordDao writes and rebuilds its wordSpells
 * list by calling this class's Parcel methods element by element, so the Parcel form is just that
 * one string.
 */
package com.evtaria.cjdzbreading.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

//单词分音节拼读Dao
public class WordSpellsDao extends RealmObject implements Parcelable, com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxyInterface, Serializable {

    private String symbol;

    public String getSymbol() {
        return realmGet$symbol();
    }

    public void setSymbol(String symbol) {
        realmSet$symbol(symbol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written; a null symbol is kept because writeString accepts null.
        dest.writeString(this.realmGet$symbol());
    }

    public WordSpellsDao() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Applies the same proxy check as the default constructor, then reads the one string that
     * writeToParcel wrote.
     */
    protected WordSpellsDao(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$symbol(in.readString());
    }

    /**
     * Android calls createFromParcel for each spell entry and newArray to allocate arrays of them.
     */
    public static final Parcelable.Creator<WordSpellsDao> CREATOR = new Parcelable.Creator<WordSpellsDao>() {
        @Override
        public WordSpellsDao createFromParcel(Parcel source) {
            return new WordSpellsDao(source);
        }

        @Override
        public WordSpellsDao[] newArray(int size) {
            return new WordSpellsDao[size];
        }
    };

    @Override
    public String realmGet$symbol() {
        return symbol;
    }

    @Override
    public void realmSet$symbol(String symbol) {
        this.symbol = symbol;
    }
}
