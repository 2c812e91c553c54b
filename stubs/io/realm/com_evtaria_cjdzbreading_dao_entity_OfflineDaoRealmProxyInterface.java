/*
 * Stand-in for Realm's generated proxy interface of OfflineDao (the annotation processor's
 * io.realm.com_evtaria_cjdzbreading_dao_entity_OfflineDaoRealmProxyInterface): the entity's accessors.
 */
package io.realm;

import java.util.Date;

public interface com_evtaria_cjdzbreading_dao_entity_OfflineDaoRealmProxyInterface {
    Date realmGet$date();
    String realmGet$json();
    String realmGet$url();
    int realmGet$userAccountId();
    void realmSet$date(Date date);
    void realmSet$json(String json);
    void realmSet$url(String url);
    void realmSet$userAccountId(int userAccountId);
}
