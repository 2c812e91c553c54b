/*
 * Stand-in for Realm's generated proxy interface of WordSpellsDao (the annotation processor's
 * io.realm.com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxyInterface): the entity's accessors.
 */
package io.realm;

public interface com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxyInterface {
    String realmGet$symbol();
    void realmSet$symbol(String symbol);
}
