package io.realm;

/**
 * Declares read and write accessors for a Realm-stored contact record with name, phone, uid and
 * two int status fields.
 */
public interface FamilybeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Stored as an int, not as text or bytes.
     */
    public int realmGet$img();
    public void realmSet$img(int value);
    public int realmGet$phoneStatus();
    public void realmSet$phoneStatus(int value);
    public int realmGet$messageStatus();
    public void realmSet$messageStatus(int value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    /**
     * Kept as a String, so leading zeros and symbols in the value are preserved.
     */
    public String realmGet$phone();
    public void realmSet$phone(String value);
}
