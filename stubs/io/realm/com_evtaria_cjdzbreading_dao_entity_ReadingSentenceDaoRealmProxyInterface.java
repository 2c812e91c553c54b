/*
 * Stand-in for Realm's generated proxy interface of ReadingSentenceDao (the annotation processor's
 * io.realm.com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxyInterface): the entity's accessors.
 */
package io.realm;

public interface com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxyInterface {
    String realmGet$audioName();
    String realmGet$enSentence();
    Integer realmGet$paraNo();
    String realmGet$phonetic();
    Integer realmGet$readingChapterId();
    Integer realmGet$sortNo();
    String realmGet$zhSentence();
    void realmSet$audioName(String audioName);
    void realmSet$enSentence(String enSentence);
    void realmSet$paraNo(Integer paraNo);
    void realmSet$phonetic(String phonetic);
    void realmSet$readingChapterId(Integer readingChapterId);
    void realmSet$sortNo(Integer sortNo);
    void realmSet$zhSentence(String zhSentence);
}
