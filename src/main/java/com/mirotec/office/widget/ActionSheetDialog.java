package com.mirotec.office.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mirotec.office.R;

/**
 * Sheet at the bottom of the screen, top to bottom: a title, a top and a bottom button (ids
 * R.id.dialog_top and R.id.dialog_bottom, both reported to the item listener), a confirm button
 * and a cancel button. A part is shown only when the builder gives it a word and does not switch
 * it off. Buttons do not close the sheet: the listeners do. Built through Builder.
 */
public class ActionSheetDialog extends Dialog {

  private ActionSheetDialog(Context context) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  public static class Builder {

    private Context context;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean fullScreen = true;
    private boolean showTitle = true;
    private boolean showConfirm = true;
    private boolean showCancel = true;
    private String title;
    private int titleColor;
    private int titleSize;
    private String topText;
    private int topTextColor;
    private int topTextSize;
    private String bottomText;
    private int bottomTextColor;
    private int bottomTextSize;
    private String confirmText;
    private int confirmTextColor;
    private int confirmTextSize;
    private String cancelText;
    private int cancelTextColor;
    private int cancelTextSize;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelClickListener;

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * false keeps the Back key from closing the sheet.
     */
    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /**
     * true lets a touch above the sheet close it, and then Back closes it too.
     */
    public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
      this.canceledOnTouchOutside = canceledOnTouchOutside;
      return this;
    }

    /**
     * true (the default): the sheet spans the screen width; false: it keeps the dialog theme's
     * width, centred at the bottom.
     */
    public Builder setFullScreen(boolean fullScreen) {
      this.fullScreen = fullScreen;
      return this;
    }

    public Builder setShowTitle(boolean showTitle) {
      this.showTitle = showTitle;
      return this;
    }

    public Builder setShowConfirm(boolean showConfirm) {
      this.showConfirm = showConfirm;
      return this;
    }

    public Builder setShowCancel(boolean showCancel) {
      this.showCancel = showCancel;
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setTitleColor(int color) {
      this.titleColor = color;
      return this;
    }

    /**
     * @param size in sp, as for every size here
     */
    public Builder setTitleSize(int size) {
      this.titleSize = size;
      return this;
    }

    public Builder setTopText(String text) {
      this.topText = text;
      return this;
    }

    public Builder setTopTextColor(int color) {
      this.topTextColor = color;
      return this;
    }

    public Builder setTopTextSize(int size) {
      this.topTextSize = size;
      return this;
    }

    public Builder setBottomText(String text) {
      this.bottomText = text;
      return this;
    }

    public Builder setBottomTextColor(int color) {
      this.bottomTextColor = color;
      return this;
    }

    public Builder setBottomTextSize(int size) {
      this.bottomTextSize = size;
      return this;
    }

    public Builder setConfirmText(String text) {
      this.confirmText = text;
      return this;
    }

    public Builder setConfirmTextColor(int color) {
      this.confirmTextColor = color;
      return this;
    }

    public Builder setConfirmTextSize(int size) {
      this.confirmTextSize = size;
      return this;
    }

    public Builder setCancelText(String text) {
      this.cancelText = text;
      return this;
    }

    public Builder setCancelTextColor(int color) {
      this.cancelTextColor = color;
      return this;
    }

    public Builder setCancelTextSize(int size) {
      this.cancelTextSize = size;
      return this;
    }

    /**
     * Gets taps on the top and the bottom button; the view's id tells which.
     */
    public Builder setOnItemClickListener(View.OnClickListener listener) {
      this.itemClickListener = listener;
      return this;
    }

    public Builder setConfirmListener(View.OnClickListener listener) {
      this.confirmListener = listener;
      return this;
    }

    public Builder setOnCancelClickListener(View.OnClickListener listener) {
      this.cancelClickListener = listener;
      return this;
    }

    public ActionSheetDialog create() {
      ActionSheetDialog dialog = new ActionSheetDialog(context);
      View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
      bind(view.findViewById(R.id.dialog_title), showTitle, title, titleColor, titleSize);
      bind(view.findViewById(R.id.dialog_top), true, topText, topTextColor, topTextSize);
      bind(view.findViewById(R.id.dialog_bottom), true, bottomText, bottomTextColor,
          bottomTextSize);
      bind(view.findViewById(R.id.dialog_confirm), showConfirm, confirmText, confirmTextColor,
          confirmTextSize);
      bind(view.findViewById(R.id.dialog_cancel), showCancel, cancelText, cancelTextColor,
          cancelTextSize);
      view.findViewById(R.id.dialog_top).setOnClickListener(itemClickListener);
      view.findViewById(R.id.dialog_bottom).setOnClickListener(itemClickListener);
      view.findViewById(R.id.dialog_confirm).setOnClickListener(confirmListener);
      view.findViewById(R.id.dialog_cancel).setOnClickListener(cancelClickListener);
      dialog.setContentView(view);
      // setCanceledOnTouchOutside(true) also turns cancelable on, so it goes second.
      dialog.setCancelable(cancelable);
      dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
      Window window = dialog.getWindow();
      window.setGravity(Gravity.BOTTOM);
      window.setBackgroundDrawable(
          new ColorDrawable(context.getResources().getColor(R.color.background_white)));
      if (fullScreen) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      return dialog;
    }

    private void bind(View view, boolean show, String text, int color, int size) {
      if (!show || text == null) {
        view.setVisibility(View.GONE);
        return;
      }
      TextView textView = (TextView) view;
      textView.setText(text);
      if (color != 0) {
        textView.setTextColor(color);
      }
      if (size != 0) {
        textView.setTextSize(size);
      }
    }
  }
}
