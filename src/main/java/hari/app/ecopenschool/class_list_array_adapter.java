package hari.app.ecopenschool;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row of the given layout per class_list, showing "classes section" in news_heading.
 */
public class class_list_array_adapter extends ArrayAdapter<class_list> {

    public class_list_array_adapter(Context context, int resource, List<class_list> objects) {
        super(context, resource, R.id.news_heading, objects);
    }
}
