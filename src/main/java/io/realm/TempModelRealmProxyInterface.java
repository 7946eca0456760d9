package io.realm;

/**
 * Declares read and write accessors for a Realm model holding one reading with its id and
 * measurement time.
 */
public interface TempModelRealmProxyInterface {
    public String realmGet$measureTime();
    public void realmSet$measureTime(String value);
    public Long realmGet$timeInMillis();
    public void realmSet$timeInMillis(Long value);
    /**
     * A float, unlike the int readings elsewhere, so fractional values are kept.
     */
    public float realmGet$tempCount();
    public void realmSet$tempCount(float value);
    public String realmGet$id();
    public void realmSet$id(String value);
}
