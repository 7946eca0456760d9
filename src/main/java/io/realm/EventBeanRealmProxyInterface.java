package io.realm;

/**
 * Declares read and write accessors for a Realm-stored event record that keeps its id, owner uid,
 * times and a set of free-text descriptive fields.
 */
public interface EventBeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    /**
     * Type, state and the other descriptive fields below are plain Strings, so any text or null is
     * accepted with no fixed set of values.
     */
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$periodstate();
    public void realmSet$periodstate(String value);
    /**
     * A second primitive long time value, separate from timestamp; neither can be null.
     */
    public long realmGet$attackTime();
    public void realmSet$attackTime(long value);
    public String realmGet$usemedicine();
    public void realmSet$usemedicine(String value);
    public String realmGet$indication();
    public void realmSet$indication(String value);
    public String realmGet$additionalinfo();
    public void realmSet$additionalinfo(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public String realmGet$factor();
    public void realmSet$factor(String value);
    public boolean realmGet$isUpload();
    public void realmSet$isUpload(boolean value);
    /**
     * An int here, not a boolean like isUpload above, so it can hold values other than two.
     */
    public int realmGet$isfalsealert();
    public void realmSet$isfalsealert(int value);
}
