// Stand-in for the content SDK (com.kwad.sdk.api): not the vendor's code; called members only.
package com.kwad.sdk.api;

import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

public class KsContentPage {
    public static class ContentItem {
        public final String id;

        ContentItem(String id) { this.id = id; }

        @Override
        public String toString() { return "ContentItem{id=" + id + "}"; }
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);
        void onPageResume(ContentItem item);
        void onPagePause(ContentItem item);
        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);
        void onVideoPlayPaused(ContentItem item);
        void onVideoPlayResume(ContentItem item);
        void onVideoPlayCompleted(ContentItem item);
        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface ExternalViewControlListener {
        void addView(ViewGroup rootView);
        void removeView(ViewGroup rootView);
    }

    public interface KsShareListener {
        /** shareData: JSON with mediaShareUrl, coverUrl, videoDesc. */
        void onClickShareButton(String shareData);
    }

    private final KsPageFragment fragment;

    /**
     * Each page here holds one item, with the position id plus -1 as its id, so listeners always
     * get that same item; the SDK passes each video the user reaches.
     */
    KsContentPage(long posId) { fragment = KsPageFragment.of(posId); }

    public void setPageListener(PageListener l) { fragment.pageListener = l; }

    public void setVideoListener(VideoListener l) { fragment.videoListener = l; }

    public void setShareListener(KsShareListener l) { fragment.shareListener = l; }

    public Fragment getFragment() { return fragment; }
}
