// Stand-in for the content SDK (com.kwad.sdk.api): not the vendor's code; called members only.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsFeedPage {
    private final KsPageFragment fragment;

    KsFeedPage(long posId) { fragment = KsPageFragment.of(posId); }

    public void setPageListener(KsContentPage.PageListener l) { fragment.pageListener = l; }

    public void setVideoListener(KsContentPage.VideoListener l) { fragment.videoListener = l; }

    public void setShareListener(KsContentPage.KsShareListener l) { fragment.shareListener = l; }

    public Fragment getFragment() { return fragment; }
}
