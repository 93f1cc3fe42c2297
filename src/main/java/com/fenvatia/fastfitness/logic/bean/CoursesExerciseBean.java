/*
 * Holds one course's full detail that fastjson parses from JSON. It carries descriptive fields, an
 * equipment list and a "courseStepsList" of CoursesActionList sections. Each section holds a list
 * of CoursesAction entries, and each action can carry media URLs and a list of ActionVoice clips,
 * each with a position and type. Annotated fields take their values from the named JSON keys,
 * while userTrainCourseId, userTrainId and fatBurning have no annotation. Accessors store and
 * return references directly with no validation. CoursesExerciseBean, CoursesActionList and
 * CoursesAction override toString to list their fields.
 */
package com.fenvatia.fastfitness.logic.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CoursesExerciseBean implements Serializable, Cloneable {

	/**
	 * 课程id
	 */
	@JSONField(name = "id")
	private int mId = 0;

	/**
	 * 课程名称
	 */
	@JSONField(name = "name")
	private String mName = null;

	/**
	 * 课程 描述
	 */
	@JSONField(name = "description")
	private String mDescription = null;

	/**
	 * 训练难度
	 */
	@JSONField(name = "difficulty")
	private String mDifficulty = null;

	/**
	 * 下载连接
	 */
	@JSONField(name = "downloadUrl")
	private String mDownloadUrl = null;

	/**
	 * 运动持续时长
	 */
	@JSONField(name = "duration")
	private int mDuration = 0;

	/**
	 * 需要的器械
	 */
	@JSONField(name = "equipmentList")
	private List<Equipment> mEquipmentList = null;

	/**
	 * 图片url
	 */
	@JSONField(name = "imgUrl")
	private String mImgUrl = null;

	/**
	 * 适合人群
	 */
	@JSONField(name = "suitableCrowd")
	private String mSuitableCrowd = null;

	/**
	 * 课程项目
	 */
	@JSONField(name = "courseStepsList")
	private List<CoursesActionList> mCoursesActionListArrays = null;

	/**
	 * 加入状态
	 */
	@JSONField(name = "joinStatus")
	private int mJoinStatus = 0;

	/**
	 * type
	 */
	@JSONField(name = "type")
	private int type = 0;

	/**
	 * Stored as an int here, while CoursesBean.CourseInfo keeps its "size" and "duration" keys as
	 * strings.
	 */
	@JSONField(name = "size")
	private int size = 0;

	/**
	 * 收藏状态
	 */
	@JSONField(name = "collecStatuss")
	private int collecStatuss = 0;

	private int userTrainCourseId = 0;
	/**
	 * 课程加入id
	 */
	private int userTrainId = 0;
	/**
	 * 燃脂
	 */
	private int fatBurning = 0;


	/**
	 * These accessors drop the m prefix, so the bean property is joinStatus. The int stays 0 when
	 * the JSON omits the key.
	 */
	public int getJoinStatus() {
		return mJoinStatus;
	}

	public void setJoinStatus(int mJoinStatus) {
		this.mJoinStatus = mJoinStatus;
	}

	public int getFatBurning() {
		return fatBurning;
	}

	public void setFatBurning(int fatBurning) {
		this.fatBurning = fatBurning;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getUserTrainCourseId() {
		return userTrainCourseId;
	}

	public void setUserTrainCourseId(int userTrainCourseId) {
		this.userTrainCourseId = userTrainCourseId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUserTrainId() {
		return userTrainId;
	}

	public void setUserTrainId(int userTrainId) {
		this.userTrainId = userTrainId;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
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

	public String getDifficulty() {
		return mDifficulty;
	}

	public void setDifficulty(String mDifficulty) {
		this.mDifficulty = mDifficulty;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
	}

	public int getDuration() {
		return mDuration;
	}

	public void setDuration(int mDuration) {
		this.mDuration = mDuration;
	}

	public List<Equipment> getEquipmentList() {
		return mEquipmentList;
	}

	public void setEquipmentList(List<Equipment> mEquipmentList) {
		this.mEquipmentList = mEquipmentList;
	}

	public String getImgUrl() {
		return mImgUrl;
	}

	public void setImgUrl(String mImgUrl) {
		this.mImgUrl = mImgUrl;
	}

	public String getSuitableCrowd() {
		return mSuitableCrowd;
	}

	public void setSuitableCrowd(String mSuitableCrowd) {
		this.mSuitableCrowd = mSuitableCrowd;
	}

	/**
	 * Returns the section list from "courseStepsList" as stored, not a copy, so edits change this
	 * bean. It is null when the key was absent.
	 */
	public List<CoursesActionList> getCoursesActionListArrays() {
		return mCoursesActionListArrays;
	}

	public void setCoursesActionListArrays(List<CoursesActionList> mCoursesActionListArrays) {
		this.mCoursesActionListArrays = mCoursesActionListArrays;
	}

	/**
	 * The accessor names follow the JSON key's spelling "collecStatuss"; the annotation, not the
	 * field name, fixes which key is read.
	 */
	public int getCollecStatuss() {
		return collecStatuss;
	}

	public void setCollecStatuss(int collecStatuss) {
		this.collecStatuss = collecStatuss;
	}

	@Override
	public String toString() {
		// Lists the fields in declaration order up to userTrainId; collecStatuss and fatBurning
		// are not included. Nested lists print through each element's toString, so
		// CoursesActionList and CoursesAction entries expand fully, while Equipment entries print
		// in the default Object form because Equipment has no toString.
		return "CoursesExerciseBean{" +
				"mId=" + mId +
				", mName='" + mName + '\'' +
				", mDescription='" + mDescription + '\'' +
				", mDifficulty='" + mDifficulty + '\'' +
				", mDownloadUrl='" + mDownloadUrl + '\'' +
				", mDuration=" + mDuration +
				", mEquipmentList=" + mEquipmentList +
				", mImgUrl='" + mImgUrl + '\'' +
				", mSuitableCrowd='" + mSuitableCrowd + '\'' +
				", mCoursesActionListArrays=" + mCoursesActionListArrays +
				", mJoinStatus=" + mJoinStatus +
				", type=" + type +
				", size=" + size +
				", userTrainCourseId=" + userTrainCourseId +
				", userTrainId=" + userTrainId +
				'}';
	}

	/**
	 * 课程动作
	 */
	public class CoursesActionList implements Serializable, Cloneable {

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
		 * 动作集合
		 */
		@JSONField(name = "courseStepsActionsList")
		private List<CoursesAction> mCoursesActionList = null;

		/**
		 * type
		 */
		@JSONField(name = "type")
		private int type;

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
		 * Returns the actions from "courseStepsActionsList" as stored; this is null when the key
		 * is absent.
		 */
		public List<CoursesAction> getCoursesActionList() {
			return mCoursesActionList;
		}

		public void setCoursesActionList(List<CoursesAction> mCoursesActionList) {
			this.mCoursesActionList = mCoursesActionList;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public String toString() {
			// Expands every CoursesAction through its own toString, so a section with many actions
			// yields a long string.
			return "CoursesActionList{" +
					"mId=" + mId +
					", mName='" + mName + '\'' +
					", type=" + type +
					", mCoursesActionList=" + mCoursesActionList +
					'}';
		}

		/**
		 * Non-static inner class, so each instance is tied to an enclosing CoursesActionList.
		 * Creating one in code takes the form section.new CoursesAction().
		 */
		public class CoursesAction implements Serializable, Cloneable {

			/**
			 * 数量
			 */
			@JSONField(name = "quantity")
			private int mQuantity = 0;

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
			 * 图片url
			 */
			@JSONField(name = "imgUrl")
			private String mImgUrl = null;

			/**
			 * 动图url
			 */
			@JSONField(name = "gifUrl")
			private String mGifUrl = null;

			/**
			 * Raw int from "count", kept apart from mQuantity; this class interprets neither
			 * value.
			 */
			@JSONField(name = "count")
			private int mCount = 0;

			/**
			 * actionId
			 */
			@JSONField(name = "actionId")
			private int mActionId = 0;

			/**
			 * 视频地址
			 */
			@JSONField(name = "videoUrl")
			private String mVideoUrl = null;

			/**
			 * 音频地址
			 */
			@JSONField(name = "voiceUrl")
			private String mVoiceUrl = null;

			/**
			 * Voice clips from "actionVoiceList", each with its own position and type. The list is
			 * null when the key is absent.
			 */
			@JSONField(name = "actionVoiceList")
			private List<ActionVoice> mActionVoiceArrays = null;

			/**
			 * 视频总时长
			 */
			@JSONField(name = "videoTime")
			private long mVideoTime = 0;

			/**
			 * 单位
			 */
			@JSONField(name = "unit")
			private int mUnit = 0;


			public List<ActionVoice> getActionVoiceArrays() {
				return mActionVoiceArrays;
			}

			public void setActionVoiceArrays(List<ActionVoice> mActionVoiceArrays) {
				this.mActionVoiceArrays = mActionVoiceArrays;
			}

			public String getGifUrl() {
				return mGifUrl;
			}

			public void setGifUrl(String mGifUrl) {
				this.mGifUrl = mGifUrl;
			}

			public int getId() {
				return mId;
			}

			public void setId(int mId) {
				this.mId = mId;
			}

			public int getQuantity() {
				return mQuantity;
			}

			public void setQuantity(int mQuantity) {
				this.mQuantity = mQuantity;
			}

			public String getName() {
				return mName;
			}

			public void setName(String mName) {
				this.mName = mName;
			}

			public String getImgUrl() {
				return mImgUrl;
			}

			public void setImgUrl(String mImgUrl) {
				this.mImgUrl = mImgUrl;
			}

			public int getCount() {
				return mCount;
			}

			public void setCount(int mCount) {
				this.mCount = mCount;
			}

			public int getActionId() {
				return mActionId;
			}

			public void setActionId(int mActionId) {
				this.mActionId = mActionId;
			}

			public String getVideoUrl() {
				return mVideoUrl;
			}

			public void setVideoUrl(String mVideoUrl) {
				this.mVideoUrl = mVideoUrl;
			}

			public String getVoiceUrl() {
				return mVoiceUrl;
			}

			public void setVoiceUrl(String mVoiceUrl) {
				this.mVoiceUrl = mVoiceUrl;
			}

			/**
			 * Returns the "videoTime" value as a long, or 0 when the JSON omits it; this class
			 * fixes no unit for it.
			 */
			public long getVideoTime() {
				return mVideoTime;
			}

			public void setVideoTime(long mVideoTime) {
				this.mVideoTime = mVideoTime;
			}

			public int getUnit() {
				return mUnit;
			}

			public void setUnit(int mUnit) {
				this.mUnit = mUnit;
			}

			@Override
			public String toString() {
				// Prints every field, including the voice list. ActionVoice has no toString of its
				// own, so its elements show in the default Object form.
				return "CoursesAction{" +
						"mId=" + mId +
						", mQuantity=" + mQuantity +
						", mName='" + mName + '\'' +
						", mImgUrl='" + mImgUrl + '\'' +
						", mGifUrl='" + mGifUrl + '\'' +
						", mCount=" + mCount +
						", mActionId=" + mActionId +
						", mVideoUrl='" + mVideoUrl + '\'' +
						", mVoiceUrl='" + mVoiceUrl + '\'' +
						", mActionVoiceArrays=" + mActionVoiceArrays +
						", mVideoTime=" + mVideoTime +
						", mUnit=" + mUnit +
						'}';
			}

			/**
			 * Plain holder for one clip's id, position, type and url, with no validation. As a
			 * non-static inner class it needs an enclosing CoursesAction instance.
			 */
			public class ActionVoice implements Serializable, Cloneable {

				/**
				 * id
				 */
				@JSONField(name = "id")
				private int mId = 0;

				/**
				 * 位置
				 */
				@JSONField(name = "position")
				private int mPosition = 0;

				/**
				 * 音频类型
				 */
				@JSONField(name = "type")
				private int mType = 0;

				/**
				 * 音频的URL地址
				 */
				@JSONField(name = "url")
				private String mUrl = null;

				public int getId() {
					return mId;
				}

				public void setId(int mId) {
					this.mId = mId;
				}

				public int getPosition() {
					return mPosition;
				}

				public void setPosition(int mPosition) {
					this.mPosition = mPosition;
				}

				public int getType() {
					return mType;
				}

				public void setType(int mType) {
					this.mType = mType;
				}

				public String getUrl() {
					return mUrl;
				}

				public void setUrl(String mUrl) {
					this.mUrl = mUrl;
				}
			}
		}
	}

	/**
	 * Holds only the id and name of one "equipmentList" entry. Like the other nested types it is a
	 * non-static inner class, so it needs an enclosing CoursesExerciseBean.
	 */
	public class Equipment implements Serializable, Cloneable {

		/**
		 * 类型 id
		 */
		@JSONField(name = "id")
		private int mId = 0;

		/**
		 * 类型名称
		 */
		@JSONField(name = "name")
		private String mName = null;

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
