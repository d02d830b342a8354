/*
 * Shows one selected entry as a row inflated from select_user_item_view, with a name label and a
 * remove button. Callers fill in the id, type and property through the setters, and the type also
 * picks the background drawable of the useritem child. When the remove button is clicked, the
 * listener set with setBtnClickListener receives this view along with its current type, property
 * and id, so it can drop the entry. Without a listener the click does nothing.
 */
package com.mirotec.office.view.selectuser;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.R;

/**
 *
 * use for display select user operate
 */
public class SelectUserView extends LinearLayout implements View.OnClickListener{

    public static int ITEM_TYPE_BLUE = 1;
    public static int ITEM_TYPE_VIOLET = 2;

    public static int MODE_SINGLE = 1;
    public static int MODE_MULTI = 2;
    public static int MODE_GROUP = 3;
    public static int MODE_CLASS = 4;
    public static int MODE_ALL = 5;

    private int itemType = ITEM_TYPE_BLUE;
    /**
     * Property has no effect on display; it is only stored and handed back in the remove callback.
     */
    private int property = MODE_SINGLE;
    
    private Context context;
    private View itemView;
    private TextView nameView;
    private Button removeButton;

    private String itemId;

    private OnItemRemoveListener removeListener;

    public interface OnItemRemoveListener{
        public void onItemRemove(SelectUserView view, int itemType, int property, String itemId);
    }
    public SelectUserView(Context context) {
        this(context,null);
    }

    public SelectUserView(Context context, @Nullable AttributeSet attrs) {
        this(context,  attrs,0);
    }

    public SelectUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void initViews(){
        // Because attachToRoot is true, inflate returns the root, so itemView is this view itself
        // and the children below are looked up inside it.
        itemView = LayoutInflater.from(context).inflate(R.layout.select_user_item_view, this, true);
        nameView = (TextView) itemView.findViewById(R.id.username);
        removeButton = (Button) itemView.findViewById(R.id.removeitem);
        removeButton.setOnClickListener(this);
    }

    public String getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }
    
    public int getProperty() {
		return property;
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.removeitem:
                if(removeListener != null){
                    // Values are read at click time, so setters called after setup are reflected;
                    // itemId is null if setItemId was never called.
                    removeListener.onItemRemove(this, itemType, property, itemId);
                }
                break;
            default:
                break;
        }
    }

    public void setBtnClickListener(OnItemRemoveListener listener){
        removeListener = listener;
    }

    public void setItemId(String id){
        itemId = id;
    }

    public void setItemType(int type){
        itemType = type;
        // Any value other than ITEM_TYPE_BLUE, including unknown ones, gets the violet background,
        // while itemType keeps the raw value passed in.
        if(type == ITEM_TYPE_BLUE){
            itemView.findViewById(R.id.useritem).setBackgroundResource(R.drawable.shape_userselect_blue_item);
        }else{
            itemView.findViewById(R.id.useritem).setBackgroundResource(R.drawable.shape_userselect_violet_item);
        }
    }
    
    public void setProperty(int type) {
		this.property = type;
	}

    public void setRemoveitemBtnVisable(boolean isVisable){
        if(isVisable){
            removeButton.setVisibility(VISIBLE);
        }else{
            // GONE removes the button from layout as well as from sight, so the row shrinks
            // instead of leaving a gap.
            removeButton.setVisibility(GONE);
        }
    }

    public void setSelectUserText(String str){
        nameView.setText(str);
    }
}
