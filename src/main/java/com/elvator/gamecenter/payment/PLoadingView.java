/*
 * Compound view that inflates a loading layout into itself and toggles a progress bar against an
 * image view. showLoading shows only the progress bar. showSuccess and showFail both hide it and
 * show the same image, with no other difference in their code.
 */
package com.elvator.gamecenter.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.star.payment.R;

public class PLoadingView extends LinearLayout {
    private TextView tv;
    private ProgressBar progressBar;
    private Context context;
    private ImageView iv;

    public PLoadingView(Context context) {
        this(context,null);

    }

    public PLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the inflation in init, which the constructor chain runs once.
        this.context = context;
        init();
    }

    private void init() {
        // With attachToRoot true, the layout's views become children of this LinearLayout, so
        // findViewById on this view reaches them.
        View view = LayoutInflater.from(context).inflate(R.layout.pay_sdk_loading_view, this, true);
        progressBar = view.findViewById(R.id.progressBar);
        iv = findViewById(R.id.iv);
    }


    public void showLoading(){
        // Exactly one of the two views is visible after each of these state methods.
        iv.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void showSuccess(){
        iv.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void showFail(){
        iv.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void setText(String text){
        tv.setText(text);
    }

}
