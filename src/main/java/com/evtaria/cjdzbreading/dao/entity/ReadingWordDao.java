/*
 * Stores one word of a reading group as a Realm record. The record holds the word's name,
 * phonetic, pos, translate and syllable texts, two audio file names with their durations, a sort
 * number and a list of per-syllable spell entries. Every public accessor calls a
 * realmGet$/realmSet$ method, so a Realm proxy subclass can supply database values while an
 * unmanaged instance uses its own fields. Parceling writes twelve values in a fixed order that the
 * Parcel constructor reads back in the same order. The spell list is rebuilt through
 * WordSpellsDao's Parcelable methods, and ReadingGroupDao relies on this class when it parcels its
 * word list.
 */
package com.evtaria.cjdzbreading.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 分组内单词实体Dao
 */
public class ReadingWordDao extends RealmObject implements Parcelable, com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxyInterface, Serializable {

    /**
     * Realm identifies each stored word by this id, so no two stored words may share it.
     */
    @PrimaryKey
    private Integer readingWordId;
    // 单词讲解音频
    private String audioName;
    /**
     * audioTime and spellAudioTime are nullable Doubles; this class attaches no unit to them and
     * does no arithmetic on them.
     */
    private Double audioTime;
    //单词英文
    private String name;
    //单词音标
    private String phonetic;
    //词性
    private String pos;
    //分音节拼读音频
    private String spellAudioName;
    private Double spellAudioTime;
    //分音节文本
    private String syllable;
    //翻译
    private String translate;
    /**
     * Ordering value; nothing in this class sorts by it or checks that it is unique.
     */
    private Integer wordSortNo;
    // 单词分音节实体集合
    private RealmList<WordSpellsDao> wordSpells;

    /**
     * Each accessor forwards to the realmGet$/realmSet$ pair instead of touching the field, which
     * lets a managed copy read and write the database.
     */
    public Integer getReadingWordId() {
        return realmGet$readingWordId();
    }

    public void setReadingWordId(Integer readingWordId) {
        realmSet$readingWordId(readingWordId);
    }

    public String getAudioName() {
        return realmGet$audioName();
    }

    public void setAudioName(String audioName) {
        realmSet$audioName(audioName);
    }

    public Double getAudioTime() {
        return realmGet$audioTime();
    }

