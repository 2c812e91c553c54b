/*
 * A record button: a click checks four permissions and calls the listener's onRecordStart only
 * when all of them are granted, otherwise onRecordRequested, and disabling it also fades it.
 */
package com.evtaria.cjdzbreading.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 录音按钮：按下开始录音；录音要用的权限不全时先请求权限。不可用时（评测中）变淡。
 */
public class RecordView extends AppCompatTextView {
    /** 录音和评测要用的权限 */
    private static final String[] RECORD_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private RecordListener recordListener;

    public interface RecordListener {
        /** 按下，权限都有 */
        void onRecordStart();

        /** 按下，缺权限 */
        void onRecordRequested();
    }

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains to this one, so each RecordView routes its clicks through
        // press.
        setOnClickListener(v -> press());
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    private void press() {
        // Without a listener a click does nothing, not even a permission check.
        if (recordListener == null) {
            return;
        }
        for (String permission : RECORD_PERMISSIONS) {
            // The first permission that is not granted ends the check, so the listener is told
            // once however many are missing.
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                recordListener.onRecordRequested();
                return;
            }
        }
        recordListener.onRecordStart();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // While disabled the view also gets no clicks, so press never runs; 0.4 alpha only shows
        // that state.
        setAlpha(enabled ? 1f : 0.4f);
    }
}
