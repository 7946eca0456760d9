/*
 * Declares paired read and write accessors for a Realm model that stores counts and several
 * sleep-related durations alongside its measurement time.
 */
package io.realm;

public interface DBModelRealmProxyInterface {
    public String realmGet$measureTime();
    public void realmSet$measureTime(String value);
    /**
     * Boxed Long, so it may be null, while every other numeric field here is primitive.
     */
    public Long realmGet$timeInMillis();
    public void realmSet$timeInMillis(Long value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$stepCount();
    public void realmSet$stepCount(int value);
    public int realmGet$calory();
    public void realmSet$calory(int value);
    /**
     * Primitive long and int fields here cannot be null, so unset values read as zero.
     */
    public long realmGet$sleep_time();
    public void realmSet$sleep_time(long value);
    public long realmGet$deep_sleep_time();
    public void realmSet$deep_sleep_time(long value);
    public int realmGet$wakeup_times();
    public void realmSet$wakeup_times(int value);
    public long realmGet$shallow_sleep_time();
    public void realmSet$shallow_sleep_time(long value);
}
