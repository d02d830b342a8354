package com.mirotec.office.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mirotec.office.R;

/**
 * Sex picker: one choice of 男, 女 or 保密 (0, 1 and 2, the order of the layout's radio buttons),
 * with cancel and confirm buttons. Built through MessageDialogBuilder.
 */
public class MessageDialog2 extends Dialog {

  private MessageDialog2(Context context) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  public static class MessageDialogBuilder {

    private Context context;
    /**
     * 性别，0：男，1：女，2：保密; follows the checked button while the dialog is open.
     */
    private int sex;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public MessageDialogBuilder(Context context) {
      this.context = context;
    }

    /**
     * The choice checked when the dialog opens, 0 to 2.
     */
    public void setSex(int sex) {
      this.sex = sex;
    }

    /**
     * The choice checked now, so a confirm listener reads the one the user picked.
     */
    public int getSex() {
      return sex;
    }

    /**
     * Runs on the cancel button; the dialog stays open unless the listener closes it.
     */
    public void setCancelListener(View.OnClickListener listener) {
      cancelListener = listener;
    }

    /**
     * Runs on the confirm button; the dialog stays open unless the listener closes it.
     */
    public void setConfirmListener(View.OnClickListener listener) {
      confirmListener = listener;
    }

    public MessageDialog2 create() {
      MessageDialog2 dialog = new MessageDialog2(context);
      View view = LayoutInflater.from(context).inflate(R.layout.dialog_message2, null);
      RadioGroup sexGroup = (RadioGroup) view.findViewById(R.id.dialog_sex_group);
      ((RadioButton) sexGroup.getChildAt(sex)).setChecked(true);
      sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
          sex = group.indexOfChild(group.findViewById(checkedId));
        }
      });
      view.findViewById(R.id.dialog_sex_cancel).setOnClickListener(cancelListener);
      view.findViewById(R.id.dialog_sex_confirm).setOnClickListener(confirmListener);
      dialog.setContentView(view);
      return dialog;
    }
  }
}
