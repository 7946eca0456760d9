/*
 * Callback contract the family presenter reports to: show and hide loading, plus a success flag
 * and a message for each operation.
 */
package cn.com.veltara.bracelet.family.activity;

import cn.com.veltara.bracelet.family.model.Familybean;

import java.util.List;

public interface MyFamilyView {
    void setSmsAlert(boolean b, String s);

    void setPhoneAlert(boolean b, String s);

    void showLoading();

    void dissmissLoading();

    void deleteFamilyByPhone(boolean b, String s);

    void getFamilys(boolean b, String s, List<Familybean> familys);
}
