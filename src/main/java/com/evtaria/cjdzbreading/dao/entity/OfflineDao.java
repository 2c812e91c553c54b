/*
 * Stores a JSON string in Realm under its url as primary key, along with a user account id and a
 * date for when the row was added. The public getters and setters delegate to realmGet$/realmSet$
 * methods, just like the other models. Those methods use the fields on an unmanaged instance and
 * the stored row on a managed proxy.
 */
package com.evtaria.cjdzbreading.dao.entity;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmObject;
import io.realm.com_evtaria_cjdzbreading_dao_entity_OfflineDaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.Date;

public class OfflineDao extends RealmObject implements com_evtaria_cjdzbreading_dao_entity_OfflineDaoRealmProxyInterface, Serializable {
    /**
     * url is the primary key, so each url identifies at most one stored row. Writing a second
     * object with the same url via copyToRealmOrUpdate replaces the first, while a plain insert
     * with that key throws.
     */
    @PrimaryKey
    private String url;
    /**
     * Primitive int, so it reads 0 until setUserAccountId is called.
     */
    private int userAccountId;
    private String json;
    /**
     * 当条数据添加的时间
     */
    private Date date;

    public OfflineDao() {
        // Injects the Realm object context only for managed proxies. An unmanaged instance keeps
        // every field at its Java default.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getUserAccountId() {
        return realmGet$userAccountId();
    }

    public void setUserAccountId(int userAccountId) {
        realmSet$userAccountId(userAccountId);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getJson() {
        return realmGet$json();
    }

    public void setJson(String json) {
        realmSet$json(json);
    }

    public Date getDate() {
        return realmGet$date();
    }

    /**
     * The constructor never sets date, so it stays null unless set here before the row is saved.
     */
    public void setDate(Date date) {
        realmSet$date(date);
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$json() {
        return json;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public int realmGet$userAccountId() {
        return userAccountId;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$json(String json) {
        this.json = json;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$userAccountId(int userAccountId) {
        this.userAccountId = userAccountId;
    }
}
