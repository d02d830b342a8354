/*
 * Wraps a list of ApplyDayData, held under the name daylist inside the inner ApplyDay class, which
 * serves as the content next to BaseInfo.
 */
package com.mirotec.office.framework.object.work;

import com.mirotec.office.framework.object.BaseInfo;

import java.util.List;

public class ApplyDayInfo extends BaseInfo {

	private ApplyDay content;

	public ApplyDay getContent() {
		return content;
	}

	public void setContent(ApplyDay content) {
		this.content = content;
	}

	public class ApplyDay {

		private List<ApplyDayData> daylist;

		public List<ApplyDayData> getDaylist() {
			return daylist;
		}

		public void setDaylist(List<ApplyDayData> daylist) {
			this.daylist = daylist;
		}

	}

}
