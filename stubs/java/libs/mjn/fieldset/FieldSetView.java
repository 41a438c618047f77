// Replacement for the unserved fieldset library: a plain LinearLayout that groups a field's views (orientation from XML).
package libs.mjn.fieldset;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FieldSetView extends LinearLayout {

    public FieldSetView(Context context) {
        this(context, null);
    }

    public FieldSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
