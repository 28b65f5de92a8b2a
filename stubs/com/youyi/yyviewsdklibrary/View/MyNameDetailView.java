/* Stand-in for the maker's view SDK (no registry has it): a row that shows its name (the
 * layout's text) and a detail; a click on it fires onItemClick. */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MyNameDetailView extends TextView {

    private final CharSequence mName;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mName = getText();
    }

    public void setDetail(String detail) {
        setText(mName + "　" + detail);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        setOnClickListener(listener::onItemClick);
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }
}
