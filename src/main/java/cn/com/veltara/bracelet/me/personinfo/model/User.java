/*
 * A Realm-persisted user profile, keyed by a unique id. Each public getter and setter goes through
 * a realmGet$ or realmSet$ accessor, and in this class those accessors read and write the plain
 * fields. Realm's generated proxy subclasses override the same accessors to work on stored data,
 * so callers should use the public methods on both managed and unmanaged instances. The presenter
 * reads getId() from the stored user and sends it as the uid of its requests.
 */
package cn.com.veltara.bracelet.me.personinfo.model;

import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class User extends RealmObject implements UserRealmProxyInterface {



    /**
     * Realm keeps one object per id value; id is what the presenter sends as uid.
     */
    @PrimaryKey
    private String id;//用户ID

    private String code;

    /**
     * Like the other fields, read and written only through its realmGet$/realmSet$ accessor pair.
     */
    private String doctorCode;// 医生code

    private String seller;//销售商

    private String avatar;//用户头像

    private String realName;// 真实姓名

    private String password;// 密码

    /**
     * Stored as an int; this class does not restrict which values are allowed.
     */
    private int sex;// 性别

    private String phone;// 手机号

    private String macAddress;// 地址

    /**
     * height and weight are plain ints; no unit is fixed here, and both default to 0 until set.
     */
    private int height;// 身高

    private int weight;// 体重

    private String medicalHistory;// 病史

    /**
     * A long with no unit fixed in this class; it defaults to 0 until set.
     */
    private long birthday;// 出生时间

    /**
     * A proxy subclass gets its Realm object context injected here when it is constructed; a plain
     * User skips this branch.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Routing through realmGet$id lets a proxy override supply the value from stored data, where
     * reading the field directly would not.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public String getDoctorCode() {
        return realmGet$doctorCode();
    }

    public void setDoctorCode(String doctorCode) {
        realmSet$doctorCode(doctorCode);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getRealName() {
        return realmGet$realName();
    }

    public void setRealName(String realName) {
        realmSet$realName(realName);
    }

    public int getHeight() {
        return realmGet$height();
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public int getWeight() {
        return realmGet$weight();
    }

    public void setWeight(int weight) {
        realmSet$weight(weight);
    }

    public String getMedicalHistory() {
        return realmGet$medicalHistory();
    }

    public void setMedicalHistory(String medicalHistory) {
        realmSet$medicalHistory(medicalHistory);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public long getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(long birthday) {
        realmSet$birthday(birthday);
    }

    public int getSex() {
        return realmGet$sex();
    }

    public void setSex(int sex) {
        realmSet$sex(sex);
    }

    public String getMacAddress() {
        return realmGet$macAddress();
    }

    public void setMacAddress(String macAddress) {
        realmSet$macAddress(macAddress);
    }

    public String getSeller() {
        return realmGet$seller();
    }

    public void setSeller(String seller) {
        realmSet$seller(seller);
    }

    /**
     * In this class the accessors read the fields, so an unmanaged User acts as a plain bean; on a
     * managed object a proxy overrides them.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public long realmGet$birthday() {
        return birthday;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$doctorCode() {
        return doctorCode;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$macAddress() {
        return macAddress;
    }

    @Override
    public String realmGet$medicalHistory() {
        return medicalHistory;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$realName() {
        return realName;
    }

    @Override
    public String realmGet$seller() {
        return seller;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public int realmGet$weight() {
        return weight;
    }

    /**
     * The setters write the fields on an unmanaged User; a managed one goes through the proxy's
     * overrides instead.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$birthday(long birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$doctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$macAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public void realmSet$medicalHistory(String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$realName(String realName) {
        this.realName = realName;
    }

    @Override
    public void realmSet$seller(String seller) {
        this.seller = seller;
    }

    @Override
    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$weight(int weight) {
        this.weight = weight;
    }
}
