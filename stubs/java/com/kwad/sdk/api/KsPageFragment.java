// Stand-in for the content SDK (com.kwad.sdk.api): not the vendor's code; called members only.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import org.json.JSONException;
import org.json.JSONObject;

/** The one page fragment of every Ks page: says it is a stand-in, has a 分享 button, calls the page's listeners. */
public class KsPageFragment extends Fragment {
    long posId;
    KsContentPage.ContentItem item;
    KsContentPage.PageListener pageListener;
    KsContentPage.VideoListener videoListener;
    KsContentPage.KsShareListener shareListener;
    KsContentPage.ExternalViewControlListener externalListener;

    static KsPageFragment of(long posId) {
        KsPageFragment f = new KsPageFragment();
        f.posId = posId;
        f.item = new KsContentPage.ContentItem(posId + "-1");
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        TextView label = new TextView(inflater.getContext());
        label.setText("内容 SDK 替身 · " + posId);
        label.setTextColor(Color.WHITE);
        root.addView(label);
        Button share = new Button(inflater.getContext());
        share.setText("分享");
        share.setOnClickListener(v -> {
            if (shareListener != null) shareListener.onClickShareButton(shareData());
        });
        root.addView(share);
        return root;
    }

    private String shareData() {
        try {
            // The share URLs and description are built from the item id, not taken from a real
            // video.
            return new JSONObject()
                    .put("mediaShareUrl", "https://example.com/video/" + item.id)
                    .put("coverUrl", "https://example.com/cover/" + item.id + ".jpg")
                    .put("videoDesc", "替身视频 " + item.id)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (externalListener != null) externalListener.addView((ViewGroup) view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageListener != null) {
            // Every resume sends onPageEnter and onPageResume again and starts the video anew,
            // while onPageLeave, onVideoPlayResume, onVideoPlayCompleted and onVideoPlayError are
            // never called, unlike the SDK.
            pageListener.onPageEnter(item);
            pageListener.onPageResume(item);
        }
        if (videoListener != null) videoListener.onVideoPlayStart(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageListener != null) pageListener.onPagePause(item);
        if (videoListener != null) videoListener.onVideoPlayPaused(item);
    }

    @Override
    public void onDestroyView() {
        if (externalListener != null) externalListener.removeView((ViewGroup) getView());
        super.onDestroyView();
    }
}
