package util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog; the text, when given, is its message.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Activity activity, String text) {
        super(activity);
        setMessage(text);
    }
}
