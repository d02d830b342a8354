/*
 * Shows a score screen: a drop-down menu with three titled pages above a list of score rows.
 * initVars reads the score type that picks the title, initViews sets up the title bar and inflates
 * the content view, and initData builds the menu pages and fills the score list inside that
 * content view. The content view and its list must exist before initData runs, since the menu and
 * the list are both attached to them. The back image finishes the activity.
 */
package com.mirotec.office.ui.appbox;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.MenuTypeOneAdapter;
import com.mirotec.office.framework.adapter.ScoreInfoAdapter;
import com.mirotec.office.framework.object.appbox.MenuItemOne;
import com.mirotec.office.framework.object.appbox.ScoreInfo;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.view.ddmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 品德教育成绩页面
 */
public class ScoreActivity extends CommunicateActivity {
    private DropDownMenu dropDownMenu;
    private View contentView;
    private ListView listView;

    /**
     * Read from the "score_type" extra in initVars with 1 as the default; 1 picks the class title
     * in initTitleBar and any other value picks the project title.
     */
    private int scoreType = 1;
    private String[] menuTitles = {"时间", "年级", "排序"};
    private String[] gradeNames = {"一年级", "二年级", "三年级"};
    /**
     * One list view per menu title, in the same order as menuTitles, handed to the drop-down menu
     * together with contentView.
     */
    private List<View> pageViews;
    private List<MenuItemOne> menuItems;
    private MenuTypeOneAdapter menuAdapter;
    private List<ScoreInfo> scores;
    private ScoreInfoAdapter scoreAdapter;

    @Override
    public Object getContentView() {
        return R.layout.activity_moral_education;
    }

    @Override
    public void initVars() {
        this.scoreType = getIntent().getIntExtra("score_type", 1);
    }

    @Override
    public void initViews() {
        initTitleBar();
        dropDownMenu = (DropDownMenu) findView(R.id.moral_education_ddmenu);
        initContentView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        initDropDownMenu();
        initScoreList();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
        }
    }

    private void initTitleBar() {
        TextView textView = (TextView) findView(R.id.textview_title);
        if (scoreType == 1) {
            textView.setText(R.string.moral_education_title_score_class);
        } else {
            textView.setText(R.string.moral_education_title_score_project);
        }
        ImageView backView = (ImageView) findView(R.id.imageview_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
    }

    /**
     * 初始化内容布局
     */
    private void initContentView() {
        // The null check makes inflation happen only once; listView is set here, so initScoreList
        // fails with a null listView if this has not run first.
        if (contentView == null) {
            // Inflated with no parent because it is handed to the drop-down menu as its content
            // view rather than attached here.
            contentView = LayoutInflater.from(activity).inflate(R.layout.layout_moral_education_content, null);
            contentView.findViewById(R.id.moral_education_submit).setOnClickListener(this);
            listView = (ListView) contentView.findViewById(R.id.moral_education_listView);
        }
    }

    /**
     * 初始化下拉菜单
     */
    private void initDropDownMenu() {
        MenuItemOne item = null;
        menuItems = new ArrayList<>();
        for (int i = 0; i < gradeNames.length; i++) {
            item = new MenuItemOne();
            item.setText(gradeNames[i]);
            menuItems.add(item);
        }
        // The three pages share one adapter and one item list, so every drop-down page shows the
        // same grade entries.
        ListView view1 = new ListView(activity);
        ListView view2 = new ListView(activity);
        ListView view3 = new ListView(activity);
        menuAdapter = new MenuTypeOneAdapter(activity, menuItems);
        view1.setAdapter(menuAdapter);
        view2.setAdapter(menuAdapter);
        view3.setAdapter(menuAdapter);
        pageViews = new ArrayList<>();
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        // menuTitles has three entries, matching the three pages, and contentView becomes the area
        // shown under the menu.
        dropDownMenu.setDropDownMenu(Arrays.asList(menuTitles), pageViews, contentView);
    }

    private void initScoreList() {
        ScoreInfo info = null;
        scores = new ArrayList<>();
        // Ten rows are generated locally from the loop index; no request is made.
        for (int i = 0; i < 10; i++) {
            info = new ScoreInfo();
            // Integer division and remainder split the index: i = 7 gives grade "1" and class "2",
            // so rows 0 to 4 share grade 0 and rows 5 to 9 share grade 1, while classes cycle from
            // 0 to 4.
            info.setGrade(i / 5 + "年级");
            info.setClasses(i % 5 + "班");
            scores.add(info);
        }
        scoreAdapter = new ScoreInfoAdapter(activity, scores);
        listView.setAdapter(scoreAdapter);
    }
}
