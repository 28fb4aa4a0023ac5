/*
 * Keeps a reference to one TextView for helper code working on it.
 */
package textview;

import android.widget.TextView;

public class TextViewHelper {

    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
