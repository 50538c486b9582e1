/*
 * Shows a scrolling full-screen FAQ page built from one string resource that is loaded in the
 * constructor. createFaqList splits that text on newlines and adds one TextView per line: dark
 * grey for lines whose trimmed text starts with Q, lighter grey for the rest. createContentView
 * puts that list in a padded layout inside a ScrollView below a header bar, and onCreate installs
 * the result.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;

public class FaqDialog extends BaseDialog
{
    /**
     * Read once at construction, so the FAQ text stays fixed for the dialog's lifetime.
     */
    String faqText;

    public FaqDialog(CommonActivity activity)
    {
        super(activity, android.R.style.Theme);
        faqText = this.activity.getResources().getString(R.string.about_faq);
    }

    private View createFaqList()
    {
        LinearLayout faqLayout = new LinearLayout(activity);
        faqLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        faqLayout.setOrientation(LinearLayout.VERTICAL);

        // split drops trailing empty strings but keeps blank lines in the middle, and those become
        // empty TextViews that act as spacing. For example, "Q1\n\nA1" gives three views.
        String lines[] = faqText.split("\n");
        if(lines.length>0) {
            for(int i=0; i<lines.length; i++) {
                TextView tv = new TextView(activity);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Question lines and answer lines differ only in colour; both use 16sp text.
                if(lines[i].trim().startsWith("Q")) {
                    tv.setTextColor(Color.DKGRAY);
                    tv.setTextSize(16);
                }
                else {
                    tv.setTextColor(Color.parseColor("#666666"));
                    tv.setTextSize(16);
                }
                tv.setText(lines[i]);
                faqLayout.addView(tv);
            }
        }

        return faqLayout;
    }

    public View createContentView()
    {
        LinearLayout contentView = new LinearLayout(activity);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        HeaderBar headerBar = new HeaderBar(activity, "常见问题", false);
        headerBar.setBackListener(new FaqBackListener(this));
        contentView.addView(headerBar);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout listLayout = new LinearLayout(activity);
        listLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listLayout.setOrientation(LinearLayout.VERTICAL);
        // 10 dp is converted to pixels through appMain, so the inset looks the same on screens of
        // different density.
        int l = appMain.dpToPx(10);
        listLayout.setPadding(l,l,l,l);
        View view = createFaqList();
        listLayout.addView(view);
        scrollView.addView(listLayout);
        contentView.addView(scrollView);

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
    }
}
