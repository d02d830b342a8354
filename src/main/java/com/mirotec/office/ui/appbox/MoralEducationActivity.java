/*
 * Lists moral-education records under a drop-down menu with three tabs: a two-level time picker, a
 * grade list and a fixed sort order. initData requests the filter options with code 1040.
 * onMoralEduTopLoaded then builds the time, grade and order tabs into tabViews, sets their titles,
 * takes each tab's first option as the filter, and asks for records with code 1041. Each later
 * pick updates selectedIndexes and the matching filter id, then calls requestRecords again.
 * onMoralEduListLoaded refills recordList and toggles the empty hint.
 */
package com.mirotec.office.ui.appbox;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.MenuTypeOneAdapter;
import com.mirotec.office.framework.adapter.MenuTypeTwoAdapter;
import com.mirotec.office.framework.adapter.MoralEduAdapter;
import com.mirotec.office.framework.object.appbox.MenuItemOne;
import com.mirotec.office.framework.object.appbox.MenuItemTwo;
import com.mirotec.office.framework.object.moraledu.MoralEduData;
import com.mirotec.office.framework.object.moraledu.MoralEduTopGrade;
import com.mirotec.office.framework.object.moraledu.MoralEduTopInfo;
import com.mirotec.office.framework.object.moraledu.MoralEduTopTime;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.view.ddmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 德育界面
 */
public class MoralEducationActivity extends CommunicateActivity {

    //定义内容显示框架
    private DropDownMenu dropDownMenu;

    /**
     * Filled in time, grade, order order by the three build methods; setTabTitles must supply
     * titles in that same order.
     */
    private List<View> tabViews;
    /**
     * Inflated once in initMenuViews and handed to the drop-down menu as the area below the tabs;
     * it holds the empty hint, the record list and the score entry button.
     */
    private View contentView;           //内容界面

    private TextView emptyView;         //结果提示
    private ListView recordListView;    //记录内容
    private MoralEduAdapter recordAdapter;
    /**
     * The adapter keeps this same list object, so loads clear and refill it instead of replacing
     * it.
     */
    private List<MoralEduData> recordList;

    /**
     * Two-column panel used as the time tab: parent periods on the left, their children on the
     * right.
     */
    private View childView;
    private ListView leftListView;
    private ListView rightListView;

    private List<MenuItemTwo> timeItems;    //时间的分类
    /**
     * Backing list of the right column, refilled with the highlighted parent's children. It holds
     * the same MenuItemOne objects, so selection flags set through it also change the parent's own
     * list.
     */
    private List<MenuItemOne> timeSubItems; //时间默认选中的值
    private MenuTypeTwoAdapter timeAdapter;
    private MenuTypeOneAdapter timeSubAdapter;

    private List<MenuItemOne> gradeItems;
    private MenuTypeOneAdapter gradeAdapter;

    private List<MenuItemOne> orderItems;
    private MenuTypeOneAdapter orderAdapter;

    /**
     * Their indices 0 to 2, as strings, become the order ids sent with each request.
     */
    private String[] orderNames = {"班级升序", "分数降序", "分数升序"};    //排序规则，本地写死

    /**
     * Slot 0 is the parent of the committed time child, 1 that child's index, 2 the parent
     * highlighted on the left, 3 the grade index and 4 the order index. All start at 0, matching
     * the first options marked selected when the menus are built.
     */
    private int[] selectedIndexes = {0, 0, 0, 0, 0};    //存储目前已选中的选项索引
    private String selectedTimeId = "";
    private String selectedGradeId = "";
    private String selectedOrderId = "";

