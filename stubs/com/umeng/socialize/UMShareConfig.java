// Stand-in for Umeng share's UMShareConfig: options the stand-in share service does not need.
package com.umeng.socialize;

public class UMShareConfig {

    public void isOpenShareEditActivity(boolean open) {
    }

    public void setSinaAuthType(int type) {
    }

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
