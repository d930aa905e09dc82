/*
 * Carries an id, a title and a drawable value, defaulting to 0, null and -1.
 */
package com.android.ui.pop.vo;

import gs.common.dao.VO;

public class PopVo extends VO {
	
	public int id=0;
	public String title;
	public int drawable=-1;
	
}
