/*
 * Stand-in for Realm's generated proxy interface of WordSpellsDao (io.realm.bq, the annotation
 * processor's
 * com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxyInterface): the entity's accessors.
 */
package io.realm;

public interface bq {
    String realmGet$symbol();
    void realmSet$symbol(String symbol);
}
