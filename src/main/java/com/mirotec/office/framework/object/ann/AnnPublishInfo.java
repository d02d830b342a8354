/*
 * Wraps an AnnPublishData inside a Publish payload on top of the fields inherited from BaseInfo.
 */
package com.mirotec.office.framework.object.ann;

import com.mirotec.office.framework.object.BaseInfo;

public class AnnPublishInfo extends BaseInfo{
	private Publish content;
	public Publish getContent() {
		return content;
	}
	public void setContent(Publish content) {
		this.content = content;
	}
	/**
	 * Non-static inner class, so an instance needs an enclosing AnnPublishInfo, for example
	 * info.new Publish().
	 */
	public class Publish {
		private AnnPublishData publishers;
		public AnnPublishData getPublishers() {
			return publishers;
		}
		public void setPublishers(AnnPublishData publishers) {
			this.publishers = publishers;
		}
	}
}
