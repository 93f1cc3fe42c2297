package com.fenvatia.fastfitness.common.account;

import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.library.util.StringUtil;

import io.reactivex.w;

/**
 * Returns the stored public key, and fetches it from the server only when none is stored.
 */
public class PublicKeyLoader {

    public static w<String> getPublicKey() {
        // An empty stored key counts as missing, so a fetch runs on every call until a non-empty
        // key is saved.
        if (StringUtil.isEmpty(ConfigPrefs.getPuKey())) {
            return fetchPublicKey();
        } else {
            return w.just(ConfigPrefs.getPuKey());
        }
    }

    private static w<String> fetchPublicKey() {
        return new BaseModel() {}.getService(ConfigService.class)
                .getKeyConfig()
                .map(response -> extractPubKey(response))
                .subscribeOn(io.reactivex.f.a_2.b())
                .observeOn(io.reactivex.a.b.a_2.a())
                .unsubscribeOn(io.reactivex.f.a_2.b());

    }

    /**
     * A non-null key is saved before it is returned. A null key is neither saved nor replaced.
     */
    private static String extractPubKey(HttpResponse<ConfigKeyModel> response) throws Exception {
        if (response.a().getPubKey() != null) {
            ConfigPrefs.setPuKey(response.a().getPubKey());
            return response.a().getPubKey();
        } else {
            return null;
        }
    }
}
