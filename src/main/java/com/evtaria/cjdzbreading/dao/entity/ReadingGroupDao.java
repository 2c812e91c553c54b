/*
 * Stores one group of a reading chapter as a Realm record that can also be passed between Android
 * components as a Parcel or through Java serialization. Each public getter and setter goes through
 * a realmGet$/realmSet$ method, which on a plain instance just reads or writes the field, so a
 * Realm proxy subclass can override that pair to reach the database instead. writeToParcel and the
 * Parcel constructor must handle the same seven values in the same order. The nested word list is
 * written and rebuilt through ReadingWordDao's own Parcelable methods.
 */
package com.evtaria.cjdzbreading.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 章节内分组实体Dao
 */
public class ReadingGroupDao extends RealmObject implements Parcelable, com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxyInterface, Serializable {

    /**
     * Realm identifies each stored group by this id, so no two stored groups may share it.
     */
    @PrimaryKey
    private Integer readingGroupId;
    // 分组所属章节Id
    @Index
    private Integer readingChapterId;
    // 分组内故事音频
    private String storyAudio;
    // 分组音频播放时长
    private Double audioTime;
    /**
     * Ordering value for the group; nothing in this class sorts by it or checks that it is unique.
     */
    private Integer groupSortNo;
    private String imageName;
    // 子实体集合
    private RealmList<ReadingWordDao> readingWords;

    /**
     * Accessors forward to the realmGet$/realmSet$ pair rather than touching fields, so a managed
     * instance reads and writes live database values. New accessors should keep the same form.
     */
    public String getStoryAudio() {
        return realmGet$storyAudio();
    }

    public void setStoryAudio(String storyAudio) {
        realmSet$storyAudio(storyAudio);
    }

    public Integer getReadingGroupId() {
        return realmGet$readingGroupId();
    }

    public void setReadingGroupId(Integer readingGroupId) {
        realmSet$readingGroupId(readingGroupId);
    }

    public Integer getReadingChapterId() {
        return realmGet$readingChapterId();
    }

    public void setReadingChapterId(Integer readingChapterId) {
        realmSet$readingChapterId(readingChapterId);
    }

    public Double getAudioTime() {
        return realmGet$audioTime();
    }

    public void setAudioTime(Double audioTime) {
        realmSet$audioTime(audioTime);
    }

    public Integer getGroupSortNo() {
        return realmGet$groupSortNo();
    }

    public void setGroupSortNo(Integer groupSortNo) {
        realmSet$groupSortNo(groupSortNo);
    }

    public String getImageName() {
        return realmGet$imageName();
    }

    public void setImageName(String imageName) {
        realmSet$imageName(imageName);
    }

    /**
     * After unparceling, this is a standalone RealmList that the Parcel constructor creates, not a
     * list attached to a database.
     */
    public RealmList<ReadingWordDao> getReadingWords() {
        return realmGet$readingWords();
    }

    public void setReadingWords(RealmList<ReadingWordDao> readingWords) {
        realmSet$readingWords(readingWords);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Integers and the Double go through writeValue, which tags each value with its type
        // and so keeps null. writeString also accepts null.
        dest.writeValue(this.realmGet$readingGroupId());
        dest.writeValue(this.realmGet$readingChapterId());
        dest.writeValue(this.realmGet$audioTime());
        dest.writeValue(this.realmGet$groupSortNo());
        dest.writeString(this.realmGet$imageName());
        dest.writeString(this.realmGet$storyAudio());
        // writeList records the list size and then each ReadingWordDao, relying on that class's
        // writeToParcel for its nested spell entries.
        dest.writeList(this.realmGet$readingWords());
    }

    /**
     * Only a Realm proxy subclass passes this instanceof check and gets its object context; a
     * plain new instance stays unmanaged.
     */
    public ReadingGroupDao() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping two reads would
     * cast a value into the wrong field: if groupSortNo were read before audioTime, the tagged
     * Double would hit the Integer cast and throw ClassCastException.
     */
    protected ReadingGroupDao(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$readingGroupId((Integer) in.readValue(Integer.class.getClassLoader()));
        this.realmSet$readingChapterId((Integer) in.readValue(Integer.class.getClassLoader()));
        this.realmSet$audioTime((Double) in.readValue(Double.class.getClassLoader()));
        this.realmSet$groupSortNo((Integer) in.readValue(Integer.class.getClassLoader()));
        this.realmSet$imageName(in.readString());
        this.realmSet$storyAudio(in.readString());
        // readList appends into an existing list, so an empty RealmList is installed first. As a
        // result the rebuilt group never has a null word list.
        this.realmSet$readingWords(new RealmList<ReadingWordDao>());
        in.readList(this.realmGet$readingWords(), ReadingWordDao.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild one group and newArray to allocate arrays of them.
     */
    public static final Parcelable.Creator<ReadingGroupDao> CREATOR = new Parcelable.Creator<ReadingGroupDao>() {
        @Override
        public ReadingGroupDao createFromParcel(Parcel source) {
            return new ReadingGroupDao(source);
        }

        @Override
        public ReadingGroupDao[] newArray(int size) {
            return new ReadingGroupDao[size];
        }
    };

    /**
     * These realmGet$/realmSet$ methods are the only members that touch the fields directly. On an
     * unmanaged group they are plain field reads and writes.
     */
    @Override
    public Double realmGet$audioTime() {
        return audioTime;
    }

    @Override
    public Integer realmGet$groupSortNo() {
        return groupSortNo;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public Integer realmGet$readingChapterId() {
        return readingChapterId;
    }

    @Override
    public Integer realmGet$readingGroupId() {
        return readingGroupId;
    }

    /**
     * Returns the raw RealmList type that the proxy interface declares; getReadingWords hands it
     * out as RealmList<ReadingWordDao>.
     */
    @Override
    public RealmList realmGet$readingWords() {
        return readingWords;
    }

    @Override
    public String realmGet$storyAudio() {
        return storyAudio;
    }

    @Override
    public void realmSet$audioTime(Double audioTime) {
        this.audioTime = audioTime;
    }

    @Override
    public void realmSet$groupSortNo(Integer groupSortNo) {
        this.groupSortNo = groupSortNo;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public void realmSet$readingChapterId(Integer readingChapterId) {
        this.readingChapterId = readingChapterId;
    }

    @Override
    public void realmSet$readingGroupId(Integer readingGroupId) {
        this.readingGroupId = readingGroupId;
    }

    @Override
    public void realmSet$readingWords(RealmList readingWords) {
        this.readingWords = readingWords;
    }

    @Override
    public void realmSet$storyAudio(String storyAudio) {
        this.storyAudio = storyAudio;
    }
}
