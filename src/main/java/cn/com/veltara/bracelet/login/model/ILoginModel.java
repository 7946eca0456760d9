/*
 * Declares the single save operation a login model must provide.
 */
package cn.com.veltara.bracelet.login.model;

public interface ILoginModel {
    void saveData();
}
