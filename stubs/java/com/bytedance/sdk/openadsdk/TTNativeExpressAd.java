// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): not the vendor's code; called members only.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private final DislikeInfo dislikeInfo = new DislikeInfo();
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) { this.context = context; this.slot = slot; }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }

    public void setDownloadListener(TTAppDownloadListener l) { downloadListener = l; }

    /** TTAdSdk.interactionType (4 = download). */
    public int getInteractionType() { return TTAdSdk.interactionType; }

    public DislikeInfo getDislikeInfo() { return dislikeInfo; }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) { dislikeDialog = dialog; }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { dislikeCallback = callback; }

    /** Builds the ad view (a box saying 广告 with a × dislike button) and reports it rendered. */
    public void render() {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD));
        view.setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(18);
        close.setTextColor(Color.rgb(0x42, 0x42, 0x42));
        close.setPadding(24, 0, 24, 0);
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> {
            listener.onAdClicked(v, getInteractionType());
            // Only onIdle is reported after a click, and no download progress follows, unlike the
            // SDK.
            if (downloadListener != null) downloadListener.onIdle();
        });
        close.setOnClickListener(v -> {
            if (dislikeDialog != null) dislikeDialog.show();
            else if (dislikeCallback != null) dislikeCallback.onSelected(0, dislikeInfo.getFilterWords().get(0).getName(), false);
        });
        // onRenderSuccess is called synchronously inside render with the slot's accepted size, and
        // onAdShow is never called; the SDK renders asynchronously and reports the show when the
        // ad is displayed.
        listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    public void destroy() {
        listener = null;
        downloadListener = null;
        dislikeDialog = null;
        dislikeCallback = null;
    }
}
