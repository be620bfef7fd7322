/*
 * Shows a progress dialog with a line of text under it. The text passed to either constructor is
 * kept in a field until onCreate. onCreate then writes it into the tv_content view of the layout
 * that getLayout supplies.
 */
package cn.almevik.libcore.common.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.almevik.libcore.R;
import cn.almevik.uilib.view.dialog.ProgressDialog;

public class ProgressDialogWithText extends ProgressDialog {

  private Context context;
  private TextView tv;
  /**
   * Held from construction until onCreate. The view that displays it does not exist before the
   * layout is inflated.
   */
  private String content = null;

  public ProgressDialogWithText(Context context, String content) {
    super(context);
    this.content = content;
  }

  public ProgressDialogWithText(Context context, boolean cancelable,
      String content) {
    super(context, cancelable);
    this.content = content;
  }

  @Override
  protected int getLayout() {
    return R.layout.text_loading_dialog;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This lookup works only after super.onCreate has set up the layout returned by getLayout, so
    // the order of these two lines matters.
    tv = (TextView) this.findViewById(R.id.tv_content);
    tv.setText(content);
  }
}