    //创建时间菜单
    private void buildTimeMenu(List<MoralEduTopTime> timeList) {
        // A null list builds an empty time tab.
        if (timeList == null)
            timeList = new ArrayList<>();


        // Rebuilds timeItems in place: each parent takes a MoralEduTopTime's name, and its child
        // list is made from that entry's items, which may be empty.
        MoralEduTopTime topTime;
        if (timeItems == null) {
            timeItems = new ArrayList<>();
        } else {
            timeItems.clear();
        }
        for (int index = 0; index < timeList.size(); index++) {
            topTime = timeList.get(index);
            MenuItemTwo menuItem = new MenuItemTwo();
            menuItem.setText(topTime.getName());

            List<MoralEduTopTime.TimeItem> subTimeList = topTime.getItems();    //创建子项
            MenuItemOne subMenu;
            List<MenuItemOne> subMenuList = new ArrayList<>();
            if (subTimeList != null && subTimeList.size()>0) {
                for (MoralEduTopTime.TimeItem timeItem : subTimeList) {
                    subMenu = new MenuItemOne();
                    // The child's value becomes its id, which is sent as the time filter.
                    subMenu.setId(timeItem.getValue());
                    subMenu.setText(timeItem.getName());
                    subMenuList.add(subMenu);
                }
            }
            menuItem.setMenuItemOnes(subMenuList);

            timeItems.add(menuItem);
        }

        if (timeSubItems == null) {
            timeSubItems = new ArrayList<>();
        } else {
            timeSubItems.clear();
        }

        // The first parent and its first child start selected, which matches slots 0 to 2 starting
        // at 0; with no parents the right column stays empty.
        if (timeItems.size() > 0) {
            MenuItemTwo menuItemTwo = timeItems.get(0);
            menuItemTwo.setSelected(true);
            timeSubItems.addAll(menuItemTwo.getMenuItemOnes());
        }

        if (timeSubItems.size() > 0) {
            timeSubItems.get(0).setSelected(true);    //选第二级的第一选项
        }

        timeAdapter = new MenuTypeTwoAdapter(activity, timeItems);
        timeSubAdapter = new MenuTypeOneAdapter(activity, timeSubItems);

        leftListView.setAdapter(timeAdapter);
        rightListView.setAdapter(timeSubAdapter);

        leftListView.setOnItemClickListener(menuItemClickListener);
        rightListView.setOnItemClickListener(menuItemClickListener);

        tabViews.add(childView);
    }

