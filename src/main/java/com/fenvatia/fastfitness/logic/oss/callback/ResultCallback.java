/*
 * Interface for receiving upload outcomes: one image URL, a list of uploaders, or uploaders keyed
 * by string.
 */
package com.fenvatia.fastfitness.logic.oss.callback;

import com.fenvatia.fastfitness.logic.oss.upload.BaseUploader;

import java.util.ArrayList;
import java.util.HashMap;

public interface ResultCallback {
	public void onResult(final String imgUrl);
	public void onResults(final ArrayList<BaseUploader> imgUrls);
	public void onResultMap(final HashMap<String, BaseUploader> listMap);
}
