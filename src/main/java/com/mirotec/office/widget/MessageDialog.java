package com.mirotec.office.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mirotec.office.R;

/**
 * Prompt with a title and a confirm button, and a cancel button that only closes it unless
 * setSingleButton(true) hides it.
 */
public class MessageDialog extends Dialog {

  private TextView titleView;
  private Button positiveButton;
  private Button negativeButton;

  public MessageDialog(Context context) {
    super(context);
    // The title goes in the layout's own text view, not the window's title bar.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_message);
    titleView = (TextView) findViewById(R.id.dialog_message_title);
    positiveButton = (Button) findViewById(R.id.dialog_message_positive);
    negativeButton = (Button) findViewById(R.id.dialog_message_negative);
    negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  @Override public void setTitle(CharSequence title) {
    titleView.setText(title);
  }

  /**
   * true leaves the confirm button alone; false shows the cancel button beside it again.
   */
  public void setSingleButton(boolean single) {
    negativeButton.setVisibility(single ? View.GONE : View.VISIBLE);
  }

  /**
   * Sets the confirm button's word and what a tap on it does. The dialog stays open unless the
   * listener closes it.
   */
  public void setPositiveButton(String text, final DialogButtonListener listener) {
    positiveButton.setText(text);
    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onClick(MessageDialog.this);
      }
    });
  }

  public interface DialogButtonListener {

    void onClick(MessageDialog dialog);
  }
}
