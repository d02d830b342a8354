package com.mirotec.office.framework.object.moraledu;

import com.mirotec.office.framework.object.BaseInfo;

/**
 * 班级分数. No caller reads a member of ClassScore, so it holds none.
 */
public class ClassScoreInfo extends BaseInfo {

	public class ClassScore {
	}
}
