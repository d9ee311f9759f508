// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): not the vendor's code; called members only.
package com.bytedance.sdk.openadsdk;

/** Only passed around by the app; it reads nothing from it. */
public class PersonalizationPrompt {
}
