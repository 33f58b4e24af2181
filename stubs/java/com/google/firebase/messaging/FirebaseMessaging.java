/*
 * Stand-in for Firebase Cloud Messaging, which no registry serves here: topic subscriptions are
 * kept in memory for the life of the process and no message is ever delivered.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /** The topics subscribed to now, in the order they were first subscribed; read-only. */
    public Set<String> getTopics() {
        return Collections.unmodifiableSet(topics);
    }
}
