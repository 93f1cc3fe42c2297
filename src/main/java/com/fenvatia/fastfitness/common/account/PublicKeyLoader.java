/*
 * Supplies the public key as an Observable. It emits the copy cached in ConfigPrefs when there is
 * one, and otherwise fetches the key from the server. A fetched non-null key is written back to
 * ConfigPrefs inside the map step, so later calls skip the request.
 */
package com.fenvatia.fastfitness.common.account;

import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.library.util.StringUtil;

import io.reactivex.Observable;

public class PublicKeyLoader {

    public static Observable<String> getPublicKey() {
        if (StringUtil.isEmpty(ConfigPrefs.getPuKey())) {
            return fetchPublicKey();
        } else {
            return Observable.just(ConfigPrefs.getPuKey());
        }
    }

    /**
     * The request runs on the io scheduler and the key is delivered on the Android main thread, so
     * subscribers can update views directly.
     */
    private static Observable<String> fetchPublicKey() {
        return new BaseModel() {}.getService(ConfigService.class)
                .getKeyConfig()
                .map(response -> extractPubKey(response))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io());

    }

    private static String extractPubKey(HttpResponse<ConfigKeyModel> response) throws Exception {
        if (response.getData().getPubKey() != null) {
            ConfigPrefs.setPuKey(response.getData().getPubKey());
            return response.getData().getPubKey();
        } else {
            // A null key yields an empty string instead of an error, and nothing is cached, so the
            // next getPublicKey call fetches again.
            return "";
        }
    }
}
