// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): not the vendor's code; called members only.
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.List;

public class DislikeInfo {
    private final List<FilterWord> filterWords =
            Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("内容重复"), new FilterWord("看过了"));
    private final PersonalizationPrompt prompt = new PersonalizationPrompt();

    public List<FilterWord> getFilterWords() { return filterWords; }

    public PersonalizationPrompt getPersonalizationPrompt() { return prompt; }
}
