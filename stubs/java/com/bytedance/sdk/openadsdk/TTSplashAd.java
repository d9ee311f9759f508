// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): not the vendor's code; called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The splash view says 开屏广告 and has a 跳过 button; it times over 5 s after the listener is set. */
public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));
        TextView label = new TextView(context);
        label.setText("开屏广告");
        label.setTextSize(24);
        label.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() { return view; }

    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
        // onAdShow fires here at once, whether or not the view is on screen, and tapping the
        // splash view never calls onAdClicked, unlike the SDK.
        l.onAdShow(view, TTAdSdk.interactionType);
        handler.postDelayed(timeOver, 5000);
    }
}
