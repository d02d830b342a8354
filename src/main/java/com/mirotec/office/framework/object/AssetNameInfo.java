/*
 * Response wrapper that adds to BaseInfo's code and tip a content object holding a list of
 * AssetNameData.
 */
package com.mirotec.office.framework.object;

import java.util.List;

public class AssetNameInfo extends BaseInfo {

	private AssetName content;

	public AssetName getContent() {
		return content;
	}

	public void setContent(AssetName content) {
		this.content = content;
	}

	/**
	 * AssetName is a non-static inner class, so an instance needs an enclosing AssetNameInfo.
	 */
	public class AssetName {

		private List<AssetNameData> list;

		public List<AssetNameData> getList() {
			return list;
		}

		public void setList(List<AssetNameData> list) {
			this.list = list;
		}

	}

}
