/*
 * Lists every person alphabetically by pinyin, grouped under letter header rows, with a side bar
 * for jumping to a letter and a box that selects or clears everyone. setPersonList copies the
 * people and sorts them on a worker thread. The rows are then handed to the UI thread through
 * handler, and the adapter is refreshed. displayList is the one list the adapter reads, so it is
 * refilled in place and never replaced. totalCount links the adapter's selection callbacks to the
 * state of the select-all box.
 */
package com.mirotec.office.ui.selectcontact;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.ContactListAdapter;
import com.mirotec.office.model.selectcontact.PersonGroupModel;
import com.mirotec.office.ui.CommunicateFragment;
import com.mirotec.office.ui.callbacks.PositionListener;
import com.mirotec.office.widget.PinnedSectionListView;
import com.mirotec.office.widget.WaveSideBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A simple subclass of Fragment, implementation of listView。
 */
public class StaticAllFragment extends CommunicateFragment implements PositionListener {

    /**
     * Private copy of the people last passed to setPersonList, sorted in place by sortRunnable on
     * a worker thread.
     */
    private List<PersonGroupModel> personList;
    /**
     * Rows the adapter draws: header rows (item type 0) mixed with people, so row positions differ
     * from personList indices.
     */
    private List<PersonGroupModel> displayList;
    private ContactListAdapter adapter;

    private PinnedSectionListView listView;//列表视图
    private WaveSideBar sideBar;//侧边栏，支持字母索引
    private CheckBox selectAllBox;

    //全选相关
    private int totalCount;

    //字母索引
    private Map<String, Integer> letterIndexMap;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts_org;
    }

    @Override
    public void initVars() { }

    @Override
    public void initViews() {
        listView = (PinnedSectionListView)findView(R.id.contacts_listview);
        sideBar = (WaveSideBar)findView(R.id.contacts_sidebar);

        findView(R.id.contacts_select_layout).setVisibility(View.VISIBLE);
        selectAllBox = (CheckBox)findView(R.id.contacts_select_all);
    }

    @Override
    public void initListeners() {
        selectAllBox.setOnClickListener(this);
        sideBar.setOnSelectIndexItemListener(indexListener);
    }

    @Override
    public void initData() {

        if(displayList == null) {
            displayList = new ArrayList<PersonGroupModel>();
        }
        // The adapter keeps this exact list, which is why sortRunnable clears and refills
        // displayList instead of assigning a new one.
        adapter = new ContactListAdapter(getActivity(),displayList,this);
        listView.setAdapter(adapter);
    }

    @Override
    public void processClick2(View v) {
        switch(v.getId()) {
            case R.id.contacts_select_all :
                // By the time the click is handled the box has already toggled, so isChecked gives
                // the state the user just chose.
                if(selectAllBox.isChecked()) {
                    adapter.setSelectedCount(totalCount);
                    adapter.selectAll();
                }else {
                    adapter.setSelectedCount(0);
                    adapter.deselectAll();
                }
                break;
        }
    }

    public void setPersonList(List<PersonGroupModel> plist) {

        if(plist != null) {

            if(personList == null) {
                personList = new ArrayList<PersonGroupModel>();
            }else {
                personList.clear();
            }

            if(plist != null && plist.size() > 0) {
                for(PersonGroupModel model : plist) {
                    personList.add(model);
                }
            }
            // Counted here, before sorting starts, so onPositionChanged sees the new total at
            // once.
            totalCount = personList.size();
            // Sorting and building the rows run off the UI thread; only the posted step in
            // sortRunnable touches displayList.
            new Thread(sortRunnable).start();
        }
    }

    public void refreshList() {
        super.onResume();
        if(listView != null) {
            listView.invalidateViews();
        }
    }

    public class PinyinComparator  implements Comparator {

        public int compareByPinyin(PersonGroupModel o1, PersonGroupModel o2) {
            // A collator for the Chinese locale orders the pinyin strings; a new instance is taken
            // for each comparison.
            Collator c = Collator.getInstance(Locale.CHINA);
            return c.compare(o1.getPinyinName(), o2.getPinyinName());
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByPinyin((PersonGroupModel)lhs,(PersonGroupModel)rhs);
        }
    }

    /**
     * Created with no Looper, so it runs on the thread that constructs the fragment, and that is
     * where the view and adapter updates happen.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The side bar is hidden when there are no rows, because there would be no letters to
            // jump to.
            if(displayList == null || displayList.size() == 0) {
                sideBar.setVisibility(View.GONE);
            }else {
                sideBar.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            return false;
        }
    });

    /**
     * Sorts personList, then builds the rows of displayList with a header row (item type 0) before the first
     * person of each letter, and records that header's position. Example: sorted letters A, A, B
     * give [A-header, A1, A2, B-header, B1] with A→0 and B→3. People sharing a letter must be
     * adjacent after sorting, or later ones fall under whichever header came last. The rows and
     * positions are built apart and handed to displayList and letterIndexMap on the UI thread.
     */
    private Runnable sortRunnable = new Runnable() {
        @Override
        public void run() {

            if(personList == null || personList.size() == 0) {
                return;
            }

            PinyinComparator comparator = new PinyinComparator();
            Collections.sort(personList,comparator);
            final List<PersonGroupModel> sortedList = new ArrayList<PersonGroupModel>();
            final Map<String, Integer> indexMap = new HashMap<String, Integer>();
            for(int i = 0; i < personList.size(); i++) {
                PersonGroupModel model = personList.get(i);
                String k = model.getLetter();
                if(!indexMap.containsKey(k)) {
                    PersonGroupModel dummyModel = new PersonGroupModel();
                    dummyModel.setItemType(0);
                    dummyModel.setLetter(k);
                    sortedList.add(dummyModel);
                    // The header was just appended, so its row index is size - 1.
                    indexMap.put(k,sortedList.size() - 1);
                }
                sortedList.add(model);
            }
            // The post and the message go to the same queue in order, so displayList is refilled
            // before handleMessage checks its size and notifies the adapter.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(displayList == null) {
                        displayList = new ArrayList<PersonGroupModel>();
                    }else {
                        displayList.clear();
                    }
                    displayList.addAll(sortedList);
                    letterIndexMap = indexMap;
                }
            });
            handler.sendMessage(handler.obtainMessage());
        }
    };

    WaveSideBar.OnIndexSelectListener indexListener = new WaveSideBar.OnIndexSelectListener() {
        @Override
        public void onSelectIndexItem(String letter) {
            // Letters with no people have no key and are ignored; a hit scrolls to that letter's
            // header row.
            if(letterIndexMap.containsKey(letter)) {
                int index = letterIndexMap.get(letter);
                listView.setSelection(index);
            }
        }
    };

    @Override
    public void onPositionChanged(int selectedCount) {
        // The box is checked only when the adapter's count equals totalCount; any other count
        // clears it.
        if(selectedCount == totalCount) {
            selectAllBox.setChecked(true);
        }else {
            selectAllBox.setChecked(false);
        }
    }

}
