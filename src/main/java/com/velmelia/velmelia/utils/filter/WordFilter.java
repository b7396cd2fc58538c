/*
 * Builds a character trie from WORDS once per instance, then scans text from left to right. At
 * each position, matchLength walks the trie and reports the longest word starting there.
 * filter_jk_info2 wraps that span in tags and jumps past it; any other character is copied as it
 * is.
 */
package com.velmelia.velmelia.utils.filter;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论敏感词过滤（DFA）：filter_jk_info2 把命中的词用 &lt;mgc&gt;...&lt;/mgc&gt; 包起来，调用方据此拒绝发送。
 * 多个词有相同前缀时取最长匹配。
 */
public class WordFilter {
    private static final String[] WORDS = {
            "法轮功", "赌博", "赌球", "六合彩", "色情", "卖淫", "嫖娼", "毒品", "冰毒", "海洛因", "摇头丸",
            "大麻", "枪支", "代开发票", "办证", "套现", "传销", "裸聊", "诈骗", "洗钱", "约炮", "迷药"
    };
    private final Node root = new Node();

    private static class Node {
        final Map<Character, Node> next = new HashMap<>();
        /**
         * True when the path from root to this node spells a whole word.
         */
        boolean end;
    }

    public WordFilter() {
        for (String word : WORDS) {
            Node node = root;
            for (int i = 0; i < word.length(); i++) {
                Node child = node.next.get(word.charAt(i));
                if (child == null) {
                    child = new Node();
                    node.next.put(word.charAt(i), child);
                }
                node = child;
            }
            node.end = true;
        }
    }

    /**
     * 返回标记后的文本；没有敏感词时原样返回
     */
    public String filter_jk_info2(String text) {
        if (text == null || text.length() == 0) {
            // Null becomes an empty string; empty text is returned unchanged.
            return text == null ? "" : text;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int len = matchLength(text, i);
            if (len > 0) {
                out.append("<mgc>").append(text, i, i + len).append("</mgc>");
                // Skips the whole match, so words overlapping inside it are not marked again.
                i += len;
            } else {
                out.append(text.charAt(i));
                i++;
            }
        }
        return out.toString();
    }

    private int matchLength(String text, int start) {
        Node node = root;
        int matched = 0;
        for (int i = start; i < text.length(); i++) {
            node = node.next.get(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.end) {
                // Records every word end but keeps walking, so the last one seen is the longest.
                // For example, on "x赌球y" from index 1 it passes 赌, records length 2 at 球, and
                // stops at y.
                matched = i - start + 1;
            }
        }
        return matched;
    }
}
