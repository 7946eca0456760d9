/*
 * Implements the login model's save operation with a body that does nothing.
 */
package cn.com.veltara.bracelet.login.model;

public class LoginModelImpl implements ILoginModel {
    @Override
    public void saveData() {

    }


}
