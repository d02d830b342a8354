/*
 * Shows an organisation file list one folder at a time, with a popup that switches between two
 * archive modes. initData puts the root id "0" on the folder stacks and loads it. loadFileList
 * records the folder in parentId and sends the request, and onOrgFileListLoaded replaces the list
 * contents with the reply. updateDirectory pushes onto the id and name stacks, popFolderId and
 * popFolderName take from them, and their depth decides whether the archive toggle or the folder
 * name is shown.
 */
package com.mirotec.office.ui.appbox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.OrgFileAdapter;
import com.mirotec.office.framework.object.orgfile.OrgFileData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织档案
 */

public class OrgFileActivity extends CommunicateActivity {

    /* 归档 */
    private TextView archivingText;
    /* 名称 */
    private TextView nameText;
    /* 列表 */
    private ListView listView;

    /**
     * Built once in initData over fileList; later changes to that list are announced with
     * notifyDataSetChanged.
     */
    private OrgFileAdapter adapter;
    /* 集合 */
    private List<OrgFileData> fileList;

    private ListPopupWindow archiveDialog;

    /**
     * Sent as a string with every load; it is 0 or 1 and changes only through the popup after an
     * authority check.
     */
    private int archiveMode = 0;
    /*Id*/
    private String parentId = "0";
    /*id列表*/
    private List<String> idStack;
    /*名称列表*/
    private List<String> nameStack;

    @Override
    public Object getContentView() {
        return R.layout.activity_org_file;
    }

    @Override
    public void initVars() {

    }

    @Override
    public void initViews() {
        initTitleBar();
        archivingText = (TextView) findView(R.id.org_file_archiving);
        nameText = (TextView) findView(R.id.org_file_name);
        listView = (ListView) findView(R.id.org_file_listview);
    }

    @Override
    public void initListeners() {
        setOnClick(archivingText);
    }

    @Override
    public void initData() {
        showArchiveDialog();
        idStack = new ArrayList<String>();
        nameStack = new ArrayList<String>();
        fileList = new ArrayList<OrgFileData>();
        adapter = new OrgFileAdapter(activity, fileList);
        listView.setAdapter(adapter);
        // Pushes the root so both stacks start with one entry; at depth 1 the archive toggle is
        // shown and the name hidden.
        updateDirectory(true, "", "0");
        loadFileList(parentId);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.org_file_archiving:
                // Rebuilds the popup if it is missing, then opens it under the toggle unless it is
                // already open.
                if (archiveDialog == null)
                    showArchiveDialog();
                if (!archiveDialog.isShowing())
                    archiveDialog.showBelow(archivingText);
                break;
        }
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findView(R.id.textview_title);
        titleView.setText(R.string.org_file_title);
        ImageView backView = (ImageView) findView(R.id.imageview_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
    }

    private void showArchiveDialog() {
        List<String> archiveList = new ArrayList<String>();
        String unarchiving = getResources().getString(
                R.string.org_file_unarchiving);
        String archiving = getResources().getString(
                R.string.org_file_archiving);
        archiveList.add(unarchiving);
        archiveList.add(archiving);
        archiveDialog = new ListPopupWindow(activity, archiveList,
                R.style.AnimationPreview);
        archiveDialog.setOnItemSelectListener(archiveSelectListener);
        archiveDialog.build();
    }

    ListPopupWindow.ItemSelectListener archiveSelectListener = new ListPopupWindow.ItemSelectListener() {

        @Override
        public void onItemSelect(AdapterView<?> adapterView, View view, int position, long id) {
            // flag stays true only for a known row the user has authority for; the popup closes
            // either way, but the list reloads only when flag is true.
            boolean flag = true;
            switch (position) {
                case 0:
                    if (checkAuthority("wj0101")) {
                        archiveMode = 0;
                        archivingText.setText(R.string.org_file_unarchiving);
                    } else {
                        flag = false;
                    }
                    break;
                case 1:
                    if (checkAuthority("wj0102")) {
                        archiveMode = 1;
                        archivingText.setText(R.string.org_file_archiving);
                    } else {
                        flag = false;
                    }
                    break;
                default:
                    flag = false;
                    break;
            }

            if (archiveDialog != null && archiveDialog.isShowing()) {
                archiveDialog.dismiss();
            }

            if(flag){
                loadFileList(parentId);
            }
        }
    };

    /**
     * 更新目录记录
     */
    public void updateDirectory(boolean flag, String name, String dir) {
        // With flag false nothing is pushed and only the views are refreshed. Example: pushing
        // ("A", "5") onto the root gives ids ["0", "5"], so the toggle hides and "A" is shown.
        if (flag) {
            idStack.add(dir);
            nameStack.add(name);
        }

        if (idStack.size() == 1) {
            archivingText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.GONE);
            nameText.setText("");
        } else {
            archivingText.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(name);
        }
    }

    /**
     * 获取目录的父Id
     */
    public String popFolderId() {
        // The root entry is never removed, so at depth 1 this returns "0" again. Only the id stack
        // changes here, so popFolderName must also be called to keep both stacks the same depth.
        if (idStack.size() > 1) {
            idStack.remove(idStack.size() - 1);
        }
        return idStack.get(idStack.size() - 1);
    }

    /**
     * 获取目录的父名称
     */
    public String popFolderName() {
        // Mirrors popFolderId on the name stack; at the root it returns the empty name pushed in
        // initData.
        if (nameStack.size() > 1) {
            nameStack.remove(nameStack.size() - 1);
        }
        return nameStack.get(nameStack.size() - 1);
    }

    public void loadFileList(String folderId) {
        // Set before sending so the reply handler can tell whether the listing is for the root.
        parentId = folderId;
        showProgress("");
        CommunicationFacade.sendObject(1073, this);
        CommunicationFacade.updateThree(EdugateApplication.getLoginUserId(), folderId, String.valueOf(archiveMode));
    }

    @Override
    public void onOrgFileListLoaded(int error, String message, List<OrgFileData> data) {
        dismissProgress();
        // 1 is treated as success; any other code shows the message and leaves the old list in
        // place.
        if (error == 1) {
            if (fileList != null)
                fileList.clear();
            // Inside a folder, an empty reply gets one blank OrgFileData so the list is not empty,
            // with child details turned off; at the root the detail setting is left as it was.
            if (!"0".equals(parentId)) {
                if (data.size() == 0) {
                    data.add(new OrgFileData());
                    adapter.setShowChildDetail(false);
                } else {
                    adapter.setShowChildDetail(true);
                }
            }
            fileList.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            toast.show(message, true);
        }
    }

    @Override
    public void onTextLoaded(int error, String message, String data) {
        dismissProgress();
        if (error != 1) {
            toast.show(message, true);
        }
    }

}
