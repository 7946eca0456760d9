/*
 * Declares the read and write accessor pairs for one Realm model's persisted fields, so each
 * stored value can be read or replaced by name.
 */
package io.realm;

public interface AllHealthModelRealmProxyInterface {
    public String realmGet$measureTime();
    public void realmSet$measureTime(String value);
    /**
     * Boxed Long, so this value can be null, unlike the primitive int readings that follow.
     */
    public Long realmGet$timeInMillis();
    public void realmSet$timeInMillis(Long value);
    public int realmGet$heart();
    public void realmSet$heart(int value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$breathing();
    public void realmSet$breathing(int value);
    public int realmGet$oxygen();
    public void realmSet$oxygen(int value);
    public int realmGet$hypertension();
    public void realmSet$hypertension(int value);
    public int realmGet$hypotension();
    public void realmSet$hypotension(int value);
}
