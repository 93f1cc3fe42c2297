// Stand-in for the Tencent (QQ) SDK's Tencent class as bundled with Umeng share: type only.
package com.umeng.qq.tencent;

public class Tencent {
}
