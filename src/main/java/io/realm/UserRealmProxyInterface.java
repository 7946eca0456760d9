package io.realm;

public interface UserRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$doctorCode();
    public void realmSet$doctorCode(String value);
    public String realmGet$seller();
    public void realmSet$seller(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$realName();
    public void realmSet$realName(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public int realmGet$sex();
    public void realmSet$sex(int value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$macAddress();
    public void realmSet$macAddress(String value);
    public int realmGet$height();
    public void realmSet$height(int value);
    public int realmGet$weight();
    public void realmSet$weight(int value);
    public String realmGet$medicalHistory();
    public void realmSet$medicalHistory(String value);
    public long realmGet$birthday();
    public void realmSet$birthday(long value);
}
