/*
 * A Serializable record that pairs an arbitrary detail object with an int dateUnix.
 */
package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import java.io.Serializable;

public class RectBean implements Serializable{
	
	/**
	 * Serializing the bean succeeds only if this object is itself serializable.
	 */
	private Object mDetail;
	
	private int dateUnix;

	/**
	 * 返回detail对象
	 *
	 * @return 返回detail对象
	 */

	public Object getDetail() {
		return mDetail;
	}

	/**
	 * 设置：本条数据详情
	 *
	 * @param mDetail 本条数据详情
	 */

	public void setDetail(Object mDetail) {
		this.mDetail = mDetail;
	}

	public int getDateUnix() {
		return dateUnix;
	}

	public void setDateUnix(int dateUnix) {
		this.dateUnix = dateUnix;
	}


	@Override
	public String toString() {
		// Only the detail is printed; dateUnix is left out.
		return "RectBean=[detail =" + mDetail + "]";
	}
}
