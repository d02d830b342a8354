/*
 * Response wrapper whose content lists the AssetLevelData roots of the asset category tree,
 * alongside BaseInfo's code and tip.
 */
package com.mirotec.office.framework.object;

import java.util.List;

public class AssetSortInfo extends BaseInfo {

	private AssetSort content;

	public AssetSort getContent() {
		return content;
	}

	public void setContent(AssetSort content) {
		this.content = content;
	}

	/**
	 * AssetSort is a non-static inner class, so it needs an enclosing AssetSortInfo instance.
	 */
	public class AssetSort {

		private List<AssetLevelData> list;

		public List<AssetLevelData> getList() {
			return list;
		}

		public void setList(List<AssetLevelData> list) {
			this.list = list;
		}


	}

}
