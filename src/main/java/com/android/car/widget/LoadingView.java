package com.android.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bank.plug.admit.R;

/**
 * An overlay with four states: loading, empty, error and hidden. Every show method sets the view's
 * visibility, the spinner, the status image and the message, so the order of calls does not
 * matter. Only the empty and error states enable the view. A disabled view handles no clicks, so a
 * tap reaches the refresh listener only from those two states.
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {
    private OnRefreshListener refreshListener;
    private ProgressBar progressBar;
    private ImageView statusImage;
    private TextView messageText;
    public LoadingView(Context context) {
        this(context, null);
    }
    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view first, because the findViewById lookups below need
        // it.
        inflate(context, R.layout.view_loading, this);
        setOnClickListener(this);
        progressBar = findViewById(R.id.load_pb);
        statusImage = findViewById(R.id.load_status);
        messageText = findViewById(R.id.load_msg);

        // A new view starts in the loading state.
        showLoading();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
        // The listener is dropped on detach, so a view that is attached again needs
        // setOnRefreshListener called again.
        refreshListener = null;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onClick(View v) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void hide() {
        setVisibility(GONE);
        progressBar.setVisibility(GONE);
        progressBar.setIndeterminate(false);
        // Resource id 0 clears the status image.
        statusImage.setImageResource(0);
        // Disabled so that a tap on a hidden view cannot fire a refresh.
        setEnabled(false);
    }

    public void showNoData(){
        showEmpty("数据为空");
    }

    public void showEmpty(String msg) {
        setVisibility(VISIBLE);
        setEnabled(true);
        progressBar.setVisibility(GONE);
        progressBar.setIndeterminate(false);
        statusImage.setImageResource(R.mipmap.ic_ivd_kqcsc_empty);
        messageText.setText(msg);
    }

    public void showError() {
        showErrorMessage("加载失败,点击重试!");
    }

    public void showErrorMessage(String msg) {
        setVisibility(VISIBLE);
        setEnabled(true);
        progressBar.setVisibility(GONE);
        progressBar.setIndeterminate(false);
        statusImage.setImageResource(R.mipmap.ic_pec_higaek_error);
        messageText.setText(msg);
    }

    public void showLoading() {
        showLoadingMessage("加载中,请稍后...");
    }

    public void showLoadingMessage(String msg) {
        setVisibility(VISIBLE);
        // Disabled while loading, so a tap cannot start a second refresh while one is still
        // running.
        setEnabled(false);
        progressBar.setVisibility(VISIBLE);
        progressBar.setIndeterminate(true);
        statusImage.setImageResource(0);
        messageText.setText(msg);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
