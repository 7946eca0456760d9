// Stand-in for the Baidu location SDK 7.x (not served; a vendor service): the listener the app subclasses.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
