/*
 * Builds one subtask per chosen person with a shared description and returns the batch to the
 * calling screen. The add button opens SelectContactActivity under request 1016. Its result model
 * becomes removable name chips in the FlowLayout, one per selected person, first from the direct
 * person list and then from each outer group. After a load, selectedContacts and previousContacts
 * point to the same model, and removing a chip clears that person's selected flag in it, so the
 * next picker launch and submit both see the removal. Submit needs a non-empty description and at
 * least one still-selected person, then returns the ChildTask list as task_child_task_content with
 * RESULT_OK.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.task.ChildTask;
import com.mirotec.office.model.selectcontact.OuterGroupModel;
import com.mirotec.office.model.selectcontact.PersonGroupModel;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.selectcontact.SelectContactActivity;
import com.mirotec.office.util.TextWatcherBinder;
import com.mirotec.office.view.selectuser.SelectUserView;
import com.mirotec.office.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 子任务列表
 */
public class ChildTaskCreateFragment extends CommunicateFragment implements SelectUserView.OnItemRemoveListener{

    private RelativeLayout allLayout;
    private FlowLayout flowLayout;
    private EditText descriptionEdit;
    private TextView descriptionLength;

    /**
     * Model from the last picker result; null before any pick and after delete all, which submit
     * treats as no people chosen.
     */
    private SelectContactModel selectedContacts;
    /**
     * Sent back to the picker as oldDate; while null the picker is opened with hasOldDate false.
     */
    private SelectContactModel previousContacts = null;
    /**
     * Reused between submits and cleared each time, so pressing submit twice does not double the
     * tasks.
     */
    private ArrayList<ChildTask> childTasks;

    private void initTitleBar() {
        ((TextView) findView(R.id.textview_title)).setText(R.string.task_create_child_list);

        TextView tvRight = ((TextView) findView(R.id.textview_right));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.task_create_child_submit);
        tvRight.setTextColor(getResources().getColor(R.color.font_color_main));
        tvRight.setOnClickListener(this);

        ImageView ivBack = (ImageView) findView(R.id.imageview_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_task_create;
    }

    @Override
    public void processClick2(View v) {
        switch (v.getId()){
            case R.id.child_task_flowlayout:
                // Tapping the chip area and the close button both flip between the collapsed and
                // the expanded chip panel.
                toggle();
                break;

            case R.id.child_task_add:
                Intent intent = new Intent(getActivity(), SelectContactActivity.class);
                intent.putExtra("select_contact_type", false);
                if (previousContacts == null) {
                    intent.putExtra("hasOldDate", false);
                }else{
                    intent.putExtra("hasOldDate", true);
                    intent.putExtra("oldDate", previousContacts);
                }
                startActivityForResult(intent, 1016);
                break;

            case R.id.child_task_delete_all:
                // Clears the chips and both model references, so the next picker launch starts
                // with no earlier choice and submit asks for people again.
                allLayout.setVisibility(View.GONE);
                if(selectedContacts != null){
                    selectedContacts = null;
                }
                previousContacts = null;
                flowLayout.removeAllViews();
                break;

            case R.id.child_task_close_flowlayout:
                toggle();
                break;

            case R.id.imageview_back:
                getActivity().finish();
                break;

            case R.id.textview_right:
                submitChildTasks();
                break;
        }
    }

    @Override
    public void initVars() {
    }

    @Override
    public void initViews() {
        initTitleBar();

        flowLayout = (FlowLayout) findView(R.id.child_task_flowlayout);
        descriptionEdit = (EditText) findView(R.id.child_task_description);
        descriptionLength = (TextView) findView(R.id.child_task_description_length);
        allLayout = (RelativeLayout) findView(R.id.child_task_all_layout);

        findView(R.id.child_task_close_flowlayout).setOnClickListener(this);
        findView(R.id.child_task_delete_all).setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        findView(R.id.child_task_add).setOnClickListener(this);
        setOnClick(flowLayout);
    }

    @Override
    public void initData() {
        TextWatcherBinder watcherBinder = new TextWatcherBinder();
        watcherBinder.bindCounter(descriptionEdit, descriptionLength);
    }

