// Stand-in for the content SDK (com.kwad.sdk.api): not the vendor's code; called members only.
package com.kwad.sdk.api;

public class KsLoadManager {
    public KsContentPage loadContentPage(KsScene scene) { return new KsContentPage(scene.posId); }

    public KsHorizontalFeedPage loadHorizontalFeedPage(KsScene scene) { return new KsHorizontalFeedPage(scene.posId); }

    public KsHorizontalFeedPage loadHorizontalNewsFeedPage(KsScene scene) { return new KsHorizontalFeedPage(scene.posId); }

    public KsFeedPage loadFeedPage(KsScene scene) { return new KsFeedPage(scene.posId); }
}
