package com.mirotec.office.framework.object.moraledu;

import com.mirotec.office.framework.object.BaseInfo;

/**
 * 班级排行. No caller reads a member of ClassTop, so it holds none.
 */
public class ClassTopInfo extends BaseInfo {

	public class ClassTop {
	}
}