    public void setAudioTime(Double audioTime) {
        realmSet$audioTime(audioTime);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getPhonetic() {
        return realmGet$phonetic();
    }

    public void setPhonetic(String phonetic) {
        realmSet$phonetic(phonetic);
    }

    public String getPos() {
        return realmGet$pos();
    }

    public void setPos(String pos) {
        realmSet$pos(pos);
    }

    public String getSpellAudioName() {
        return realmGet$spellAudioName();
    }

    public void setSpellAudioName(String spellAudioName) {
        realmSet$spellAudioName(spellAudioName);
    }

    public Double getSpellAudioTime() {
        return realmGet$spellAudioTime();
    }

    public void setSpellAudioTime(Double spellAudioTime) {
        realmSet$spellAudioTime(spellAudioTime);
    }

    public String getSyllable() {
        return realmGet$syllable();
    }

    public void setSyllable(String syllable) {
        realmSet$syllable(syllable);
    }

    public String getTranslate() {
        return realmGet$translate();
    }

    public void setTranslate(String translate) {
        realmSet$translate(translate);
    }

    /**
     * After unparceling, this is a standalone RealmList created by the Parcel constructor, never
     * null.
     */
    public RealmList<WordSpellsDao> getWordSpells() {
        return realmGet$wordSpells();
    }

    public void setWordSpells(RealmList<WordSpellsDao> wordSpells) {
        realmSet$wordSpells(wordSpells);
    }

    public Integer getWordSortNo() {
        return realmGet$wordSortNo();
    }

    public void setWordSortNo(Integer wordSortNo) {
        realmSet$wordSortNo(wordSortNo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes each Integer or Double with a type tag so that null survives, and
        // writeString also keeps null. The order of these twelve writes is the contract with the
        // Parcel constructor.
        dest.writeValue(this.realmGet$readingWordId());
        dest.writeString(this.realmGet$audioName());
        dest.writeValue(this.realmGet$audioTime());
        dest.writeString(this.realmGet$name());
        dest.writeString(this.realmGet$phonetic());
        dest.writeString(this.realmGet$pos());
        dest.writeString(this.realmGet$spellAudioName());
        dest.writeValue(this.realmGet$spellAudioTime());
        dest.writeString(this.realmGet$syllable());
        dest.writeString(this.realmGet$translate());
        dest.writeValue(this.realmGet$wordSortNo());
        // writeList records the size and then each WordSpellsDao, whose writeToParcel writes only
        // its symbol string.
        dest.writeList(this.realmGet$wordSpells());
    }

    /**
     * Only a Realm proxy subclass passes this check and gets its object context; a plain new word
     * stays unmanaged.
     */
    public ReadingWordDao() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads back in write order. For example, moving the name read ahead of audioTime would hand
     * the tagged Double to readString, and the stream would be misread from that point on.
     */
    protected ReadingWordDao(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$readingWordId((Integer) in.readValue(Integer.class.getClassLoader()));
        this.realmSet$audioName(in.readString());
        this.realmSet$audioTime((Double) in.readValue(Double.class.getClassLoader()));
        this.realmSet$name(in.readString());
        this.realmSet$phonetic(in.readString());
        this.realmSet$pos(in.readString());
        this.realmSet$spellAudioName(in.readString());
        this.realmSet$spellAudioTime((Double) in.readValue(Double.class.getClassLoader()));
        this.realmSet$syllable(in.readString());
        this.realmSet$translate(in.readString());
        this.realmSet$wordSortNo((Integer) in.readValue(Integer.class.getClassLoader()));
        // readList appends into an existing list, so the empty RealmList must be in place before
        // it runs.
        this.realmSet$wordSpells(new RealmList<WordSpellsDao>());
        in.readList(this.realmGet$wordSpells(), WordSpellsDao.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel for each word, including each element of a group's word list,
     * and newArray to allocate arrays.
     */
    public static final Parcelable.Creator<ReadingWordDao> CREATOR = new Parcelable.Creator<ReadingWordDao>() {
        @Override
        public ReadingWordDao createFromParcel(Parcel source) {
            return new ReadingWordDao(source);
        }

        @Override
        public ReadingWordDao[] newArray(int size) {
            return new ReadingWordDao[size];
        }
    };

    /**
     * These are plain field implementations of the proxy interface. They are what run for
     * unmanaged words, such as ones rebuilt from a Parcel.
     */
    @Override
    public String realmGet$audioName() {
        return audioName;
    }

    @Override
    public Double realmGet$audioTime() {
        return audioTime;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phonetic() {
        return phonetic;
    }

    @Override
    public String realmGet$pos() {
        return pos;
    }

    @Override
    public Integer realmGet$readingWordId() {
        return readingWordId;
    }

    @Override
    public String realmGet$spellAudioName() {
        return spellAudioName;
    }

    @Override
    public Double realmGet$spellAudioTime() {
        return spellAudioTime;
    }

    @Override
    public String realmGet$syllable() {
        return syllable;
    }

    @Override
    public String realmGet$translate() {
        return translate;
    }

    @Override
    public Integer realmGet$wordSortNo() {
        return wordSortNo;
    }

    /**
     * Returns the raw RealmList type the proxy interface declares; getWordSpells hands it out as
     * RealmList<WordSpellsDao>.
     */
    @Override
    public RealmList realmGet$wordSpells() {
        return wordSpells;
    }

    @Override
    public void realmSet$audioName(String audioName) {
        this.audioName = audioName;
    }

    @Override
    public void realmSet$audioTime(Double audioTime) {
        this.audioTime = audioTime;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    @Override
    public void realmSet$pos(String pos) {
        this.pos = pos;
    }

    @Override
    public void realmSet$readingWordId(Integer readingWordId) {
        this.readingWordId = readingWordId;
    }

    @Override
    public void realmSet$spellAudioName(String spellAudioName) {
        this.spellAudioName = spellAudioName;
    }

    @Override
    public void realmSet$spellAudioTime(Double spellAudioTime) {
        this.spellAudioTime = spellAudioTime;
    }

    @Override
    public void realmSet$syllable(String syllable) {
        this.syllable = syllable;
    }

    @Override
    public void realmSet$translate(String translate) {
        this.translate = translate;
    }

    @Override
    public void realmSet$wordSortNo(Integer wordSortNo) {
        this.wordSortNo = wordSortNo;
    }

    @Override
    public void realmSet$wordSpells(RealmList wordSpells) {
        this.wordSpells = wordSpells;
    }
}
