/*
 * Stand-in for Realm's generated proxy interface of ReadingGroupDao (the annotation processor's
 * io.realm.com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxyInterface): the entity's accessors.
 */
package io.realm;

public interface com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxyInterface {
    Double realmGet$audioTime();
    Integer realmGet$groupSortNo();
    String realmGet$imageName();
    Integer realmGet$readingChapterId();
    Integer realmGet$readingGroupId();
    RealmList realmGet$readingWords();
    String realmGet$storyAudio();
    void realmSet$audioTime(Double audioTime);
    void realmSet$groupSortNo(Integer groupSortNo);
    void realmSet$imageName(String imageName);
    void realmSet$readingChapterId(Integer readingChapterId);
    void realmSet$readingGroupId(Integer readingGroupId);
    void realmSet$readingWords(RealmList readingWords);
    void realmSet$storyAudio(String storyAudio);
}
