// Stand-in for the content SDK (com.kwad.sdk.api): not the vendor's code; called members only.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsHorizontalFeedPage {
    private final KsPageFragment fragment;

    KsHorizontalFeedPage(long posId) { fragment = KsPageFragment.of(posId); }

    public void setVideoListener(KsContentPage.VideoListener l) { fragment.videoListener = l; }

    public void setExternalViewControlListener(KsContentPage.ExternalViewControlListener l) { fragment.externalListener = l; }

    public Fragment getFragment() { return fragment; }
}
