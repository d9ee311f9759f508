// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): not the vendor's code; called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/** Every load answers on the main thread: an ad, or onError when TTAdSdk.nextLoadError is set. */
public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) { this.context = context; }

    /**
     * This stub builds ads on the device, unlike the real SDK, which requests them from its
     * servers.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String error = takeError();
        post(() -> {
            if (error != null) { listener.onError(-1, error); return; }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** Answers at once, so the timeout is never reached. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        String error = takeError();
        post(() -> {
            if (error != null) listener.onError(-1, error);
            else listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String error = takeError();
        post(() -> {
            if (error != null) { listener.onError(-1, error); return; }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    private static String takeError() {
        String e = TTAdSdk.nextLoadError;
        TTAdSdk.nextLoadError = null;
        return e;
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
