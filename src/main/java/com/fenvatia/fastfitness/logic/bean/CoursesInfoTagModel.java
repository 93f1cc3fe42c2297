/*
 * Holds the course tag tree that fastjson parses from JSON: a "list" of TagModel groups plus a
 * "timestamp". Each group holds an id, a pid, a name and a "trainTagsList" of CoursesTagItem
 * entries. Both nested types are static, so they can be created without an outer instance.
 * Accessors store and return values directly without checks.
 */
package com.fenvatia.fastfitness.logic.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 课程分类标签
 * 
 */
public class CoursesInfoTagModel implements Serializable, Cloneable {

	/**
	 * Null when the JSON has no "list" key, so callers must check before iterating.
	 */
	@JSONField(name = "list")
	private List<TagModel> mListModel = null;

	/**
	 * 时间戳
	 */
	@JSONField(name = "timestamp")
	private long mTimesTamp = 0;

	/**
	 * Returns the raw "timestamp" long, or 0 when it is absent; no unit or clock is applied here.
	 */
	public long getTimesTamp() {
		return mTimesTamp;
	}

	public void setTimesTamp(long mTimesTamp) {
		this.mTimesTamp = mTimesTamp;
	}

	public List<TagModel> getListModel() {
		return mListModel;
	}

	public void setListModel(List<TagModel> mListModel) {
		this.mListModel = mListModel;
	}

	/**
	 * 标签模型
	 * 
	 */
	public static class TagModel implements Serializable, Cloneable {

		/**
		 * id
		 */
		@JSONField(name = "id")
		private int mId = 0;

		/**
		 * 名称
		 */
		@JSONField(name = "name")
		private String mName = null;

		/**
		 * 标签集合
		 */
		@JSONField(name = "trainTagsList")
		private List<CoursesTagItem> mList = null;

		/**
		 * pid
		 */
		@JSONField(name = "pid")
		private int mPid = 0;

		public int getPid() {
			return mPid;
		}

		public void setPid(int mPid) {
			this.mPid = mPid;
		}

		public int getId() {
			return mId;
		}

		public void setId(int mId) {
			this.mId = mId;
		}

		public String getName() {
			return mName;
		}

		public void setName(String mName) {
			this.mName = mName;
		}

		/**
		 * Returns the group's tag list as stored; it is null when "trainTagsList" was missing.
		 */
		public List<CoursesTagItem> getList() {
			return mList;
		}

		public void setList(List<CoursesTagItem> mList) {
			this.mList = mList;
		}

		/**
		 * Leaf tag with the same id, name and pid fields as TagModel but no child list.
		 */
		public static class CoursesTagItem implements Serializable, Cloneable {

			/**
			 * id
			 */
			@JSONField(name = "id")
			private int mId = 0;

			/**
			 * name
			 */
			@JSONField(name = "name")
			private String mName = null;

			/**
			 * pid
			 */
			@JSONField(name = "pid")
			private int mPid = 0;

			public int getPid() {
				return mPid;
			}

			public void setPid(int mPid) {
				this.mPid = mPid;
			}

			public int getId() {
				return mId;
			}

			public void setId(int mId) {
				this.mId = mId;
			}

			public String getName() {
				return mName;
			}

			public void setName(String mName) {
				this.mName = mName;
			}
		}
	}
}
