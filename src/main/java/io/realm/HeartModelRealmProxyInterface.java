package io.realm;

/**
 * Declares read and write accessors for a Realm model holding one int reading with its id and
 * measurement time.
 */
public interface HeartModelRealmProxyInterface {
    public String realmGet$measureTime();
    public void realmSet$measureTime(String value);
    /**
     * Boxed Long, so this can be null.
     */
    public Long realmGet$timeInMillis();
    public void realmSet$timeInMillis(Long value);
    public int realmGet$heartCount();
    public void realmSet$heartCount(int value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
