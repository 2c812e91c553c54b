/*
 * Stand-in for Realm's generated proxy interface of ChaptersDao (the annotation processor's
 * io.realm.com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxyInterface): the entity's accessors.
 */
package io.realm;

public interface com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxyInterface {
    String realmGet$chapterName();
    String realmGet$enBookPath();
    Integer realmGet$hasLearnedTime();
    Boolean realmGet$hasMark();
    Boolean realmGet$isRead();
    Integer realmGet$readingChapterId();
    Integer realmGet$sortNo();
    String realmGet$znBookPath();
    void realmSet$chapterName(String chapterName);
    void realmSet$enBookPath(String enBookPath);
    void realmSet$hasLearnedTime(Integer hasLearnedTime);
    void realmSet$hasMark(Boolean hasMark);
    void realmSet$isRead(Boolean isRead);
    void realmSet$readingChapterId(Integer readingChapterId);
    void realmSet$sortNo(Integer sortNo);
    void realmSet$znBookPath(String znBookPath);
}
