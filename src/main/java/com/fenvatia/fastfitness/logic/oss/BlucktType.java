package com.fenvatia.fastfitness.logic.oss;

/**
 * Upload kinds; OssManager.upload picks the uploader and endpoint by this value.
 */
public enum BlucktType {
	/**
	 * 用户头像
	 */
	avatar,
	/**
	 * 图片
	 */
	main,
	
	/**
	 * 卡片
	 */
	card,
	/**
	 * 用户个人信息背景
	 */
	userInfoBg,

    /**
     * 话题（批量）
     */
    topics_batch,

    /**
     * 话题
     */
    topics,
	
	/**
	 * 文件
	 */
	file,
	
	/**
	 * 视频文件
	 */
	video;
}
