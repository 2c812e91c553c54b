/*
 * Stand-in for Realm's generated proxy interface of OfflineDao (io.realm.bl, the annotation
 * processor's
 * com_evtaria_cjdzbreading_dao_entity_OfflineDaoRealmProxyInterface): the entity's accessors.
 */
package io.realm;

import java.util.Date;

public interface bl {
    Date realmGet$date();
    String realmGet$json();
    String realmGet$url();
    int realmGet$userAccountId();
    void realmSet$date(Date date);
    void realmSet$json(String json);
    void realmSet$url(String url);
    void realmSet$userAccountId(int userAccountId);
}
