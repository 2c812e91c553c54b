/*
 * Stand-in for Realm's generated proxy interface of CourseInfoDao (the annotation processor's
 * io.realm.com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxyInterface): the entity's accessors.
 */
package io.realm;

public interface com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxyInterface {
    String realmGet$author();
    RealmList realmGet$chapters();
    String realmGet$descriptionImage();
    int realmGet$hasLearnedChapter();
    Double realmGet$hour();
    Integer realmGet$lastChapterId();
    Integer realmGet$lastPage();
    String realmGet$name();
    boolean realmGet$phoneticExisted();
    Integer realmGet$readingCourseId();
    int realmGet$readingSortNo();
    void realmSet$author(String author);
    void realmSet$chapters(RealmList chapters);
    void realmSet$descriptionImage(String descriptionImage);
    void realmSet$hasLearnedChapter(int hasLearnedChapter);
    void realmSet$hour(Double hour);
    void realmSet$lastChapterId(Integer lastChapterId);
    void realmSet$lastPage(Integer lastPage);
    void realmSet$name(String name);
    void realmSet$phoneticExisted(boolean phoneticExisted);
    void realmSet$readingCourseId(Integer readingCourseId);
    void realmSet$readingSortNo(int readingSortNo);
}
