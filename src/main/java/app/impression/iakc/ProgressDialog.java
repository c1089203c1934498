package app.impression.iakc;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A small modal dialog with a spinning indicator, shown while a request runs.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog_layout);
        setCancelable(cancelable);
    }
}
