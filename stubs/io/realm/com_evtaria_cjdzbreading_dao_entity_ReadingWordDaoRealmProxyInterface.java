/*
 * Stand-in for Realm's generated proxy interface of ReadingWordDao (the annotation processor's
 * io.realm.com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxyInterface): the entity's accessors.
 */
package io.realm;

public interface com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxyInterface {
    String realmGet$audioName();
    Double realmGet$audioTime();
    String realmGet$name();
    String realmGet$phonetic();
    String realmGet$pos();
    Integer realmGet$readingWordId();
    String realmGet$spellAudioName();
    Double realmGet$spellAudioTime();
    String realmGet$syllable();
    String realmGet$translate();
    Integer realmGet$wordSortNo();
    RealmList realmGet$wordSpells();
    void realmSet$audioName(String audioName);
    void realmSet$audioTime(Double audioTime);
    void realmSet$name(String name);
    void realmSet$phonetic(String phonetic);
    void realmSet$pos(String pos);
    void realmSet$readingWordId(Integer readingWordId);
    void realmSet$spellAudioName(String spellAudioName);
    void realmSet$spellAudioTime(Double spellAudioTime);
    void realmSet$syllable(String syllable);
    void realmSet$translate(String translate);
    void realmSet$wordSortNo(Integer wordSortNo);
    void realmSet$wordSpells(RealmList wordSpells);
}
