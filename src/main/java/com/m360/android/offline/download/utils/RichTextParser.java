package com.m360.android.offline.download.utils;

import com.m360.android.offline.download.FileManager;
import com.m360.android.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class RichTextParser {

    private static final String TAG = "RichTextParser";

    @Nonnull
    private FileManager fileManager;

    @Inject
    public RichTextParser(FileManager fileManager) {
        this.fileManager = fileManager;
    }

    private List<String> getMediaIds(String body) {
        List<String> ids = new ArrayList<>();
        if (body == null || body.isEmpty()) return ids;

        // Captures the quoted data-id value of each img tag; an unquoted value is skipped, and ids
        // keep document order, duplicates included.
        Pattern tagPattern = Pattern.compile("<img[^>]+data-id\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
        Matcher tagMatcher = tagPattern.matcher(body);

        while (tagMatcher.find()) {
            ids.add(tagMatcher.group(1));
            Logger.i(TAG, "id found : " + tagMatcher.group(1));
        }
        return ids;
    }

    public Map<String, String> getMediasUrls(String body, List<String> ids) {
        Map<String, String> mediasId = new HashMap<>();
        if (body == null || body.isEmpty()) return mediasId;

        Pattern tagPattern = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
        Matcher tagMatcher = tagPattern.matcher(body);

        while (tagMatcher.find()) {
            for (String id : ids) {
                // Matching is by substring, so one src can satisfy several ids and the first id in
                // list order wins; a later img with the same id overwrites the earlier src.
                if (tagMatcher.group(1).contains(id)) {
                    mediasId.put(id, tagMatcher.group(1));
                    break;
                }
            }
        }
        return mediasId;
    }

    // Replaces the remote image sources with local thumbnail files when they exist.
    public ParsedRichText parseRichText(String body) {
        List<String> ids = getMediaIds(body);
        Map<String, String> mediaUrls = getMediasUrls(body, ids);

        Map<String, String> localUrls = new HashMap<>();
        for (String id : ids) {
            File file = fileManager.getThumbnailFile(id);
            if (file != null) {
                localUrls.put(id, "file://" + file);
            }
        }

        // With null or empty input no ids are found, so the body comes back unchanged.
        String newBody = body;
        for (String id : ids) {
            if (mediaUrls.get(id) != null && localUrls.get(id) != null) {
                // String.replace swaps every occurrence of that src, not only the tag it came
                // from.
                newBody = newBody.replace(mediaUrls.get(id), localUrls.get(id));
            }
        }
        return new ParsedRichText(ids, newBody);
    }

    public static class ParsedRichText {
        public final List<String> mediaIds;
        public final String newBody;

        public ParsedRichText(List<String> mediaIds, String newBody) {
            this.mediaIds = mediaIds;
            this.newBody = newBody;
        }
    }
}
