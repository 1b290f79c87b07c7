/*
 * Titled text box whose body can be collapsed to a line count from resources or expanded to 100
 * lines. The header is wired to a ToggleClickListener, and collapse and expand set the body's max
 * lines and swap the arrow icon. onMeasure shows the arrow only when the body has more lines than
 * the collapsed limit.
 */
package CustomClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.main.R;

public class ExpandingTextBox extends LinearLayout {
    /**
     * Static, so it is shared by all instances and reset by each constructor to the same resource
     * value.
     */
    static int maxLines;
    int lineCount;
    int currentMaxLines;
    private LinearLayout header;
    private TextView titleView, bodyView;
    private ImageView arrowView;

    public ExpandingTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            maxLines = context.getResources().getInteger(R.integer.collapsed_max_lines);
            currentMaxLines = maxLines;

            try {
                LayoutInflater.from(context).inflate(R.layout.custom_expanding_text_box, this, true);
            }
            catch (Exception e) {
                // On inflate failure the view is left without focus, click handling or child
                // references.
                return;
            }
            setFocusable(true);
            setClickable(true);

            try {
                header = findViewById(R.id.title_bar);
                header.setOnClickListener(new ToggleClickListener(this));
                titleView = findViewById(R.id.main_text);
                bodyView = findViewById(R.id.expanding_text);
                arrowView = findViewById(R.id.arrow);
            }
            catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * The setters catch exceptions, so calling them when children were not found only prints a
     * stack trace.
     */
    public final void setTitle(String title) {
        try {
            titleView.setText(title);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setBody(String body) {
        try {
            bodyView.setText(body);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setBodyRes(int resource) {
        try {
            bodyView.setText(resource);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void collapse() {
        currentMaxLines = maxLines;
        bodyView.setMaxLines(currentMaxLines);
        arrowView.setImageResource(R.drawable.expander_ic_minimized);
    }

    public final void expand() {
        // 100 is the expanded cap; bodies longer than that stay cut off.
        currentMaxLines = 100;
        bodyView.setMaxLines(currentMaxLines);
        arrowView.setImageResource(R.drawable.expander_ic_maximized);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            // Runs on every measure pass, so the arrow follows the current text; for example, 4
            // lines against a limit of 3 shows it.
            lineCount = bodyView.getLineCount();
            if (lineCount > maxLines) {
                arrowView.setVisibility(VISIBLE);
            }
            else {
                arrowView.setVisibility(INVISIBLE);
            }
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
