/* Stand-in for the maker's view SDK (no registry has it): the title is the layout's text. */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleBarView extends TextView {

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
