// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): not the vendor's code; called members only.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();
        void onSelected(int position, String value, boolean enforce);
        void onCancel();
    }
}
