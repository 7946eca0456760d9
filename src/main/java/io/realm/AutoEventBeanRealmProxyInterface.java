/*
 * Declares read and write accessors for a Realm-stored event record's id, uid, timestamp, location
 * and status fields.
 */
package io.realm;

public interface AutoEventBeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public boolean realmGet$isUpload();
    public void realmSet$isUpload(boolean value);
    /**
     * An int rather than a boolean, so any int value can be stored here.
     */
    public int realmGet$isfalsealert();
    public void realmSet$isfalsealert(int value);
}
