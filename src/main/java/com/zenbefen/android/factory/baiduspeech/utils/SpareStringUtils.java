/*
 * Returns an empty list for null or empty text. Otherwise it normalises whitespace once, then
 * repeatedly cuts a piece from the front, trimming both the piece and the rest, until nothing is
 * left.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizeBag;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a text to read aloud into pieces the speech engine takes at once (at most MAX_LENGTH
 * characters, cut after a sentence mark where possible). The pieces' utterance ids are their
 * indexes ("0", "1", ...), which the reading service uses to resume and to loop.
 */
public class SpareStringUtils {

    private static final int MAX_LENGTH = 120;
    private static final String SENTENCE_ENDS = "。！？；!?;\n";
    private static final String PAUSES = "，、,：: ";

    public static List<SpeechSynthesizeBag> getSpeechSynthesizeBagList(String text) {
        List<SpeechSynthesizeBag> bags = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return bags;
        }
        // Tabs, carriage returns, ideographic spaces and non-breaking spaces become a single
        // space. Runs of blank lines collapse to one newline, which still counts as a sentence
        // end.
        String rest = text.replaceAll("[\\t\\r\\u3000\\u00a0]+", " ").replaceAll("\\n\\s*\\n+", "\n").trim();
        while (!rest.isEmpty()) {
            int cut = rest.length() <= MAX_LENGTH ? rest.length() : cutPoint(rest);
            String piece = rest.substring(0, cut).trim();
            rest = rest.substring(cut).trim();
            if (!piece.isEmpty()) {
                SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
                bag.setText(piece);
                // Ids count only the pieces kept, so they run on from "0" without gaps.
                bag.setUtteranceId(String.valueOf(bags.size()));
                bags.add(bag);
            }
        }
        return bags;
    }

    /** After the last sentence mark within MAX_LENGTH, else the last pause, else MAX_LENGTH. */
    private static int cutPoint(String text) {
        for (String marks : new String[]{SENTENCE_ENDS, PAUSES}) {
            // Searches back from index 119 down to 41, so a cut piece is never shorter than 42
            // characters. Sentence marks are tried across the whole range before any pause mark.
            for (int i = MAX_LENGTH - 1; i > MAX_LENGTH / 3; i--) {
                if (marks.indexOf(text.charAt(i)) >= 0) {
                    return i + 1;
                }
            }
        }
        return MAX_LENGTH;
    }
}