    // 设置添加框是否展开
    private void toggle() {
        // The visibility of allLayout is the only record of whether the panel is expanded.
        if (allLayout.getVisibility() == View.VISIBLE) {
            allLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = flowLayout.getLayoutParams();
            // When collapsed, the chip area is held to 90 pixels, since LayoutParams heights are
            // in pixels, and the remove buttons are hidden.
            params.height = 90;
            flowLayout.setLayoutParams(params);

            setRemoveButtonsVisible(false);
        } else {
            allLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = flowLayout.getLayoutParams();
            // When expanded, the area grows to fit every chip and the remove buttons show.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            flowLayout.setLayoutParams(params);

            setRemoveButtonsVisible(true);
        }
    }

    // 设置已添加人员的删除按钮是否可见
    private void setRemoveButtonsVisible(boolean visible) {
        if (null != flowLayout) {
            int length = flowLayout.getChildCount();
            for (int i = 0; i < length; i++) {
                // Every child is cast to SelectUserView, which holds because loadSelectedContacts
                // adds only that view type.
                SelectUserView selectUserView = (SelectUserView) flowLayout.getChildAt(i);
                selectUserView.setRemoveitemBtnVisable(visible);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is read as a picker result whatever the request code, since 1016 is the
        // only request started here.
        if (resultCode == Activity.RESULT_OK) {
            loadSelectedContacts(data);

            // The new chips are made after the panel state was set, so their remove buttons are
            // synced to it here.
            if (allLayout.getVisibility() == View.VISIBLE){
                setRemoveButtonsVisible(true);
            }else{
                setRemoveButtonsVisible(false);
            }
        }
    }

    // 加载被选中的人员
    private void loadSelectedContacts(Intent data) {
        // Chips are rebuilt from scratch on each result, so the flow layout mirrors only the
        // selected entries of the new model.
        flowLayout.removeAllViews();

        selectedContacts = (SelectContactModel) data.getSerializableExtra("result");
        // Same object, not a copy, so later removals through onItemRemove also change what is sent
        // as oldDate.
        previousContacts = selectedContacts;

        try {
            for (int i = 0; i < selectedContacts.getPersonGroupModelList().size(); i++) {
                PersonGroupModel personGroupModel = selectedContacts.getPersonGroupModelList().get(i);
                if (!personGroupModel.isSelected())
                    continue;
                SelectUserView selectUserView = new SelectUserView(getActivity().getBaseContext());
                selectUserView.setSelectUserText(personGroupModel.getUserName());
                selectUserView.setTag(personGroupModel);
                selectUserView.setItemId(personGroupModel.getUserId());
                // Direct-list people get MODE_ALL and group members get MODE_CLASS; onItemRemove
                // uses this property to decide where to look.
                selectUserView.setProperty(SelectUserView.MODE_ALL);
                selectUserView.setItemType(SelectUserView.ITEM_TYPE_BLUE);
                selectUserView.setBtnClickListener(this);
                flowLayout.addView(selectUserView);
            }

            for (int j = 0; j < selectedContacts.getOuterGroupModelList().size(); j++) {
                OuterGroupModel outerGroupModel = selectedContacts.getOuterGroupModelList().get(j);
                List<PersonGroupModel> personGroupModels = outerGroupModel.getUserArr();
                for (int i = 0; i < personGroupModels.size(); i++) {
                    PersonGroupModel personGroupModel = personGroupModels.get(i);
                    if (!personGroupModel.isSelected())
                        continue;
                    SelectUserView selectUserView = new SelectUserView(getActivity().getBaseContext());
                    selectUserView.setSelectUserText(personGroupModel.getUserName());
                    selectUserView.setTag(personGroupModel);
                    selectUserView.setItemId(personGroupModel.getUserId());
                    selectUserView.setProperty(SelectUserView.MODE_CLASS);
                    selectUserView.setItemType(SelectUserView.ITEM_TYPE_BLUE);
                    selectUserView.setBtnClickListener(this);
                    flowLayout.addView(selectUserView);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemRemove(SelectUserView view, int type, int property, String itemId) {
        // The chip leaves the layout before the model is searched, so it disappears even if no
        // person matches.
        if (null != flowLayout) {
            flowLayout.removeView(view);
        }

        // 移除被选中的人员
        if (type == SelectUserView.ITEM_TYPE_BLUE) {
            List<PersonGroupModel> personGroupModelList = selectedContacts.getPersonGroupModelList();
            int personGroupModelListLength = personGroupModelList.size();
            for (int i = 0; i < personGroupModelListLength; i++) {
                PersonGroupModel personGroupModel = personGroupModelList.get(i);
                // Only MODE_ALL chips can match in the direct list; a MODE_CLASS chip skips it and
                // is found in the outer groups, where the property is not checked. The first match
                // by user id is cleared and the method returns.
                if (property == SelectUserView.MODE_ALL && personGroupModel.getUserId().equals(itemId)) {
                    personGroupModel.setSelected(false);
                    return;
                }
            }

            List<OuterGroupModel> outerGroupModelList = selectedContacts.getOuterGroupModelList();
            int outerGroupModelListLengh = outerGroupModelList.size();
            for (int i = 0; i < outerGroupModelListLengh; i++) {
                List<PersonGroupModel> personGroupModels = outerGroupModelList.get(i).getUserArr();
                int pgml = personGroupModels.size();
                for (int j = 0; j < pgml; j++) {
                    PersonGroupModel personGroupModel = personGroupModels.get(j);
                    if (personGroupModel.getUserId().equals(itemId)) {
                        personGroupModel.setSelected(false);
                        return;
                    }
                }
            }
        }
        // Reached only when no matching person was found or the chip was not blue; after a load
        // the two fields already share one model.
        previousContacts = selectedContacts;
    }


    private void submitChildTasks(){
        // Checked before the description, so with no people picked the people prompt shows even if
        // the description is blank.
        if(selectedContacts == null){
            toast.show("请选择人员", true);
            return;
        }

        String description = descriptionEdit.getText().toString().trim();
        // The description is trimmed first, e.g. "  check " is sent as "check", and blank input
        // shows the description prompt.
        if(!"".equals(description) && description != null){
            if(childTasks == null){
                childTasks = new ArrayList<ChildTask>();
            }else{
                childTasks.clear();
            }

            try{
                // Tasks are added in chip order: selected direct people first, then selected
                // members of each outer group; a person selected in two groups gets two tasks.
                for (int i = 0; i < selectedContacts.getPersonGroupModelList().size(); i++) {
                    PersonGroupModel personGroupModel = selectedContacts.getPersonGroupModelList().get(i);
                    if (!personGroupModel.isSelected())
                        continue;

                    ChildTask childTask = new ChildTask();
                    childTask.setPersonId(personGroupModel.getUserId());
                    childTask.setPersonName(personGroupModel.getUserName());
                    childTask.setSubtaskDescription(description);
                    childTasks.add(childTask);
                }

                for (int j = 0; j < selectedContacts.getOuterGroupModelList().size(); j++) {
                    OuterGroupModel outerGroupModel = selectedContacts.getOuterGroupModelList().get(j);
                    List<PersonGroupModel> personGroupModels = outerGroupModel.getUserArr();
                    for (int i = 0; i < personGroupModels.size(); i++) {
                        PersonGroupModel personGroupModel = personGroupModels.get(i);
                        if (!personGroupModel.isSelected())
                            continue;

                        ChildTask childTask = new ChildTask();
                        childTask.setPersonId(personGroupModel.getUserId());
                        childTask.setPersonName(personGroupModel.getUserName());
                        childTask.setSubtaskDescription(description);
                        childTasks.add(childTask);
                    }
                }
            } catch (Exception e){

            }

            // Catches a model that is set but has no selected person left, e.g. after every chip
            // was removed one by one.
            if(childTasks.size() == 0){
                toast.show("请选择人员", true);
            }else{
                Intent intent = new Intent();
                intent.putExtra("task_child_task_content", childTasks);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

        }else{
            toast.show("请输入子任务说明", true);
        }
    }
}
