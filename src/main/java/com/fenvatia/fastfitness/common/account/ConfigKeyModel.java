/*
 * Serializable model holding one public-key string, which fastjson reads from the JSON key pubKey.
 */
package com.fenvatia.fastfitness.common.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ConfigKeyModel implements Serializable {
    /**
     * The field stays null when the response has no pubKey entry.
     */
    @JSONField(name = "pubKey")
    private String mPubKey = null;

    public String getPubKey() {
        return mPubKey;
    }

    public void setPubKey(String pubKey) {
        this.mPubKey = pubKey;
    }
}
