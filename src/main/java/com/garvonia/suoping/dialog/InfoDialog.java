/*
 * Displays a read-only text page built in code. onCreate calls buildContent, which adds a header
 * whose back action goes through DialogBackListener, then a ScrollView holding buildTextView and,
 * when signatureRes is positive, buildSignatureRow. The indent flag decides whether the text is
 * set straight from its resource or loaded as a string first and wrapped by indentText with a
 * first-line margin.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;

/**
 * Full-screen dialog that shows one string resource under a titled header. The first line can be
 * indented, and a signature row can follow.
 */
public class InfoDialog extends BaseDialog {
    /**
     * Resource id of the body text, read by buildTextView.
     */
    int textRes;
    String title;
    /**
     * When true, the first line of each paragraph is indented by 34dp and the following lines
     * start flush.
     */
    boolean indent;
    /**
     * String resource of the signature row, which is added only when this is above zero.
     */
    int signatureRes = 0;

    public InfoDialog(CommonActivity activity, String title, int textRes, boolean indent, int signatureRes) {
        super(activity, android.R.style.Theme);
        this.title = title;
        this.textRes = textRes;
        this.indent = indent;
        this.signatureRes = signatureRes;
    }

    private View buildTextView() {
        TextView textView = new TextView(this.activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#666666"));
        // Without indent the resource id is set directly; with indent the string must be fetched
        // first, because the span needs a plain String to wrap.
        if(!indent)
            textView.setText(this.textRes);
        else {
            // dpToPx converts the 34dp margin to pixels so the indent scales with screen density;
            // rest is 0, so wrapped lines get no margin.
            textView.setText(indentText(activity.getResources().getString(this.textRes),
                    this.appMain.dpToPx(34), 0));
        }
        return textView;
    }

    /**
     * Right-aligned row that holds the signature in dark gray.
     */
    private View buildSignatureRow() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.RIGHT);
        TextView signatureView = new TextView(activity);
        signatureView.setTextSize(16);
        signatureView.setTextColor(Color.DKGRAY);
        signatureView.setText(signatureRes);
        layout.addView(signatureView);
        return layout;
    }

    /**
     * Applies one LeadingMarginSpan over the whole text. first is the pixel margin of the opening
     * line of each paragraph and rest applies to every later line, so first=102 with rest=0
     * indents only paragraph openings.
     */
    SpannableString indentText(String source, int first, int rest) {
        SpannableString spanableInfo = new SpannableString(source);
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(first, rest);
        spanableInfo.setSpan(span, 0, source.length(), 0);
        return spanableInfo;
    }

    /**
     * Header first, then a scrollable, padded column with the text and the optional signature row.
     */
    public View buildContent() {
        LinearLayout container = new LinearLayout(this.activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        HeaderBar headerBar = new HeaderBar(this.activity, this.title, false);
        headerBar.setBackListener(new DialogBackListener(this));
        container.addView(headerBar);

        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        LinearLayout scrollParent = new LinearLayout(this.activity);
        scrollParent.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        scrollParent.setOrientation(LinearLayout.VERTICAL);
        // The 10dp padding is converted to pixels and applied on all four sides of the scroll
        // content.
        int padding = this.appMain.dpToPx(10);
        scrollParent.setPadding(padding, padding, padding, padding);
        scrollParent.addView(buildTextView());
        if(signatureRes > 0)
            scrollParent.addView(buildSignatureRow());

        // A ScrollView takes a single child, so the text and the signature share the scrollParent
        // column.
        scrollView.addView(scrollParent);
        container.addView(scrollView);
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.buildContent());
    }
}
