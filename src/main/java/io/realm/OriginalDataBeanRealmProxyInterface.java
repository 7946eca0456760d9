package io.realm;

/**
 * Declares read and write accessors for a Realm model that stores a raw String payload with uid,
 * timestamp and upload flag, without an id accessor.
 */
public interface OriginalDataBeanRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public boolean realmGet$isUpload();
    public void realmSet$isUpload(boolean value);
    public String realmGet$data();
    public void realmSet$data(String value);
}