    private void buildGradeMenu(List<MoralEduTopGrade> gradeList) {

        if (null == gradeList)
            gradeList = new ArrayList<>();

        MoralEduTopGrade topGrade;
        if (null == gradeItems) {
            gradeItems = new ArrayList<>();
        } else {
            gradeItems.clear();
        }

        // An extra first entry with an empty id is always prepended and starts selected, so the
        // default grade filter is the empty string; real grades follow from position 1.
        MenuItemOne menuItem = new MenuItemOne();
        menuItem.setSelected(true);
        menuItem.setText("全部年级");
        menuItem.setId("");
        gradeItems.add(menuItem);

        for (int i = 0; i < gradeList.size(); i++) {
            topGrade = gradeList.get(i);
            menuItem = new MenuItemOne();
            menuItem.setId(topGrade.getGrade_id());
            menuItem.setText(topGrade.getGrade_name());
            gradeItems.add(menuItem);
        }

        ListView gradeListView = new ListView(activity);
        gradeAdapter = new MenuTypeOneAdapter(activity, gradeItems);
        gradeListView.setAdapter(gradeAdapter);

        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the previous choice through slot 3 before marking the new one, so only
                // one grade stays marked.
                gradeItems.get(selectedIndexes[3]).setSelected(false);
                gradeItems.get(position).setSelected(true);
                selectedIndexes[3] = position;

                dropDownMenu.setTabText(gradeItems.get(position).getText());
                dropDownMenu.closeMenu();

                gradeAdapter.notifyDataSetChanged();

                //更新数据
                selectedGradeId = gradeItems.get(position).getId();

                // Sends the newly stored grade id together with the current time and order ids.
                requestRecords();
            }
        });


        tabViews.add(gradeListView);

    }

    private void initTitleBar() {
        TextView titleText = (TextView) findView(R.id.textview_title);
        titleText.setText(R.string.moral_education_title_moral);

        ImageView backImage = (ImageView) findView(R.id.imageview_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
    }

    private void initMenuViews() {
        if (null == contentView) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.layout_moral_education_content, null);
            contentView.findViewById(R.id.moral_education_submit).setOnClickListener(this);
            emptyView = (TextView) contentView.findViewById(R.id.moral_education_empty);
            recordListView = (ListView) contentView.findViewById(R.id.moral_education_listView);
        }

        if (null == childView) {
            childView = LayoutInflater.from(activity).inflate(R.layout.layout_ddmenu_childview, null);
            leftListView = (ListView) childView.findViewById(R.id.layout_childView_left_listView);
            rightListView = (ListView) childView.findViewById(R.id.layout_childView_right_listView);
        }
    }

    private void buildOrderMenu() {
        if (null == orderItems) {
            orderItems = new ArrayList<>();
        } else {
            orderItems.clear();
        }

        MenuItemOne menuItem;
        for (int i = 0; i < orderNames.length; i++) {
            menuItem = new MenuItemOne();
            menuItem.setId(String.valueOf(i));
            menuItem.setText(orderNames[i]);
            if (i == 0) {
                menuItem.setSelected(true);
            }
            orderItems.add(menuItem);
        }


        if (orderItems.size() > 0) {
            orderItems.get(0).setSelected(true);    //选第一选项
        }

        ListView gradeListView = new ListView(activity);
        orderAdapter = new MenuTypeOneAdapter(activity, orderItems);
        gradeListView.setAdapter(orderAdapter);

        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the grade tab, using slot 4 for the order choice.
                orderItems.get(selectedIndexes[4]).setSelected(false);
                orderItems.get(position).setSelected(true);
                selectedIndexes[4] = position;

                dropDownMenu.setTabText(orderItems.get(position).getText());
                dropDownMenu.closeMenu();

                orderAdapter.notifyDataSetChanged();

                //更新数据
                selectedOrderId = orderItems.get(position).getId();
                requestRecords();
            }
        });

        tabViews.add(gradeListView);
    }

    //设置选项标题
    private void setTabTitles() {
        // Titles must line up with tabViews (time, grade, order). Each title is that tab's first
        // option, which is also the one marked selected; a fixed label is used when a list is
        // empty.
        List<String> startTitles = new ArrayList<>();
        if (timeItems.size() > 0) {
            startTitles.add(timeItems.get(0).getText());
        } else {
            startTitles.add("时间");
        }


        if (gradeItems.size() > 0) {
            startTitles.add(gradeItems.get(0).getText());
        } else {
            startTitles.add("全部年级");
        }

        if (orderItems.size() > 0) {
            startTitles.add(orderItems.get(0).getText());
        } else {
            startTitles.add("排序");
        }
        dropDownMenu.setDropDownMenu(startTitles, tabViews, contentView);
    }

    AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // One listener serves both columns of the time tab, told apart by the ListView id.
            switch (parent.getId()) {
                case R.id.layout_childView_left_listView:    //第一级

                    // A left tap only moves the highlight and swaps the right column's children;
                    // selectedTimeId stays the same and no request is sent until a child is
                    // picked.
                    timeItems.get(selectedIndexes[2]).setSelected(false);    //原选项取消选中
                    timeItems.get(position).setSelected(true);  //新选项增加选中

                    selectedIndexes[2] = position;

                    timeAdapter.notifyDataSetChanged();

                    // Refilled in place because timeSubAdapter holds this same list.
                    timeSubItems.clear();
                    timeSubItems.addAll(timeItems.get(position).getMenuItemOnes());
                    timeSubAdapter.notifyDataSetChanged();
                    break;

                case R.id.layout_childView_right_listView:   //第二级

                    //更改所选项
                    List<MenuItemOne> committedItems = timeItems.get(selectedIndexes[0]).getMenuItemOnes();
                    // Guards the starting state: slot 1 is 0 even when the first parent has no
                    // children, and that lookup would then be out of range.
                    if (selectedIndexes[1] < committedItems.size()) {
                        committedItems.get(selectedIndexes[1]).setSelected(false);
                    }
                    selectedIndexes[0] = selectedIndexes[2];
                    selectedIndexes[1] = position;
                    timeSubItems.get(position).setSelected(true);

                    //修改父选项标题
                    dropDownMenu.setTabText(timeSubItems.get(position).getText());
                    dropDownMenu.closeMenu();

                    timeSubAdapter.notifyDataSetChanged();

                    //更新数据
                    selectedTimeId = timeSubItems.get(position).getId();
                    requestRecords();

                    break;
            }

        }
    };

    //请求德育记录
    private void requestRecords() {
        // Sends code 1041 with this activity, then the user id and the three filter ids; a filter
        // not yet chosen goes as an empty string.
        CommunicationFacade.sendObject(1041, this);
        CommunicationFacade.sendFour(EdugateApplication.getLoginUserId(), selectedTimeId, selectedGradeId, selectedOrderId);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_moral_education;
    }

    @Override
    public void initVars() {

    }

    @Override
    public void initViews() {
        initTitleBar();
        dropDownMenu = (DropDownMenu) findView(R.id.moral_education_ddmenu);
        initMenuViews();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // tabViews must exist before the menu options arrive and tabs are built into it;
        // recordListView comes from initMenuViews, so initViews must have run first.
        tabViews = new ArrayList<>();
        // The progress indicator stays up across both requests: it is dismissed on a failed
        // options load or when records load.
        showProgress("");
        // Code 1040 with the user id requests the filter options for the three tabs.
        CommunicationFacade.sendObject(1040, this);
        CommunicationFacade.updateOne(EdugateApplication.getLoginUserId());
        recordList = new ArrayList<>();
        recordAdapter = new MoralEduAdapter(activity, recordList);
        recordListView.setAdapter(recordAdapter);
    }

    @Override
    public void processClick(View target) {

        switch (target.getId()) {
            case R.id.imageview_back:   //返回按钮的点击

                this.finish();
                break;

            case R.id.moral_education_submit:
                //进入录分界面
                Intent scorIntent = new Intent(activity, ScoreActivity.class);
                // Opens the score entry screen with score_type 2.
                scorIntent.putExtra("score_type",2);
                startActivity(scorIntent);
                break;
        }
    }


    @Override
    public void onMoralEduTopLoaded(int res_code, String res_mesg, MoralEduTopInfo.MoralEduTop topObj) {

        // A res_code of 1 means success. Tabs are built in time, grade, order order before
        // setTabTitles reads them; the first options then become the filters for the first record
        // request.
        if (res_code == 1) {
            buildTimeMenu(topObj.getTime());
            buildGradeMenu(topObj.getGrade());
            buildOrderMenu();
            setTabTitles();

            if (timeSubItems.size() > 0) {
                selectedTimeId = timeSubItems.get(0).getId();
            }
            // Index 0 always exists here, because buildGradeMenu prepends an entry and
            // buildOrderMenu adds three.
            selectedGradeId = gradeItems.get(0).getId();
            selectedOrderId = orderItems.get(0).getId();
            requestRecords();
        } else {
            // On failure no tabs are built and no record request follows, so the indicator is
            // dismissed here.
            dismissProgress();
            toast.showToastText(res_mesg, true);
        }
    }

    @Override
    public void onMoralEduListLoaded(int res_code, String res_mesg, List<MoralEduData> eduDataList) {
        dismissProgress();
        if (res_code == 1) {
            // Cleared and refilled in place because recordAdapter holds recordList.
            recordList.clear();
            recordList.addAll(eduDataList);
            recordAdapter.notifyDataSetChanged();

            //结果显示判定
            if (null == recordList || recordList.size() == 0) {
                // The hint shows only when a successful load returns no records; a failed load
                // leaves the earlier list and hint as they were.
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            toast.showToastText(res_mesg, true);
        }
    }

}
