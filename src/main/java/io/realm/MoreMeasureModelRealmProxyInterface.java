package io.realm;

/**
 * Declares read and write accessors for a Realm model pairing an int icon with a title, unit text
 * and value text.
 */
public interface MoreMeasureModelRealmProxyInterface {
    public String realmGet$measureTime();
    public void realmSet$measureTime(String value);
    public Long realmGet$timeInMillis();
    public void realmSet$timeInMillis(Long value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$icon();
    public void realmSet$icon(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$titleUnit();
    public void realmSet$titleUnit(String value);
    /**
     * Held as a String rather than a number, so no numeric range or parsing is enforced here.
     */
    public String realmGet$count();
    public void realmSet$count(String value);
}
