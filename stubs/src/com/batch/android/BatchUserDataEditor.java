/*
 * Stand-in for the Batch push SDK (see Batch.java): edits the user's profile. Changes wait in the
 * editor until save(), which applies them to the profile kept in memory; the getters read the
 * saved profile.
 */
package com.batch.android;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BatchUserDataEditor {

    private interface Change {
        void apply();
    }

    private final List<Change> pending = new ArrayList<>();

    private String language;
    private String region;
    private String identifier;
    private final Map<String, Object> attributes = new HashMap<>();
    private final Map<String, Set<String>> tags = new HashMap<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setLanguage(final String language) {
        pending.add(() -> this.language = language);
        return this;
    }

    public BatchUserDataEditor setRegion(final String region) {
        pending.add(() -> this.region = region);
        return this;
    }

    public BatchUserDataEditor setIdentifier(final String identifier) {
        pending.add(() -> this.identifier = identifier);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, String value) {
        return putAttribute(key, value);
    }

    public BatchUserDataEditor setAttribute(String key, Date value) {
        return putAttribute(key, value);
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        return putAttribute(key, value);
    }

    public BatchUserDataEditor setAttribute(String key, long value) {
        return putAttribute(key, value);
    }

    public BatchUserDataEditor setAttribute(String key, double value) {
        return putAttribute(key, value);
    }

    private BatchUserDataEditor putAttribute(final String key, final Object value) {
        pending.add(() -> attributes.put(key, value));
        return this;
    }

    public BatchUserDataEditor removeAttribute(final String key) {
        pending.add(() -> attributes.remove(key));
        return this;
    }

    public BatchUserDataEditor clearAttributes() {
        pending.add(attributes::clear);
        return this;
    }

    public BatchUserDataEditor addTag(final String collection, final String tag) {
        pending.add(() -> tags.computeIfAbsent(collection, c -> new HashSet<>()).add(tag));
        return this;
    }

    public BatchUserDataEditor removeTag(final String collection, final String tag) {
        pending.add(() -> {
            Set<String> collectionTags = tags.get(collection);
            if (collectionTags != null) {
                collectionTags.remove(tag);
            }
        });
        return this;
    }

    public BatchUserDataEditor clearTagCollection(final String collection) {
        pending.add(() -> tags.remove(collection));
        return this;
    }

    public void save() {
        for (Change change : pending) {
            change.apply();
        }
        pending.clear();
    }

    public String getLanguage() {
        return language;
    }

    public String getRegion() {
        return region;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Map<String, Set<String>> getTags() {
        return tags;
    }
}
