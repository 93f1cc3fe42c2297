/*
 * Shares object storage settings through static fields: Qingdao and Hangzhou endpoints looked up
 * through AppConfig.getOssEndpoint with a default host, plus several host names.
 */
package com.fenvatia.fastfitness.logic.oss;

import android.content.Context;

import com.fenvatia.fastfitness.common.AppConfig;

public class OssConfig {
	
	//默认的OSS Endpoint. OSS有多个区。
	//青岛的Endpoint是 oss-cn-qingdao.aliyuncs.com
	public static String qingdaoEndpoint = AppConfig.getOssEndpoint("oss-cn-qingdao.aliyuncs.com");
	public static String hangzhouEndpoint = AppConfig.getOssEndpoint("oss-cn-hangzhou.aliyuncs.com");

	public static String imagesBucketEndpoint = "images-bucket.example";
	public static String imagesHost = "images.example";
	public static String videoHost = "video.example";

	public static String vodInputEndpoint = "vod-input.example";

	/**
	 * Returns AppConfig.getOssAccessId(context). OssManager.init passes this value as the first
	 * credential argument and getSecondaryEndpoint's value as the second.
	 */
	public static String getPrimaryEndpoint(Context context) {
		return AppConfig.getOssAccessId(context);
	}
	public static String getSecondaryEndpoint(Context context) {
		return AppConfig.getOssAccessKey(context);
	}

}
