/*
 * Drives a three-level cascading choice over a tree of AssetLevelData, each holding AssetLevelOne
 * items, each holding AssetLevelTwo items, with one DataPickerDialog per level. selectedIndexes
 * keeps the chosen position at each level, and -1 means nothing is chosen there. setLevelData must
 * come before showFirstLevel, because the first-level names are built only there. showSecondLevel
 * and showThirdLevel need the levels above them chosen and return silently otherwise. Every pick
 * resets the deeper levels and reports a copy of all three indexes to the listener.
 */
package com.mirotec.office.ui.appbox;

import android.content.Context;

import com.mirotec.office.framework.object.AssetLevelData;
import com.mirotec.office.framework.object.AssetLevelOne;
import com.mirotec.office.framework.object.AssetLevelTwo;
import com.mirotec.office.view.datapicker.DataPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class AssetLevelPicker {

	private Context context;

	private OnLevelSelectedListener listener;

	/**
	 * Holds only the most recently shown dialog, and that is the one onCancel dismisses.
	 */
	private DataPickerDialog dialog;

	/**
	 * One slot per level, starting as {-1,-1,-1}; each value indexes the child list of the item
	 * chosen one level up.
	 */
	private int[] selectedIndexes;

	private List<AssetLevelData> levelData;

	private List<String> firstLevelNames;

	public interface OnLevelSelectedListener {
		public void onSelected(int[] selectedIndexes);
	}

	public AssetLevelPicker(Context context) {
		this.context = context;
		selectedIndexes = new int[] {-1,-1,-1};
		levelData = new ArrayList<AssetLevelData>();
		firstLevelNames = new ArrayList<String>();
	}

	private void showLevelDialog(List<String> dataList, int selectedIndex, final int level) {
		DataPickerDialog.DataPickerBuilder builder = new DataPickerDialog.DataPickerBuilder(context);
		builder.setOnDataPickerListener(new DataPickerDialog.OnDataPickerListener() {

			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onSelect(String select, int selectedIndex) {
				// A pick at a level points each lower level at its first entry when it has any,
				// else at -1. Example: picking first-level item 2, whose first child has
				// third-level entries, gives {2,0,0}. If that item has no children, the result is
				// {2,-1,-1}.
				switch (level) {
				case 0:
					selectedIndexes[0] = selectedIndex;
					List<AssetLevelOne> twoList = levelData.get(selectedIndex).getOneTypeList();
					if (twoList == null || twoList.size() == 0) {
						selectedIndexes[1] = -1;
						selectedIndexes[2] = -1;
					} else {
						selectedIndexes[1] = 0;
						List<AssetLevelTwo> thirdList = levelData.get(selectedIndex).getOneTypeList().get(0).getTowTypeList();
						if(thirdList == null || thirdList.size() == 0){
							selectedIndexes[2] = -1;
						}else{
							selectedIndexes[2] = 0;
						}
					}
					break;
				case 1:
					selectedIndexes[1] = selectedIndex;
					// Reaches the third-level list through the stored first-level choice, so this
					// case relies on level 0 having been set.
					List<AssetLevelTwo> thirdList = levelData.get(selectedIndexes[0]).getOneTypeList().get(selectedIndex).getTowTypeList();
					if(thirdList == null || thirdList.size() == 0){
						selectedIndexes[2] = -1;
					}else{
						selectedIndexes[2] = 0;
					}
					break;
				case 2:
					selectedIndexes[2] = selectedIndex;
					break;
				}
				// The listener receives a copy after every pick, at any level, so it can tell the
				// new choice from the one it kept.
				if (listener != null) {
					listener.onSelected(selectedIndexes.clone());
				}
			}
		});
		builder.setData(dataList);
		builder.setSelection(selectedIndex);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Appends one name per item in levelData order, so a dialog position maps straight back to an
	 * index into levelData.
	 */
	private void buildFirstLevelNames(){
		if(levelData.size()!=0){
			for(AssetLevelData level:levelData){
				firstLevelNames.add(level.getName());
			}
		}
	}

	public void showFirstLevel() {
		if(firstLevelNames.size()==0){
			return;
		}else{
			// With nothing chosen yet, the dialog opens on the first entry, but selectedIndexes
			// stays -1 until the user picks.
			int selectedIndex = selectedIndexes[0];
			if(selectedIndex==-1){
				selectedIndex = 0;
			}
			showLevelDialog(firstLevelNames, selectedIndex,0);
		}
	}

	public void setOnLevelSelectedListener(OnLevelSelectedListener listener) {
		this.listener = listener;
	}

	public void setLevelData(List<AssetLevelData> data) {
		this.levelData = data;
		buildFirstLevelNames();
	}

	public void showSecondLevel() {
		if(selectedIndexes[0]==-1){
			return;
		}else{
			List<AssetLevelOne> oneTypeList = levelData.get(selectedIndexes[0]).getOneTypeList();
			if(oneTypeList == null || oneTypeList.size()==0){
				return;
			}
			List<String> names = new ArrayList<String>();
			for(AssetLevelOne one:oneTypeList){
				names.add(one.getName());
			}
			if (names.size() == 0) {
				return;
			}
			int selectedIndex = selectedIndexes[1];
			if(selectedIndex==-1){
				selectedIndex = 0;
			}
			showLevelDialog(names, selectedIndex,1);
		}
	}

	public void showThirdLevel() {
		if(selectedIndexes[0]==-1 || selectedIndexes[1] == -1){
			return;
		}else{
			// Both upper indexes are known to be set here, so the chain of get calls follows the
			// current choices.
			List<AssetLevelTwo> towTypeList = levelData.get(selectedIndexes[0]).getOneTypeList().get(selectedIndexes[1]).getTowTypeList();
			if(towTypeList == null || towTypeList.size()==0){
				return;
			}
			List<String> third = new ArrayList<String>();
			third.clear();
			for (AssetLevelTwo towType : towTypeList) {
				third.add(towType.getName());
			}
			if (third.size() == 0)
				return;
			int selectedIndex = selectedIndexes[2];
			if(selectedIndex==-1){
				selectedIndex = 0;
			}
			showLevelDialog(third, selectedIndex,2);
		}
	}

}
