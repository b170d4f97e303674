/*
 * Shows a bottom-anchored popup with a title, an optional warning and confirm and cancel buttons,
 * forwarding each click to the listener passed in at construction. show creates the popup only on
 * its first call and reuses it afterwards, so a later title or warning is not applied until
 * destroy clears the popup. dismiss only hides it, while destroy also drops the listener.
 */
package com.dalmerix.popuwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmerix.utils.StringUtil;
import com.cytadex.avd.R;

/**
 *@description 两按钮弹出框
 */
public class TwoButtonPopupwindow implements View.OnClickListener {

    private PopupWindow popuWindow;
    private OnEndListener onEndListener;

    public TwoButtonPopupwindow(OnEndListener onEndListener){
        this.onEndListener = onEndListener;
    }

    public void show(Activity context, String title, String warn) {
        if(popuWindow == null){
            Rect frame = new Rect();
            // Sizes the popup to the visible part of the activity window, so it covers that whole
            // area.
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int width = frame.width();
            int height = frame.height();
            View view = LayoutInflater.from(context).inflate(R.layout.two_button_popupwindow, null);
            view.findViewById(R.id.tvComfirm).setOnClickListener(this);
            view.findViewById(R.id.tvCancle).setOnClickListener(this);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText(StringUtil.formatString(title));
            // With a null warning, the warning view keeps whatever text the layout gives it.
            if(warn != null){
                TextView tvWarn = (TextView) view.findViewById(R.id.tvWarn);
                tvWarn.setText(StringUtil.formatString(warn));
            }
            popuWindow = new PopupWindow(view, width, height);
            // Focusable so the popup takes input focus while it is shown.
            popuWindow.setFocusable(true);
        }
        View rootView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        popuWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss(){
        if(popuWindow != null && popuWindow.isShowing()){
            popuWindow.dismiss();
        }
    }

    /**
     * Closes the popup. After this, the next show builds a fresh popup, whose buttons notify no
     * one.
     */
    public void destroy(){
        dismiss();
        popuWindow = null;
        onEndListener = null;
    }

    @Override
    public void onClick(View v) {
        if (onEndListener == null) {
            return;
        }
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.tvComfirm:
                onEndListener.onComfirmEnd();
                break;
            case R.id.tvCancle:
                onEndListener.onCancleEnd();
                break;
        }
    }

    public interface OnEndListener{
        public void onComfirmEnd();
        public void onCancleEnd();
    }

}
